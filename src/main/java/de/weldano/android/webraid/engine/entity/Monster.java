package de.weldano.android.webraid.engine.entity;

import android.graphics.Color;

import de.weldano.android.util.DungeonEvent;
import de.weldano.android.util.DungeonEventAction;
import de.weldano.android.util.DungeonEventSource;
import de.weldano.android.util.EventListener;
import de.weldano.android.util.EventObject;
import de.weldano.android.util.EventSource;
import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.MoveCache;
import de.weldano.android.webraid.engine.behavior.AbstractBehavior;
import de.weldano.android.webraid.engine.behavior.Behavior;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

import java.util.Iterator;

/**
 * Base for monsters that act through behaviors and listen to dungeon events. The built-in
 * behaviors below always take priority over the subclass list from getBehaviors(), because the
 * first applicable behavior wins.
 */
public abstract class Monster extends Creature implements EventListener {

	protected boolean fightIfAttacked;
	protected boolean runIfAttacked;
	protected boolean equipsWeapons;
	protected boolean equipsArmor;
	/**
	 * Order matters. Fleeing when weak beats revenge, and revenge beats fleeing when attacked. So
	 * a monster with both fightIfAttacked and runIfAttacked fights back while its attacker lives.
	 */
	private Behavior[] behaviors = new Behavior[] { new FleeIfWeakBehavior(),
			new RevengeForAttackBehavior(), new FleeIfAttackedBehavior() };
	protected Creature lastCreatureAttackingMe = null;
	protected CreatureCharacter character;
	public static final float FRACTION_OF_AMULET_LEVEL_FOR_MAGIC_WEIGHT = 0.1f;

	/**
	 * Masks handed to Word.getCharacterProperty. Only the slots set in the static block below are
	 * 1; all others stay 0.
	 */
	private static final int[] charPropFightIfAttacked = new int[10];
	private static final int[] charPropRunIfAttacked = new int[10];
	private static final int[] charPropEquipsWeapons = new int[10];
	private static final int[] charPropEquipsArmor = new int[10];
	static {
		charPropFightIfAttacked[7] = 1;
		charPropFightIfAttacked[8] = 1;
		charPropRunIfAttacked[6] = 1;
		charPropEquipsWeapons[8] = 1;
		charPropEquipsArmor[2] = 1;
		charPropEquipsArmor[8] = 1;
	}
	/**
	 * Shared output buffer for every monster and behavior. Each location or move call overwrites
	 * it, so copy both values into locals before the next call.
	 */
	protected static int[] coordinates = new int[2];
	/**
	 * A 16-step cycle: four steps of x+1, four of x-1, four of y-1, four of y+1. If every move
	 * succeeds, one cycle ends back on the start cell. The next cycle runs negated.
	 */
	private static final int[] randomWalkX = { 1, 1, 1, 1, -1, -1, -1, -1, 0,
			0, 0, 0, 0, 0, 0, 0 };
	private static final int[] randomWalkY = { 0, 0, 0, 0, 0, 0, 0, 0, -1, -1,
			-1, -1, 1, 1, 1, 1 };

	/**
	 * Create a new instance. The constructor has to be called by all subclasses.
	 * 
	 * @param word
	 *            the generated word
	 */
	public Monster(final Word word, final DungeonStatusCallback callback,
			final CreatureCharacter character) {

		// The character flags are read from the same word after the superclass is set up.
		// Subclasses may overwrite them afterwards.
		super(word, callback);
		this.character = character;
		fightIfAttacked = word
				.getCharacterProperty(charPropFightIfAttacked);
		runIfAttacked = word.getCharacterProperty(charPropRunIfAttacked);
		equipsWeapons = word.getCharacterProperty(charPropEquipsWeapons);
		equipsArmor = word.getCharacterProperty(charPropEquipsArmor);
		// The monster stays registered until kill() removes it.
		DungeonEventSource.getInstance().addListener(this);
	}

	public int getColor() {
		return Color.RED;
	}

	/**
	 * Do my action at the given coordinates. If there is nothing to do, wait
	 * instead.
	 * 
	 * @param x
	 *            my x-ccordinate
	 * @param y
	 *            my y-coordinate
	 */
	public void act(final Level level, final int x, final int y) {

		// A turn in which no behavior applies counts as waiting.
		Behavior b = getBestBehavior(level, x, y);
		if (b != null) {
			b.act();
			hasNotWaited();
		} else {
			hasWaited();
		}
	}


