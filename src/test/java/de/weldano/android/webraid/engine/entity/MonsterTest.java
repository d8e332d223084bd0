/*
 * Tests monster behaviours on a generated level stripped of every entity except the player.
 * Distances come from the level's MoveCache under PLAYER_KEY. The helpers put a monster two steps
 * out, let it act once, clear the cache and read its new distance, so 1 means it closed in and 3
 * means it backed off. The cache is cleared after every placement or move, so that later reads are
 * not taken from before the change. Other tests check a mad beast's step, a hunter leaving one
 * copy of itself, and the two equipment behaviours.
 */
package de.weldano.android.webraid.engine.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.MoveCache;
import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.dungeongeneration.DefaultWord;
import de.weldano.android.webraid.engine.dungeongeneration.LevelGeneratorTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A monster chooses the first behavior that applies and acts on the level it is in.
 */
@RunWith(RobolectricTestRunner.class)
public class MonsterTest {
	private Level level;
	private AbstractLevelContent content;
	private MoveCache cache;
	/**
	 * Reused buffer that getLocation fills with x at index 0 and y at index 1.
	 */
	private int[] at = new int[2];

	@Before
	public void emptyLevelWithThePlayer() {
		level = LevelGeneratorTest.generateForTests();
		content = level.getContent();
		// Removes every entity, then resets the player and places it again, leaving the player as
		// the level's only entity.
		for (DungeonEntity entity : content.getAllEntities())
			content.removeDungeonEntity(entity);
		Player.getInstance().reset();
		content.placePlayer();
		cache = level.getMoveCache();
		// Cleared after the player is placed, so distances are measured from its new cell.
		cache.clear();
	}

	/**
	 * Puts the entity two steps from the player, next to a cell three steps away.
	 */
	private void placeTwoStepsAway(DungeonEntity monster) {
		// Scans column by column and takes the first free cell at distance 2 that has a distance-3
		// cell among its neighbours. That neighbour gives a fleeing monster a cell to reach in one
		// step.
		for (int x = 0; x < content.getXSize(); x++) {
			for (int y = 0; y < content.getYSize(); y++) {
				if (cache.get(MoveCache.PLAYER_KEY, x, y) == 2 && content.getEntityAt(x, y) == null
						&& hasNeighbourAt(x, y, 3)) {
					content.setEntityAt(x, y, monster);
					cache.clear();
					return;
				}
			}
		}
		// Fails the test when the generated level offers no such cell.
		throw new AssertionError("no cell two steps from the player");
	}

	/**
	 * Checks the whole 3x3 block around (x, y), the centre included. With distance 3 the centre,
	 * which is at 2, never matches.
	 */
	private boolean hasNeighbourAt(int x, int y, int distance) {
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if (cache.get(MoveCache.PLAYER_KEY, x + dx, y + dy) == distance)
					return true;
		return false;
	}

	/**
	 * Reads the monster's cell, lets it act once, reads the cell again and returns its distance
	 * from a freshly cleared cache. For example, a monster at 2 that steps toward the player
	 * returns 1.
	 */
	private int actAndMeasure(Monster monster) {
		content.getLocation(monster, at);
		monster.act(level, at[0], at[1]);
		content.getLocation(monster, at);
		cache.clear();
		return cache.get(MoveCache.PLAYER_KEY, at[0], at[1]);
	}

	@Test
	public void unhurtWildBeastGoesForThePlayer() {
		WildBeast beast = new WildBeast(new DefaultWord("beast"), null);
		placeTwoStepsAway(beast);
		assertEquals(1, actAndMeasure(beast));
	}

	@Test
	public void monsterThatRunsIfAttackedFleesFromThePlayer() {
		// A word whose character runs when attacked and does not fight back.
		int[] runs = new int[10];
		runs[6] = 1;
		int[] fights = new int[10];
		fights[7] = 1;
		fights[8] = 1;
		DefaultWord word = null;
		for (String text : new String[] { "beast", "wolf", "troll", "goblin", "spider", "serpent", "raven", "viper" }) {
			DefaultWord candidate = new DefaultWord(text);
			// Keeps the first of the eight texts whose character accepts the runs mask and rejects
			// the fights mask. The assert below fails the test if none qualify.
			if (word == null && candidate.getCharacterProperty(runs) && !candidate.getCharacterProperty(fights))
				word = candidate;
		}
		assertTrue(word != null);
		WildBeast beast = new WildBeast(word, null);
		placeTwoStepsAway(beast);
		// Damage plus the player set as last attacker make the flee case apply; 3 means the beast
		// stepped one cell further from the player.
		beast.reduceCondition(10);
		beast.lastCreatureAttackingMe = Player.getInstance();
		assertEquals(3, actAndMeasure(beast));
	}

