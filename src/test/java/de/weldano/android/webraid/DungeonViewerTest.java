/*
 * Drives the DungeonViewer activity under Robolectric against a loopback HTTP server whose handler
 * blocks on a latch until the test releases it. show types an address, clicks start, runs a
 * callback and then idles the main looper until the view's root field refers to a different Level.
 * The first page proves the click returns before the page is answered. The one-sentence page must
 * give a root without children.
 */
package de.weldano.android.webraid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.dungeongeneration.LevelGeneratorTest;
import de.weldano.android.webraid.ui.DungeonView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The dungeon viewer: the level tree of a page served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class DungeonViewerTest {

	/**
	 * Types the address, presses the button and lets the main looper run until the view shows a
	 * new level.
	 */
	private static Level show(DungeonViewer viewer, String address, Runnable whileScanning) throws InterruptedException {
		DungeonView view = (DungeonView) viewer.findViewById(R.id.dungeonview);
		// The root is compared by identity, so a new level counts as shown even if it equals the
		// old one.
		Level before = ReflectionHelpers.getField(view, "root");
		((EditText) viewer.findViewById(R.id.DungeonViewerURLEditText)).setText(address);
		viewer.findViewById(R.id.DungeonViewerStartButton).performClick();
		whileScanning.run();
		// Up to 1000 rounds of 10 ms, about ten seconds, pass before the helper fails.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Level level = ReflectionHelpers.getField(view, "root");
			if (level != before)
				return level;
			Thread.sleep(10);
		}
		throw new AssertionError("no level shown");
	}

	@Test
	public void scanRunsBesideTheScreenAndEachPageGivesItsOwnTree() throws Exception {
		final CountDownLatch release = new CountDownLatch(1);
		final AtomicBoolean answered = new AtomicBoolean();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				// If the latch is never released, the handler still answers after five seconds.
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			answered.set(true);
			StringBuilder html = new StringBuilder("<html><body>\n");
			// /one.html gets only the first sentence of LevelGeneratorTest.PAGE, and any other
			// path gets all of them.
			int sentences = exchange.getRequestURI().getPath().equals("/one.html") ? 1 : LevelGeneratorTest.PAGE.length;
			for (int i = 0; i < sentences; i++)
				html.append("<p>").append(LevelGeneratorTest.PAGE[i]).append(".</p>\n");
			byte[] body = html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		try {
			DungeonViewer viewer = Robolectric.buildActivity(DungeonViewer.class).setup().get();
			String host = "127.0.0.1:" + server.getAddress().getPort();
			final boolean[] answeredDuringClick = new boolean[1];
			Level page = show(viewer, host + "/page.html", () -> {
				answeredDuringClick[0] = answered.get();
				release.countDown();
			});
			// The callback ran before the latch was released. Had the click waited for the page,
			// the handler would have answered after its timeout, and this flag would be true.
			assertFalse(answeredDuringClick[0]);
			assertNotNull(page);
			assertTrue(page.getDescendants() > 0);

			Level one = show(viewer, "http://" + host + "/one.html", () -> { });
			assertTrue(one.getChildren().isEmpty());
		} finally {
			server.stop(0);
		}
	}
}
