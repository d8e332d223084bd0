/*
 * Plays raids to their ends under Robolectric and checks the screens that follow. A death leads to
 * game over, and the ascension path goes down from level 1 and back out. Achievements, statistics
 * and leader board scores are read through intents and dialogs. The helpers share one flow: a game
 * is built from a generated dungeon or a raid on a served page. GameScreenTest's moves drive it,
 * and the next started intent opens the screen that follows.
 */
package de.weldano.android.webraid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.swarmconnect.Swarm;

import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.dungeongeneration.DefaultWord;
import de.weldano.android.webraid.engine.dungeongeneration.LevelGeneratorTest;
import de.weldano.android.webraid.engine.dungeoninfo.DungeonInfo;
import de.weldano.android.webraid.engine.dungeoninfo.DungeonInfoManager;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.entity.WildBeast;
import de.weldano.android.webraid.engine.global.AchievementKind;
import de.weldano.android.webraid.engine.global.AchievementMgr;
import de.weldano.android.webraid.engine.global.DefaultDungeonAchievable;
import de.weldano.android.webraid.engine.global.GameStatistics;
import de.weldano.android.webraid.social.SwarmLeaderBoards;
import de.weldano.android.webraid.social.SwarmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The ends of a raid: death, ascension, achievements, statistics and the Swarm scores.
 */
@RunWith(RobolectricTestRunner.class)
public class EndScreensTest {
	/**
	 * The field holds whatever Player.getInstance returns when the test instance is built, and the
	 * assertions read the state the game leaves in it.
	 */
	private final Player player = Player.getInstance();

	private static WebRaidActivity newGame() {
		// The static dungeon is set before the activity is built, because setup runs the creation
		// that reads it.
		WebRaidActivity.dungeon = LevelGeneratorTest.generateForTests();
		return Robolectric.buildActivity(WebRaidActivity.class).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<String> items(Adapter adapter) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			items.add((String) adapter.getItem(i));
		return items;
	}

