/*
 * Checks level content and its helpers, on a level from LevelGeneratorTest.generateForTests() or
 * one built from a short sentence. The tests cover the coverage of ForgivingSnailIterator,
 * distances in MoveCache, items being picked up, gaps in maze walls, line of sight, the paths of a
 * crawler and how the player is placed. Several tests change process-wide state that stays after
 * them: the translator in Names and the Player singleton, which gets placed and gets a callback.
 */
package de.weldano.android.webraid.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import de.weldano.android.webraid.content.ContextTranslator;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.dungeongeneration.DefaultSentence;
import de.weldano.android.webraid.engine.dungeongeneration.DefaultWord;
import de.weldano.android.webraid.engine.dungeongeneration.LevelDesign;
import de.weldano.android.webraid.engine.dungeongeneration.LevelGeneratorTest;
import de.weldano.android.webraid.engine.entity.Amulet;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.entity.Treasure;
import de.weldano.android.webraid.engine.entity.WildBeast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Positions, distances and walls of a level's content.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelContentTest {

	/** An emptied generated level and two free walkable cells side by side, at[0..1] and at[0]+1. */
	private AbstractLevelContent emptyContent(int[] at) {
		// Removes every entity, then scans x in the outer loop and y in the inner one, and returns
		// at the first cell whose right neighbour is also walkable. The cell is written into at,
		// which serves as an output parameter.
		AbstractLevelContent content = LevelGeneratorTest.generateForTests().getContent();
		for (DungeonEntity entity : content.getAllEntities())
			content.removeDungeonEntity(entity);
		for (int x = 0; x + 1 < content.getXSize(); x++)
			for (int y = 0; y < content.getYSize(); y++)
				if (content.canBeWalkedOn(x, y, null) && content.canBeWalkedOn(x + 1, y, null)) {
					at[0] = x;
					at[1] = y;
					return content;
				}
		throw new AssertionError("no two walkable cells side by side");
	}

	@Test
	public void snailReachesEveryCellOfTheGridFromAnyStart() {
		// Uses a square grid and both orientations of a non-square one, starting from every cell.
		// Each cell must be visited once and only once, so the count must equal the cell count,
		// for example 12 × 29 = 348.
		for (int[] size : new int[][] { { 29, 29 }, { 12, 29 }, { 17, 12 } }) {
			for (int sx = 0; sx < size[0]; sx++) {
				for (int sy = 0; sy < size[1]; sy++) {
					boolean[][] seen = new boolean[size[0]][size[1]];
					int count = 0;
					for (ForgivingSnailIterator it = new ForgivingSnailIterator(sx, sy, size[0], size[1]); it.hasValue(); it.next()) {
						assertFalse(seen[it.getX()][it.getY()]);
						seen[it.getX()][it.getY()] = true;
						count++;
					}
					assertEquals("from " + sx + "/" + sy, size[0] * size[1], count);
				}
			}
		}
	}

	@Test
	public void moveCacheHoldsTreasureDistances() {
		int[] at = new int[2];
		AbstractLevelContent content = emptyContent(at);
		content.setEntityAt(at[0], at[1], new Treasure(new DefaultWord("gold"), null));
		MoveCache cache = new MoveCache(content);
		// The treasure cell itself has distance 0 and its right neighbour has distance 1.
		assertEquals(0, cache.get(MoveCache.TREASURE_KEY, at[0], at[1]));
		assertEquals(1, cache.get(MoveCache.TREASURE_KEY, at[0] + 1, at[1]));
	}

	@Test
	public void pickedUpItemLeavesTheLevel() {
		int[] at = new int[2];
		AbstractLevelContent content = emptyContent(at);
		Treasure treasure = new Treasure(new DefaultWord("golden crown of the king"), null);
		WildBeast beast = new WildBeast(new DefaultWord("rat"), null);
		content.setEntityAt(at[0], at[1], treasure);
		content.setEntityAt(at[0] + 1, at[1], beast);
		assertEquals(1, content.getItemCount());
		// The beast steps onto the treasure's cell. The item count then drops from 1 to 0, and the
		// treasure is no longer the highest entity there.
		content.moveEntity(beast, at[0] + 1, at[1], at[0], at[1]);
		assertEquals(0, content.getItemCount());
		assertNotSame(treasure, content.getHighestEntity());
	}

	@Test
	public void everyMazeWallHasAGap() throws PatheticSentenceException {
		Names.setTranslator(new ContextTranslator(RuntimeEnvironment.getApplication()));
		// "seed" sizes the level; the first wall is a row ('a' is even) halfway down ('m'), its gap at 'z'.
		MazeContent maze = new MazeContent(new DefaultSentence("seed amz"), null, new DefaultWord("stone"), null);
		maze.build();
		// Puts the player on the first walkable cell in column order (i / ySize is x, i % ySize is
		// y), stopping once getPlayerX() is no longer negative. Every walkable cell must then have
		// a player distance below Integer.MAX_VALUE, that is, it must be reachable.
		for (int i = 0; maze.getPlayerX() < 0; i++)
			if (maze.getBackgroundAt(i / maze.getYSize(), i % maze.getYSize()).canBeWalkedOn())
				maze.setEntityAt(i / maze.getYSize(), i % maze.getYSize(), Player.getInstance());
		MoveCache cache = new MoveCache(maze);
		for (int x = 0; x < maze.getXSize(); x++)
			for (int y = 0; y < maze.getYSize(); y++)
				if (maze.getBackgroundAt(x, y).canBeWalkedOn())
					assertNotEquals(x + "/" + y, Integer.MAX_VALUE, cache.get(MoveCache.PLAYER_KEY, x, y));
	}

	@Test
	public void aWallInTheSameRowHidesTheTarget() {
		AbstractLevelContent content = emptyContent(new int[2]);
		LevelDesign design = content.getLevelDesign();
		// The three cells of row 0 are overwritten whatever the generator put there, so that only
		// the middle cell differs between the two checks.
		content.setBackgroundAt(0, 0, design.getPassageLevelObject());
		content.setBackgroundAt(1, 0, design.getWallLevelObject());
		content.setBackgroundAt(2, 0, design.getPassageLevelObject());
		content.setEntityAt(2, 0, new WildBeast(new DefaultWord("rat"), null));
		assertFalse(content.isVisible(0, 0, 2, 0, null));
		content.setBackgroundAt(1, 0, design.getPassageLevelObject());
		assertTrue(content.isVisible(0, 0, 2, 0, null));
	}

	@Test
	public void crawlerMovesAtLeastEightSquaresAStep() throws PatheticSentenceException {
		Names.setTranslator(new ContextTranslator(RuntimeEnvironment.getApplication()));
		// Each round: e moves forward by z (the longest step), s turns right, m places a mark.
		CrawlContent crawl = new CrawlContent(new DefaultSentence("ezsm ezsm ezsm ezsm"), null, new DefaultWord("stone"), null);
		crawl.build();
		int x = crawl.getXSize() / 2;
		// Checks the cells straight up from the centre, at most eight and clamped at row 0. With a
		// height of 29 that is y from 13 down to 6.
		for (int y = crawl.getYSize() / 2 - 1; y >= Math.max(0, crawl.getYSize() / 2 - 8); y--)
			assertTrue(x + "/" + y, crawl.getBackgroundAt(x, y).canBeWalkedOn());
	}

	@Test
	public void playerPlacedAtTheStairsGetsTheMagicOfTheLevel() {
		AbstractLevelContent content = LevelGeneratorTest.generateForTests().getContent();
		// Held in an array so that the anonymous callback can set it.
		final boolean[] changed = { false };
		Player.getInstance().setCallback(new DungeonStatusCallbackAdapter(RuntimeEnvironment.getApplication()) {
			@Override
			public void magicChanged(DungeonEntity actor, Amulet amulet) {
				changed[0] = true;
			}
		});
		content.placePlayer();
		assertTrue(changed[0]);
	}
}