	@Test
	public void wanderingMadBeastTakesTheRandomWalk() {
		DefaultWord word = new DefaultWord("beast");
		int[] wanders = new int[10];
		wanders[0] = 1;
		// Checks the premise on the word before the beast is built from it.
		assertTrue(word.getCharacterProperty(wanders));
		MadBeast beast = new MadBeast(word, null);
		// x + 1 < size keeps the right neighbour inside the level. The search wants a cell more
		// than 5 away from the player on at least one axis, whose right neighbour is also
		// walkable. After acting, the beast must stand on that neighbour.
		for (int x = 0; x + 1 < content.getXSize(); x++) {
			for (int y = 0; y < content.getYSize(); y++) {
				boolean far = Math.max(Math.abs(x - content.getPlayerX()), Math.abs(y - content.getPlayerY())) > 5;
				if (far && content.canBeWalkedOn(x, y, beast) && content.canBeWalkedOn(x + 1, y, beast)) {
					content.setEntityAt(x, y, beast);
					beast.act(level, x, y);
					content.getLocation(beast, at);
					assertEquals(x + 1, at[0]);
					return;
				}
			}
		}
		throw new AssertionError("no free cell away from the player");
	}

	@Test
	public void hunterThatClosesInMovesOnceAndLeavesNoCopy() {
		// Paves the 5x5 corner with passage floor so the cells from the player at (2,2) to the
		// hunter at (4,2) are all walkable. The second hunter at (3,1) sits beside that path.
		Background floor = content.getLevelDesign().getPassageLevelObject();
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 5; y++)
				content.setBackgroundAt(x, y, floor);
		content.removePlayer();
		content.setEntityAt(2, 2, Player.getInstance());
		Hunter hunter = new Hunter(new DefaultWord("hunter"), null);
		Hunter other = new Hunter(new DefaultWord("hound"), null);
		content.setEntityAt(4, 2, hunter);
		content.setEntityAt(3, 1, other);
		cache.clear();
		// resetHunt is called on the class before either hunter sets up its hunt from its own
		// cell.
		Hunter.resetHunt();
		hunter.setupHunt(level, 4, 2);
		other.setupHunt(level, 3, 1);
		hunter.act(level, 4, 2);
		// Counts the cells holding this hunter object. Exactly one means the move did not leave it
		// behind on its old cell too; it must end at (3,2), next to the player.
		int copies = 0;
		for (int x = 0; x < content.getXSize(); x++)
			for (int y = 0; y < content.getYSize(); y++)
				if (content.getEntityAt(x, y) == hunter)
					copies++;
		assertEquals(1, copies);
		content.getLocation(hunter, at);
		assertArrayEquals(new int[] { 3, 2 }, at);
	}

	@Test
	public void equipmentIsTakenOnlyOfTheKindsTheMonsterUsesAndLacks() {
		// A collector that wears armor but wields no weapon keeps a weapon it carries in its pack.
		int[] armorOnly = new int[10];
		armorOnly[2] = 1;
		int[] weapons = new int[10];
		weapons[8] = 1;
		DefaultWord word = null;
		for (String text : new String[] { "magpie", "raven", "squirrel", "hamster", "badger", "jackdaw", "packrat", "hoarder" }) {
			DefaultWord candidate = new DefaultWord(text);
			if (word == null && candidate.getCharacterProperty(armorOnly) && !candidate.getCharacterProperty(weapons))
				word = candidate;
		}
		assertTrue(word != null);
		Collector collector = new Collector(word, null);
		placeTwoStepsAway(collector);
		Armor armor = new Armor(new DefaultWord("mail"), null);
		collector.pickupObject(armor);
		collector.wearArmor(armor);
		collector.pickupObject(new Weapon(new DefaultWord("sword"), null));
		content.getLocation(collector, at);
		// The inner behaviour is bound to the collector through collector.new and initialised at
		// its cell.
		Monster.EquipBehavior equip = collector.new EquipBehavior();
		equip.init(collector, at[0], at[1], level);
		assertFalse(equip.isApplicable());

		// A warrior with a weapon and armor does not go for more, though both lie in reach.
		Warrior warrior = new Warrior(new DefaultWord("warrior"), null);
		// The warrior takes the collector's cell, so at still holds its position.
		content.setEntityAt(at[0], at[1], warrior);
		Weapon sword = new Weapon(new DefaultWord("blade"), null);
		warrior.pickupObject(sword);
		warrior.wieldWeapon(sword);
		Armor mail = new Armor(new DefaultWord("plate"), null);
		warrior.pickupObject(mail);
		warrior.wearArmor(mail);
		DungeonEntity[] items = { new Weapon(new DefaultWord("spear"), null), new Armor(new DefaultWord("helmet"), null) };
		// Walks cells in row-major order by index, with x = i % width and y = i / width, and drops
		// each item on the next free walkable cell. For example, with width 40, i = 41 is (1,1).
		// The loop ends only once both items are placed.
		for (int i = 0, placed = 0; placed < items.length; i++)
			if (content.canBeWalkedOn(i % content.getXSize(), i / content.getXSize(), null)
					&& content.getEntityAt(i % content.getXSize(), i / content.getXSize()) == null)
				content.setEntityAt(i % content.getXSize(), i / content.getXSize(), items[placed++]);
		cache.clear();
		// Integer.MAX_VALUE marks no path. These asserts prove both kinds of item can be reached,
		// so the refusal below does not come from distance.
		assertTrue(cache.get(MoveCache.WEAPON_KEY, at[0], at[1]) < Integer.MAX_VALUE);
		assertTrue(cache.get(MoveCache.ARMOR_KEY, at[0], at[1]) < Integer.MAX_VALUE);
		Monster.SearchForEquipmentBehavior search = warrior.new SearchForEquipmentBehavior(true);
		search.init(warrior, at[0], at[1], level);
		assertFalse(search.isApplicable());
	}
}