	/**
	 * The mask check only requires FLAG_ACTIVITY_CLEAR_TOP, so other flags on the intent are
	 * allowed.
	 */
	private static void assertRestartsThePageSelection(Activity activity, int button) {
		activity.findViewById(button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PageSelectionActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	/**
	 * Clears level 1 of its monsters, goes down the stairs and comes back up and out.
	 */
	private static AscensionActivity ascend(WebRaidActivity game) {
		GameScreenTest.removeMonsters(GameScreenTest.content(game));
		GameScreenTest.climb(game, false);
		GameScreenTest.climb(game, true);
		GameScreenTest.climb(game, true);
		// Leaving level 1 finishes the game activity, and its next started intent is the one that
		// opens the ascension screen.
		assertTrue(game.isFinishing());
		return PageSelectionTest.open(AscensionActivity.class, shadowOf(game).getNextStartedActivity()).get();
	}

	private static AchievementsActivity details(AscensionActivity ascension) {
		ascension.findViewById(R.id.asc_details_button).performClick();
		return PageSelectionTest.open(AchievementsActivity.class, shadowOf(ascension).getNextStartedActivity()).get();
	}

	/**
	 * The scores on the stand-in's high score board, as the dialog on top shows them.
	 */
	private static List<String> highscores() {
		// Each line of the latest alert message is scanned for the board's id followed by ": [".
		// The text between the brackets is split on ", ", so "id: [12.0, 30.5]" gives 12.0 and
		// 30.5. A line ending in "[]", or no matching line, gives an empty list.
		String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		for (String line : shown.split("\n"))
			if (line.startsWith(SwarmLeaderBoards.Highscore.getId() + ": [") && !line.endsWith("[]"))
				return Arrays.asList(line.substring(line.indexOf('[') + 1, line.length() - 1).split(", "));
		return Collections.emptyList();
	}

	@Test
	public void deathLeadsToGameOverWhichCountsItAndRestartsAtThePageSelection() throws Exception {
		WebRaidActivity game = PageSelectionTest.raid("/die.html");
		// The info is looked up by the URL the page selection used, so its counters belong to this
		// raid's page.
		DungeonInfo info = DungeonInfoManager.getInstance().getDungeonInfo(PageSelectionActivity.getURL());
		AbstractLevelContent content = GameScreenTest.content(game);
		GameScreenTest.removeMonsters(content);
		int x = content.getPlayerX(), y = content.getPlayerY();
		int[] next = GameScreenTest.freeNeighbour(content, x, y);
		// A beast made from the word "dragon" stands on a free cell next to the player, whose
		// condition is then cut before the loop.
		content.setEntityAt(next[0], next[1], new WildBeast(new DefaultWord("dragon"), null));
		player.reduceCondition(95);
		// Tapping the player's own cell up to 50 times gives the beast turns. The loop stops as
		// soon as the game activity finishes.
		for (int i = 0; i < 50 && !game.isFinishing(); i++)
			GameScreenTest.tap(game, x, y, false);

		assertFalse(player.isAlive());
		ActivityController<GameOverActivity> over = PageSelectionTest.open(GameOverActivity.class, shadowOf(game).getNextStartedActivity());
		assertFalse(text(over.get(), R.id.gameover_desc_tv).isEmpty());
		assertFalse(text(over.get(), R.id.gamover_analysis_tv).isEmpty());
		assertEquals(1, info.getDeaths());
		over.recreate();
		// The count stays 1 after recreate, so rebuilding the game over screen does not count the
		// death again.
		assertEquals(1, info.getDeaths());
		assertRestartsThePageSelection(over.get(), R.id.gameover_restart_button);
	}

	@Test
	public void statisticsKeptInPreferencesAcrossGamesAreShownFromGameOver() {
		WebRaidActivity.dungeon = LevelGeneratorTest.generateForTests();
		ActivityController<WebRaidActivity> first = Robolectric.buildActivity(WebRaidActivity.class).setup();
		GameScreenTest.climb(first.get(), false);
		GameStatistics stats = GameStatistics.getInstance();
		int stairs = stats.getStairsClimbed();
		first.pause().stop().destroy();
		// Loading from a preferences file the game never wrote yields zero stairs.
		stats.startStatistics(first.get().getSharedPreferences("none", Context.MODE_PRIVATE));
		assertEquals(0, stats.getStairsClimbed());

		newGame();
		// The stairs count comes back in the new game, so it must come from preferences the first
		// game wrote while shutting down.
		assertEquals(stairs, stats.getStairsClimbed());
		GameOverActivity over = Robolectric.buildActivity(GameOverActivity.class).setup().get();
		over.findViewById(R.id.gameover_stats_button).performClick();
		StatisticsActivity shown = PageSelectionTest.open(StatisticsActivity.class, shadowOf(over).getNextStartedActivity()).get();
		assertEquals(Integer.toString(stairs), text(shown, R.id.stat_stairs_tv));
		// One descent from level 1 makes the deepest level 2.
		assertEquals("2", text(shown, R.id.stat_depth_tv));
		assertEquals(Integer.toString(stats.getDied()), text(shown, R.id.stat_died_tv));
	}

	@Test
	public void downAndBackOutOfLevelOneIsAnAscension() throws Exception {
		WebRaidActivity game = PageSelectionTest.raid("/ascend.html");
		DungeonInfo info = DungeonInfoManager.getInstance().getDungeonInfo(PageSelectionActivity.getURL());
		int ascended = GameStatistics.getInstance().getAscended();
		AscensionActivity ascension = ascend(game);
		assertEquals(ascended + 1, GameStatistics.getInstance().getAscended());
		assertEquals(1, info.getAscensions());
		assertEquals(Integer.toString(player.getAchievements().size()), text(ascension, R.id.asc_achievements_tv));
		assertRestartsThePageSelection(ascension, R.id.asc_newgame);
	}

	@Test
	public void achievementsShowTheirKindsListStarsAndTheGlobalScores() {
		WebRaidActivity game = newGame();
		// A TC achievement with value 100 is added before ascending, so the kind spinner must list
		// TC.
		player.addAchievement(new DefaultDungeonAchievable(AchievementKind.TC, "page", "cleared level", "words", 100, player.getName()));
		AchievementsActivity achievements = details(ascend(game));
		AchievementMgr mgr = AchievementMgr.getInstance();
		List<String> kinds = items(((Spinner) achievements.findViewById(R.id.ach_kind_spinner)).getAdapter());
		assertEquals(Arrays.asList(mgr.getKindsAsStrings()), kinds);
		assertTrue(kinds.contains(AchievementKind.TC.toString()));
		// The list holds the texts of the first kind from getKinds, which is the spinner's first
		// entry.
		assertEquals(Arrays.asList(mgr.getAchievementTexts(mgr.getKinds()[0])),
				items(((ListView) achievements.findViewById(R.id.ach_list)).getAdapter()));

		achievements.findViewById(R.id.ach_details_button).performClick();
		Dialog stars = ShadowDialog.getLatestDialog();
		int starred = 0, checked = 0;
		for (boolean[] row : mgr.getStars(player.getName()))
			for (boolean star : row)
				starred += star ? 1 : 0;
		// Breadth-first walk: the list grows while it is read, each ViewGroup appends its
		// children, and each checked CheckBox adds one.
		List<View> boxes = new ArrayList<View>(Collections.singletonList(stars.findViewById(R.id.star_root)));
		for (int i = 0; i < boxes.size(); i++) {
			View box = boxes.get(i);
			if (box instanceof ViewGroup)
				for (int j = 0; j < ((ViewGroup) box).getChildCount(); j++)
					boxes.add(((ViewGroup) box).getChildAt(j));
			else if (box instanceof CheckBox && ((CheckBox) box).isChecked())
				checked++;
		}
		assertTrue(starred > 0);
		// Every true entry in the player's star grid must appear as exactly one checked box in the
		// dialog.
		assertEquals(starred, checked);

		achievements.findViewById(R.id.ach_global_score_button).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void onlyValuesFromTheFirstRangeOnEarnStars() {
		AchievementMgr mgr = AchievementMgr.getInstance();
		mgr.addAchievable(new DefaultDungeonAchievable(AchievementKind.TC, "below", "below the first range", "words", 49, "below"));
		mgr.addAchievable(new DefaultDungeonAchievable(AchievementKind.TC, "above", "in the second range", "words", 100, "above"));
		// Value 49 earns none of the seven stars, while value 100 earns the star at index 1.
		assertArrayEquals(new boolean[7], mgr.getAchievementCheck("below", AchievementKind.TC));
		assertTrue(mgr.getAchievementCheck("above", AchievementKind.TC)[1]);
	}

	@Test
	public void keptAchievementsReadPastABrokenRecordAndAFailedSaveLeavesTheGameRunning() throws Exception {
		AchievementMgr mgr = AchievementMgr.getInstance();
		// Each record takes seven lines, the fifth being the value. The first record's value
		// "many" is not a number, yet reading must go on to the second record, whose 4321 becomes
		// the first BOOK entry.
		mgr.updateFromReader(new BufferedReader(new StringReader("page\nbroken\nreader\nwords\nmany\n1\n"
				+ AchievementKind.BOOK + "\npage\nkept\nreader\nwords\n4321\n1\n" + AchievementKind.BOOK + "\n")));
		assertEquals(4321, mgr.getAchievements(AchievementKind.BOOK)[0].getValue());

		// openFileOutput always throws here, and the test passes only if onPause returns without
		// an exception.
		mgr.onPause(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
				throw new FileNotFoundException(name);
			}
		});
	}

	@Test
	public void withSwarmThePageSelectionLogsInAndTheAscensionScoreReachesTheBoard() throws Exception {
		// Logging out first means the first screen must log in again once useSwarm is set.
		SwarmManager.getInstance().userLoggedOut();
		FirstScreenActivity.useSwarm = true;
		Robolectric.buildActivity(FirstScreenActivity.class).setup();
		// Opening the leader boards shows the dialog that highscores parses, giving the count
		// before the raid.
		Swarm.showLeaderboards();
		int before = highscores().size();
		details(ascend(PageSelectionTest.raid("/swarm.html"))).findViewById(R.id.ach_global_score_button).performClick();
		List<String> after = highscores();
		assertEquals(before + 1, after.size());
		// The new last entry is the player's score printed as a float, so a score of 1234 shows as
		// "1234.0".
		assertEquals(String.valueOf((float) player.getWebRaidScore()), after.get(before));
	}
}
