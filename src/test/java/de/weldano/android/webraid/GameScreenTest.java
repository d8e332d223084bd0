/*
 * Robolectric tests of the game screen, plus static helpers that GameDialogsTest reuses to tap
 * cells, find free cells and read the log. tap maps a dungeon cell to view pixels using the view's
 * top-left cell and tile size, then sends a touch down, idles the main looper for a short or long
 * press, and sends the touch up. climb moves the player straight onto stairs and presses the stair
 * button, and content reads through the view's current level, so it follows each change of level.
 * The tests cover moving, fighting, waiting, going down and back up, zoom, the magica screen and
 * the version notes in the log.
 */
package de.weldano.android.webraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.MoveCache;
import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.background.Stairs;
import de.weldano.android.webraid.engine.dungeongeneration.DefaultWord;
import de.weldano.android.webraid.engine.dungeongeneration.LevelGeneratorTest;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.entity.WildBeast;
import de.weldano.android.webraid.engine.entity.spell.Magica;
import de.weldano.android.webraid.engine.global.GameStatistics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game screen: taps, the buttons, the stairs, zoom, magica and the message log.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	private final Player player = Player.getInstance();
	private WebRaidActivity game;

	@Before
	public void newGame() {
		WebRaidActivity.dungeon = LevelGeneratorTest.generateForTests();
		game = Robolectric.buildActivity(WebRaidActivity.class).setup().get();
	}

	static MainView view(WebRaidActivity game) {
		return (MainView) game.findViewById(R.id.mainView);
	}

	static AbstractLevelContent content(WebRaidActivity game) {
		// Reads through the view's current level, so after climb it returns the new level's
		// content.
		return view(game).getLevel().getContent();
	}

	static void removeMonsters(AbstractLevelContent content) {
		// Leaves only the player on the level, so later steps are not disturbed by generated
		// monsters.
		for (DungeonEntity entity : content.getAllEntities())
			if (entity != Player.getInstance())
				content.removeDungeonEntity(entity);
	}

	/**
	 * Taps, or with hold presses long, the view on the cell (x, y) of the level shown.
	 */
	static void tap(WebRaidActivity game, int x, int y, boolean hold) {
		MainView view = view(game);
		// The view is drawn once onto an offscreen bitmap of its own size before getDungeonPoint
		// and getTileSize are read.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		int[] min = new int[2];
		view.getDungeonPoint(0, 0, min);
		int size = view.getTileSize();
		// The touch point is the centre of the cell; for example, with size 32 and top-left cell
		// (3, 5), cell (4, 7) gives px = 1*32 + 16 = 48 and py = 2*32 + 16 = 80.
		float px = (x - min[0]) * size + size / 2, py = (y - min[1]) * size + size / 2;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		// Idling past the long-press timeout makes the press count as long; 50 ms keeps it a plain
		// tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold ? ViewConfiguration.getLongPressTimeout() + 100 : 50));
		view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, px, py, 0));
	}

	/**
	 * Puts the player onto stairs of the level shown and presses the stair button.
	 */
	static void climb(WebRaidActivity game, boolean up) {
		AbstractLevelContent content = content(game);
		for (int x = 0; x < content.getXSize(); x++) {
			for (int y = 0; y < content.getYSize(); y++) {
				Background b = content.getBackgroundAt(x, y);
				// Takes the first stairs in column order that match the wanted direction.
				if (b instanceof Stairs && ((Stairs) b).isUpward() == up) {
					DungeonEntity there = content.getEntityAt(x, y);
					// Whatever stands on the stairs is removed so the player can be placed there.
					if (there != null)
						content.removeDungeonEntity(there);
					content.removePlayer();
					content.setEntityAt(x, y, Player.getInstance());
					game.findViewById(R.id.stairbutton).performClick();
					return;
				}
			}
		}
		throw new AssertionError("no stairs");
	}

	static int[] freeNeighbour(AbstractLevelContent content, int x, int y) {
		// Checks the eight neighbours from (x-1, y-1) to (x+1, y+1), skipping the cell itself, and
		// returns the first one that is empty and walkable for the player.
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if ((dx != 0 || dy != 0) && content.getEntityAt(x + dx, y + dy) == null
						&& content.canBeWalkedOn(x + dx, y + dy, Player.getInstance()))
					return new int[] { x + dx, y + dy };
		throw new AssertionError("no free cell next to " + x + "," + y);
	}

	static List<String> log(WebRaidActivity game) {
		ListAdapter adapter = ((ListView) game.findViewById(R.id.logList)).getAdapter();
		List<String> lines = new ArrayList<String>();
		// Copies the items in adapter order, where index 0 is the newest line.
		for (int i = 0; i < adapter.getCount(); i++)
			lines.add((String) adapter.getItem(i));
		return lines;
	}

	private int[] at(DungeonEntity entity) {
		int[] at = new int[2];
		// The placement loop in the first test treats a negative x from this call as "not placed
		// yet".
		content(game).getLocation(entity, at);
		return at;
	}

	@Test
	public void tapsMoveAndFightAndTheMonstersActAfterEach() {
		AbstractLevelContent content = content(game);
		removeMonsters(content);
		MoveCache cache = view(game).getLevel().getMoveCache();
		// The move cache is cleared before its entries for the player are read.
		cache.clear();
		WildBeast beast = new WildBeast(new DefaultWord("beast"), null);
		// Puts the beast on the first empty cell whose move-cache entry for the player equals 2,
		// and stops both loops once it is placed.
		for (int x = 0; x < content.getXSize() && at(beast)[0] < 0; x++)
			for (int y = 0; y < content.getYSize() && at(beast)[0] < 0; y++)
				if (cache.get(MoveCache.PLAYER_KEY, x, y) == 2 && content.getEntityAt(x, y) == null)
					content.setEntityAt(x, y, beast);
		int[] p = at(player);
		int[] b = at(beast);

		// Tapping the player's own cell moves no one but the beast, which must end at most one
		// cell away from the player in each axis.
		tap(game, p[0], p[1], false);
		assertTrue(Math.max(Math.abs(at(beast)[0] - p[0]), Math.abs(at(beast)[1] - p[1])) <= 1);
		assertFalse(Arrays.equals(b, at(beast)));

		int steps = GameStatistics.getInstance().getStepsWalked();
		int[] free = freeNeighbour(content, p[0], p[1]);
		tap(game, free[0], free[1], false);
		assertTrue(Arrays.equals(free, at(player)));
		// A tap on a free neighbour moves the player there and adds exactly one walked step.
		assertEquals(steps + 1, GameStatistics.getInstance().getStepsWalked());

		int lines = log(game).size();
		b = at(beast);
		// Tapping the beast's cell fights instead of moving: the player stays put and the new log
		// lines name the beast.
		tap(game, b[0], b[1], false);
		assertTrue(Arrays.equals(free, at(player)));
		// New lines come first, so the first (size - old size) entries are the ones added by this
		// tap.
		List<String> added = log(game).subList(0, log(game).size() - lines);
		assertTrue(added.toString(), added.toString().contains(beast.getName()));
	}

	@Test
	public void waitHealsStairsLeadDownAndUpAndTheMenuZooms() {
		removeMonsters(content(game));
		// The monsters are removed first; one wait then brings the condition, lowered by 40, back
		// to 100 percent.
		player.reduceCondition(40);
		game.findViewById(R.id.waitButton).performClick();
		assertEquals(100, player.getConditionInPercent());

		Level root = view(game).getLevel();
		assertEquals(1, GameStatistics.getInstance().getDeepestDepth());
		climb(game, false);
		assertEquals(2, view(game).getLevel().getDepth());
		assertTrue(player.isGoneDown());
		assertSame(player, content(game).getEntityAt(content(game).getPlayerX(), content(game).getPlayerY()));
		climb(game, true);
		// Going up from depth 2 returns the very same Level object that was shown at the start.
		assertSame(root, view(game).getLevel());

		int size = view(game).getTileSize();
		shadowOf(game).clickMenuItem(R.id.mm_zoom_in);
		// Zooming in doubles the tile size, and zooming out restores it.
		assertEquals(2 * size, view(game).getTileSize());
		shadowOf(game).clickMenuItem(R.id.mm_zoom_out);
		assertEquals(size, view(game).getTileSize());
	}

	@Test
	public void upTheStairsOfLevelOneWithoutGoingDownKeepsTheGame() {
		// On level one, without having gone down, the up stairs neither close the game nor start
		// another activity.
		climb(game, true);
		assertFalse(game.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(1, view(game).getLevel().getDepth());
	}

	@Test
	public void magicButtonShowsThePlayersMagica() {
		game.findViewById(R.id.magicbutton).performClick();
		MagicaActivity magica = PageSelectionTest.open(MagicaActivity.class, shadowOf(game).getNextStartedActivity()).get();
		Magica m = player.getMagica();
		ViewGroup columns = (ViewGroup) magica.findViewById(R.id.magica_all_columns_layout);
		assertEquals(Element.values().length, columns.getChildCount());
		for (int i = 0; i < columns.getChildCount(); i++) {
			float ability = m.getAbility(Element.values()[i]);
			// The expected text is the fractional part of the ability as a rounded percent: an
			// ability of 2.347 gives 100 * 0.347 + 0.5 = 35.2, cut to "35%".
			String percent = (int) (100 * (ability - (int) ability) + 0.5) + "%";
			assertEquals(percent, ((TextView) ((ViewGroup) columns.getChildAt(i)).getChildAt(0)).getText().toString());
		}
	}

	@Test
	public void versionNotesGoIntoTheLogOncePerVersion() {
		// The version notes are one string resource split at '|'; the first game's log must hold
		// all of them.
		List<String> notes = Arrays.asList(game.getString(R.string.versioninfo).split("\\|"));
		assertTrue(log(game).containsAll(notes));
		WebRaidActivity.dungeon = LevelGeneratorTest.generateForTests();
		WebRaidActivity again = Robolectric.buildActivity(WebRaidActivity.class).setup().get();
		// A second game started after the first must not log the first note again.
		assertFalse(log(again).contains(notes.get(0)));
	}
}