	/**
	 * Fight against another creature at the given coordinates.
	 * 
	 * @param content
	 *            the dungeon
	 * @param oppX
	 *            opponent's x-coordinate
	 * @param oppY
	 *            opponent's y-coordinate
	 */
	protected void fight(final AbstractLevelContent content, final int oppX,
			final int oppY) {

		// Nothing happens if the target cell holds no creature.
		DungeonEntity entity = content.getEntityAt(oppX, oppY);
		if (entity instanceof Creature) {
			Creature c = (Creature) entity;
			super.fight(c);
			// A creature at 0 percent or below has its body cleaned up. The message receives the
			// victim's name first, then the killer's.
			if (c.getConditionInPercent() <= 0) {
				content.cleanupBody(c);
				MessageSystem.getInstance().putMessage(
						R.string.msg_was_killed, c.getName(), getName());
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.weldano.android.util.EventListener#eventFired(de.weldano.android.util.EventSource
	 * , de.weldano.android.util.EventObject)
	 */
	@Override
	public void eventFired(final EventSource source, final EventObject object) {

		// Only DungeonEvents are expected here. Any other EventObject throws ClassCastException.
		dungeonEventFired((DungeonEvent) object);
	}

	/**
	 * Some dungeon event has occurred. Check it for actions for me.
	 * 
	 * @param event
	 *            the event
	 */
	protected void dungeonEventFired(final DungeonEvent event) {

		DungeonEventAction action = event.getAction();
		// Only attacks aimed at this monster count. A later attacker replaces an earlier one.
		if (action == DungeonEventAction.ATTACKS
				&& event.getObject() == this) {
			lastCreatureAttackingMe = (Creature) event.getSubject();
		}
	}

	@Override
	public void kill(final Creature myKiller) {

		super.kill(myKiller);
		// Unregistering after super.kill stops further events from reaching the dead monster.
		DungeonEventSource.getInstance().removeEventListener(this);
	}

	/**
	 * Get the best behavior. Looks first into the default behaviors (protected
	 * ones), then to the custom behaviors.
	 * 
	 * @param level
	 *            myLevel
	 * @param x
	 *            my x-coordinate
	 * @param y
	 *            my y-coordinate
	 * @return the best behavior or null
	 */
	protected Behavior getBestBehavior(final Level level, final int x,
			final int y) {

		Behavior superBehavior = getFirstApplicableBehavior(behaviors, level,
				x, y);
		if (superBehavior == null) {
			superBehavior = getFirstApplicableBehavior(getBehaviors(), level, x, y);
		}
		return superBehavior;
	}

	/**
	 * Get the first applicable behavior. The behaviors need to be sorted (best
	 * behavior first).
	 * 
	 * @param behaviors
	 *            the list of behaviors
	 * @param level
	 *            myLevel
	 * @param x
	 *            my x-coordinate
	 * @param y
	 *            my y-coordinate
	 * @return the first applicable behavior
	 */
	protected Behavior getFirstApplicableBehavior(final Behavior[] behaviors,
			final Level level, final int x, final int y) {

		if (behaviors != null) {
			for (int i = 0; i < behaviors.length; i++) {
				// Every entry must extend AbstractBehavior. init runs before isApplicable, because
				// applicability reads position and level. The returned behavior keeps that state
				// for act().
				AbstractBehavior current = (AbstractBehavior) behaviors[i];
				current.init(this, x, y, level);
				if (current.isApplicable()) {
					return current;
				}
			}
		}
		return null;
	}

	/**
	 * Flee from a creature.
	 * 
	 * @param cache
	 *            movement cache
	 * @param content
	 *            the level to flee from
	 * @param myX
	 *            my x-coordinate
	 * @param myY
	 *            my y-coordinate
	 */
	protected void actFlee(final MoveCache cache,
			final AbstractLevelContent content, final int myX, final int myY) {

		if (lastCreatureAttackingMe instanceof Player) {
			// A -1 x from the cache means there is no step to take, so the monster stays put.
			cache.getCoordinatesInDirectionOf("PLAYER", myX, myY, true,
					content.getDungeonValidationCallback(), coordinates);
			if (coordinates[0] != -1) {
				content.moveEntity(this, myX, myY, coordinates[0],
						coordinates[1]);
			}
		} else {
			content.getLocation(lastCreatureAttackingMe, coordinates);
			// Copied into locals because coordinates is reused as the output of the next call.
			int hisX = coordinates[0];
			int hisY = coordinates[1];
			content.getMoveCoordinatesInDirectionOf(myX, myY, hisX, hisY, true,
					coordinates);
			content.moveEntity(this, myX, myY, coordinates[0], coordinates[1]);
		}
	}

	/**
	 * Fight against a creature.
	 * 
	 * @param cache
	 *            movement cache
	 * @param content
	 *            the level to fight in
	 * @param myX
	 *            my x-coordinate
	 * @param myY
	 *            my y-coordinate
	 */
	protected void actFightBack(final MoveCache cache,
			final AbstractLevelContent content, final int myX, final int myY) {

		content.getLocation(lastCreatureAttackingMe, coordinates);
		int hisX = coordinates[0];
		int hisY = coordinates[1];
		// Adjacent includes diagonals. If the attacker is farther away, this turn does nothing.
		if ((Math.abs(hisX - myX) <= 1) && (Math.abs(hisY - myY) <= 1)) {
			fight(content, hisX, hisY);
		}
	}

	/**
	 * Fight against the player.
	 * 
	 * @param cache
	 *            movement cache
	 * @param content
	 *            the level with the player to be fought
	 * @param myX
	 *            my x-coordinate
	 * @param myY
	 *            my y-coordinate
	 */
	protected void actFightPlayer(final MoveCache cache,
			final AbstractLevelContent content, final int myX, final int myY) {

		int distanceToPlayer = cache.get("PLAYER", myX, myY);
		// At distance 1 the cache's next step is the player's cell, so that cell is attacked.
		if (distanceToPlayer == 1) {
			cache.getCoordinatesInDirectionOf("PLAYER", myX, myY,
					false, content.getDungeonValidationCallback(), coordinates);
			fight(content, coordinates[0], coordinates[1]);
		} else {
			actMoveTowardsPlayer(cache, content, myX, myY);
		}
	}

	/**
	 * Move towards the player.
	 * 
	 * @param cache
	 *            movement cache
	 * @param content
	 *            the level with the player to be fought
	 * @param myX
	 *            my x-coordinate
	 * @param myY
	 *            my y-coordinate
	 */
	protected void actMoveTowardsPlayer(final MoveCache cache,
			final AbstractLevelContent content, final int myX, final int myY) {

		cache.getCoordinatesInDirectionOf("PLAYER", myX, myY, false,
				content.getDungeonValidationCallback(), coordinates);
		if (coordinates[0] != -1) {
			content.moveEntity(this, myX, myY, coordinates[0], coordinates[1]);
		}
	}

	/**
	 * Sets magicWeightAdd fresh on each call. It is not added to earlier results. elements must be
	 * at least as long as the word's element counts. Example: counts {2,1,0} and totalWeight 30
	 * give 10 per element. With level 5, quality 1.0 and condition 80 the factor is 4. With
	 * elements {1,3,0} the overlap is 1+1+0, so the result is 2*10*4*0.1 = 8.
	 */
	public void applyMagic(final int[] elements, final int level,
			final float quality, final int conditionInPercent) {

		magicWeightAdd = 0;
		int totalElementCount = 0;
		int[] myElements = getWord().getElementCount();
		int i;
		for (i = 0; i < myElements.length; i++) {
			totalElementCount += myElements[i];
		}
		float weightPerElement;
		// A word with no elements gets no magic weight, which also avoids dividing by zero.
		if (totalElementCount == 0) {
			weightPerElement = 0;
		} else {
			weightPerElement = totalWeight / totalElementCount;
		}
		magicWeightAdd = 0;
		float factor = ((level * quality * (float) conditionInPercent) / 100f);
		for (i = 0; i < myElements.length; i++) {
			int num = Math.min(myElements[i], elements[i]);
			magicWeightAdd += (num * weightPerElement * factor
					* FRACTION_OF_AMULET_LEVEL_FOR_MAGIC_WEIGHT);
		}
	}

	public void removeMagic() {

		magicWeightAdd = 0;
	}

	protected abstract Behavior[] getBehaviors();

	/**
	 * Behavior for randomly walking.
	 */
	protected class RandomWalkBehavior extends AbstractBehavior {

		private boolean randomWalkNeg = false;
		private int randomWalkIndex = 0;

		/**
		 * Always applicable, so it must come last in a behavior list. Anything after it is never
		 * reached.
		 */
		@Override
		public boolean isApplicable() {

			return true;
		}

		@Override
		public void act() {

			int dx = randomWalkX[randomWalkIndex];
			int dy = randomWalkY[randomWalkIndex];
			if (randomWalkNeg) {
				dx = -dx;
				dy = -dy;
			}
			content.moveEntity(Monster.this, myX, myY, myX + dx, myY + dy);
			randomWalkIndex++;
			if (randomWalkIndex == randomWalkX.length) {
				randomWalkIndex = 0;
				randomWalkNeg = !randomWalkNeg;
			}
		}
	}

	/**
	 * Behavior for fleeing if weak.
	 */
	private class FleeIfWeakBehavior extends AbstractBehavior {

		private static final int WEAK_LIMIT = 20;
		private static final int MIN_LEVEL_FOR_FLEEING_ON_WEAKNESS = 13;

		@Override
		public boolean isApplicable() {

			// Only monsters of level 13 or higher flee, and only at 20 percent condition or below.
			return ((getConditionInPercent() <= WEAK_LIMIT) && (Monster.this.getLevel() >= MIN_LEVEL_FOR_FLEEING_ON_WEAKNESS));
		}

		@Override
		public void act() {

			actFlee(cache, content, myX, myY);
		}
	}

	/**
	 * Behavior for fleeing if attacked.
	 */
	private class FleeIfAttackedBehavior extends AbstractBehavior {

		@Override
		public boolean isApplicable() {

			return (getConditionInPercent() < 100) && runIfAttacked;
		}

		@Override
		public void act() {

			actFlee(cache, content, myX, myY);
		}
	}

	/**
	 * Behavior for taking revenge on the attacker (if still alive).
	 */
	private class RevengeForAttackBehavior extends AbstractBehavior {

		@Override
		public boolean isApplicable() {

			return ((getConditionInPercent() < 100)
					&& fightIfAttacked
					&& (lastCreatureAttackingMe != null) && (lastCreatureAttackingMe
					.isAlive()));
		}

		@Override
		public void act() {

			actFightBack(cache, content, myX, myY);
		}
	}

	/**
	 * Behavior for fighting the player.
	 */
	class FightPlayerBehavior extends AbstractBehavior {

		@Override
		public boolean isApplicable() {

			return true;
		}

		@Override
		public void act() {

			actFightPlayer(cache, content, myX, myY);
		}
	}

	/**
	 * Behavior for fighting the player attacking me.
	 */
	class FightAttackingPlayerBehavior extends AbstractBehavior {

		@Override
		public boolean isApplicable() {

			// Applies at distance 0 or 1. actFightPlayer attacks only at distance 1 and moves
			// otherwise.
			return (cache.get("PLAYER", myX, myY) < 2);
		}

		@Override
		public void act() {

			actFightPlayer(cache, content, myX, myY);
		}
	}

	/**
	 * Behavior for getting weapon/armor.
	 */
	protected class SearchForEquipmentBehavior extends AbstractBehavior {

		private boolean usesArmor;
		private boolean weaponAvailableInDungeon;
		private boolean armorAvailableInDungeon;
		private boolean searchForWeapon;
		private int targetX = -1;
		private int targetY = -1;

		/**
		 * Create new instance.
		 * 
		 * @param armorWearer
		 *            true = I can also wear armor
		 */
		public SearchForEquipmentBehavior(final boolean armorWearer) {

			usesArmor = armorWearer;
		}

		@Override
		public boolean isApplicable() {

			boolean result = false;
			// The target is reset on every check, so act() never uses a target from an earlier
			// turn.
			targetX = -1;
			targetY = -1;
			int distanceToWeapon = cache.get(
					"WEAPON", myX, myY);
			// Integer.MAX_VALUE from the cache means no weapon can be reached.
			weaponAvailableInDungeon = (distanceToWeapon != Integer.MAX_VALUE);
			if (!usesArmor) {
				if (weaponAvailableInDungeon
						&& (inventory.getWieldedWeapon() == null)) {
					result = true;
					searchForWeapon = true;
				}
			} else {
				int distanceToArmor = cache.get(
						"ARMOR", myX, myY);
				armorAvailableInDungeon = (distanceToArmor != Integer.MAX_VALUE);
				// A kind the monster already has is not searched for.
				weaponAvailableInDungeon &= inventory.getWieldedWeapon() == null;
				armorAvailableInDungeon &= inventory.getWornSize() == 0;
				if (!weaponAvailableInDungeon && armorAvailableInDungeon) {
					if (inventory.getWornSize() == 0) {
						result = true;
						searchForWeapon = false;
					}
				} else if (weaponAvailableInDungeon
						&& !armorAvailableInDungeon) {
					if (inventory.getWieldedWeapon() == null) {
						result = true;
						searchForWeapon = true;
					}
				} else if (weaponAvailableInDungeon || armorAvailableInDungeon) {
					// Both kinds are available here. If both lead through the same next step, that
					// step is taken. Otherwise the nearer item wins, and a tie goes to the weapon.
					cache.getCoordinatesInDirectionOf(
							"WEAPON", myX, myY,
							false, level.getContent()
									.getDungeonValidationCallback(),
							coordinates);
					int weaponX = coordinates[0];
					int weaponY = coordinates[1];
					cache.getCoordinatesInDirectionOf(
							"ARMOR", myX, myY, false,
							level.getContent()
									.getDungeonValidationCallback(), coordinates);
					int armorX = coordinates[0];
					int armorY = coordinates[1];
					if ((weaponX == armorX) && (weaponY == armorY)) {
						targetX = weaponX;
						targetY = weaponY;
						if (targetX != -1) {
							result = true;
						}
					} else {
						if (distanceToWeapon <= distanceToArmor) {
							targetX = weaponX;
							targetY = weaponY;
						} else {
							targetX = armorX;
							targetY = armorY;
						}
						if (targetX != -1) {
							result = true;
						}
					}
				}
			}
			return result;
		}

		@Override
		public void act() {

			// The two single-kind branches leave the target at -1, so the step is recomputed here
			// from searchForWeapon.
			if (targetX != -1) {
				content.moveEntity(Monster.this, myX, myY,
						targetX, targetY);
			} else {
				if (searchForWeapon) {
					cache.getCoordinatesInDirectionOf(
							"WEAPON", myX, myY,
							false, level.getContent()
									.getDungeonValidationCallback(),
							coordinates);
				} else {
					cache.getCoordinatesInDirectionOf(
							"ARMOR", myX, myY,
							false, level.getContent()
									.getDungeonValidationCallback(),
							coordinates);
				}
				if (coordinates[0] != -1) {
					content.moveEntity(Monster.this, myX, myY,
							coordinates[0], coordinates[1]);
				}
			}
		}
	}

	/**
	 * Behavior for getting rid of broken armor.
	 */
	protected class UnequipBehavior extends AbstractBehavior {

		Armor unequipMe = null;

		@Override
		public boolean isApplicable() {

			boolean result = false;
			if (inventory.getWornSize() != 0) {
				Iterator<UsableDungeonEntity> iter = inventory
						.getWornIterator();
				while (iter.hasNext()) {
					UsableDungeonEntity entity = iter.next();
					// Takes the first worn armor at exactly 0 percent and keeps it for act().
					if ((entity instanceof Armor)
							&& (entity.getConditionInPercent() == 0)) {
						unequipMe = (Armor) entity;
						result = true;
						break;
					}
				}
			}
			return result;
		}

		@Override
		public void act() {

			inventory.takeOff(unequipMe);
		}
	}

	/**
	 * Behavior for equipping.
	 */
	protected class EquipBehavior extends AbstractBehavior {

		private boolean armor;

		@Override
		public boolean isApplicable() {

			// Armor is checked before weapons. The armor flag tells act() which kind to take from
			// the backpack.
			if (equipsArmor || equipsWeapons) {
				if (equipsArmor
						&& (inventory.getCount(true, false, Armor.class) == 0)
						&& (inventory.getCount(false, true, Armor.class) > 0)) {
					// No armor worn, but armor in backpack
					armor = true;
					return true;
				} else {
					armor = false;
					if (equipsWeapons && (inventory.getWieldedWeapon() == null)
							&& (inventory.getCount(false, true, Weapon.class) > 0)) {
						// No weapon wielded, but weapon in backpack
						return true;
					}
				}
			}
			return false;
		}

		@Override
		public void act() {

			if (armor) {
				Armor armorEntity = (Armor) inventory.getBest(false, true,
						Armor.class);
				wearArmor(armorEntity);
			} else {
				Weapon weapon = (Weapon) inventory.getBest(false, true,
						Weapon.class);
				wieldWeapon(weapon);
			}
		}
	}
}
