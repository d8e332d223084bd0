/*
 * Robolectric tests of the start screen and the page selection. serve publishes a small HTML page
 * built from LevelGeneratorTest.PAGE on a local server, and raid types its URL, presses the raid
 * button and polls the main looper until the next activity is started; that activity is then built
 * with open. The tests check the recorded dungeon info and the saved sentence file, raiding a
 * stored page again after the server has stopped, deleting stored pages, and the failure toast for
 * a page without sentences.
 */
package de.weldano.android.webraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import de.weldano.android.webraid.engine.FileAccessManager;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.dungeongeneration.LevelGeneratorTest;
import de.weldano.android.webraid.engine.dungeoninfo.DungeonInfo;
import de.weldano.android.webraid.engine.dungeoninfo.DungeonInfoManager;
import de.weldano.android.webraid.engine.html.ScannerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The start screen, raiding a page served on this machine, and the pages raided before.
 */
@RunWith(RobolectricTestRunner.class)
public class PageSelectionTest {

	/**
	 * Serves the sentences of LevelGeneratorTest.PAGE at path.
	 */
	static HttpServer serve(String path) throws Exception {
		// Each sentence becomes its own paragraph with a period appended.
		StringBuilder html = new StringBuilder("<html><body>\n");
		for (String sentence : LevelGeneratorTest.PAGE)
			html.append("<p>").append(sentence).append(".</p>\n");
		return ScannerTest.serve(path, html.append("</body></html>\n").toString());
	}

	static String url(HttpServer server, String path) {
		// Uses the port the running server reports, on the loopback address.
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/**
	 * Lets the main looper run the work posted from the background until activity starts another one.
	 */
	static Intent awaitStart(Activity activity) throws InterruptedException {
		// Up to 1000 rounds: each idles the main looper to deliver posted work, then sleeps 10 ms
		// to give the background work time.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(10);
		}
		throw new AssertionError("no activity started");
	}

	static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
		// Fails here when the started intent names a different activity than the one expected.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	static WebRaidActivity raid(PageSelectionActivity selection, String url) throws Exception {
		((EditText) selection.findViewById(R.id.pagesel_urledit)).setText(url);
		selection.findViewById(R.id.pagesel_raidbutton).performClick();
		return open(WebRaidActivity.class, awaitStart(selection)).get();
	}

	/**
	 * Raids the page at path from a new page selection and returns the game it opens.
	 */
	static WebRaidActivity raid(String path) throws Exception {
		HttpServer server = serve(path);
		try {
			// The server is stopped in the finally block, after the game activity has been built
			// from the raided page.
			return raid(Robolectric.buildActivity(PageSelectionActivity.class).setup().get(), url(server, path));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void startScreenButtonsSetTheSwarmChoiceAndOpenThePageSelection() {
		FirstScreenActivity first = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
		// Both buttons are pressed in turn, so both values of the static useSwarm flag are seen,
		// and each press opens the page selection.
		for (boolean swarm : new boolean[] { false, true }) {
			first.findViewById(swarm ? R.id.init_with_swarm_button : R.id.init_no_swarm_button).performClick();
			assertEquals(swarm, FirstScreenActivity.useSwarm);
			assertEquals(PageSelectionActivity.class.getName(),
					shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void raidedPageOpensLevelOneRecordsItsInfoAndKeepsItsSentences() throws Exception {
		WebRaidActivity game = raid("/raid.html");
		Level level = ((MainView) game.findViewById(R.id.mainView)).getLevel();
		// The game's level is the static dungeon, at depth 1.
		assertSame(WebRaidActivity.dungeon, level);
		assertEquals(1, level.getDepth());

		// The info is looked up under the URL that the page selection reports after the raid.
		DungeonInfo info = DungeonInfoManager.getInstance().getDungeonInfo(PageSelectionActivity.getURL());
		assertEquals(1, info.getAttempts());
		assertEquals(level.getAllMonsterCount(), info.getNumMonsters());
		assertEquals(level.getAllItemCount(), info.getNumItems());
		// The depth recorded is the number of levels below plus the first one.
		assertEquals(level.getDepthBelow() + 1, info.getDepth());
		assertFalse(info.getHighestEntityName().isEmpty());

		List<String> kept = Files.readAllLines(new File(FileAccessManager.getPathForURL(info.getUrl(), game)).toPath());
		// One saved line per sentence, stored without the paragraph tags and the period that serve
		// adds.
		assertEquals(LevelGeneratorTest.PAGE.length, kept.size());
		assertTrue(kept.contains("golden treasure lies hidden deep inside the mountain caves"));
	}

	@Test
	public void storedPageIsRaidedAgainFromItsSentencesAndDeleted() throws Exception {
		HttpServer server = serve("/stored.html");
		PageSelectionActivity selection = Robolectric.buildActivity(PageSelectionActivity.class).setup().get();
		Level web = ((MainView) raid(selection, url(server, "/stored.html")).findViewById(R.id.mainView)).getLevel();
		// The server is stopped after the first raid, so the later start can only use what was
		// stored.
		server.stop(0);
		String key = PageSelectionActivity.getURL();
		DungeonInfoManager manager = DungeonInfoManager.getInstance();

		selection.findViewById(R.id.start_stored_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Spinner spinner = (Spinner) dialog.findViewById(R.id.raid_stored_spinner);
		spinner.setSelection(Arrays.asList(manager.getDungeonInfoNames()).indexOf(key));
		// Idling lets the selection handler fill in the text fields of the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(selection.getString(R.string.raidstored_playeddied, 1, 0, 0),
				((TextView) dialog.findViewById(R.id.raid_stored_played_tv)).getText().toString());
		dialog.findViewById(R.id.raid_stored_okay_button).performClick();
		Level stored = ((MainView) open(WebRaidActivity.class, awaitStart(selection)).get().findViewById(R.id.mainView)).getLevel();
		assertEquals(1, stored.getDepth());
		// The stored raid is compared with the web raid by its descendants, monster count and item
		// count; the attempt count rises to 2.
		assertEquals(web.getDescendants(), stored.getDescendants());
		assertEquals(web.getAllMonsterCount(), stored.getAllMonsterCount());
		assertEquals(web.getAllItemCount(), stored.getAllItemCount());
		assertEquals(2, manager.getDungeonInfo(key).getAttempts());

		// The path is taken before the delete, to check afterwards that the sentence file is gone.
		String sentences = FileAccessManager.getPathForURL(key, selection);
		selection.findViewById(R.id.start_stored_button).performClick();
		spinner.setSelection(Arrays.asList(manager.getDungeonInfoNames()).indexOf(key));
		dialog.findViewById(R.id.raid_stored_delete_button).performClick();
		assertNull(manager.getDungeonInfo(key));
		assertFalse(new File(sentences).exists());
		for (int i = 0; i < spinner.getAdapter().getCount(); i++)
			assertFalse(key.equals(spinner.getAdapter().getItem(i)));
		// Deletes the remaining entries until the spinner is empty; with no selection left, the
		// URL text must be empty.
		while (spinner.getAdapter().getCount() > 0)
			dialog.findViewById(R.id.raid_stored_delete_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", ((TextView) dialog.findViewById(R.id.raid_stored_url_tv)).getText().toString());
	}

	@Test
	public void pageWithoutSentencesOpensNoGame() throws Exception {
		HttpServer server = ScannerTest.serve("/empty.html", "<html><body></body></html>\n");
		try {
			PageSelectionActivity selection = Robolectric.buildActivity(PageSelectionActivity.class).setup().get();
			((EditText) selection.findViewById(R.id.pagesel_urledit)).setText(url(server, "/empty.html"));
			selection.findViewById(R.id.pagesel_raidbutton).performClick();
			// Polls for up to 1000 rounds until a toast appears, since the failure arrives as
			// posted work from the background.
			for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertEquals(selection.getString(R.string.raid_failed), ShadowToast.getTextOfLatestToast());
			// The failure must not start any activity.
			assertNull(shadowOf(selection).getNextStartedActivity());
		} finally {
			server.stop(0);
		}
	}
}
