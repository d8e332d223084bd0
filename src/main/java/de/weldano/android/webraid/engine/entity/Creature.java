package de.weldano.android.webraid.engine.entity;

import android.graphics.Color;
import android.util.Log;

import de.weldano.android.util.DungeonEvent;
import de.weldano.android.util.DungeonEventAction;
import de.weldano.android.util.DungeonEventSource;
import de.weldano.android.util.MathUtils;
import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.FightFormulas;
import de.weldano.android.webraid.engine.Kind;
import de.weldano.android.webraid.engine.UniverseBender;
import de.weldano.android.webraid.engine.UniverseBendingMgr;
import de.weldano.android.webraid.engine.anim.AnimationProperties;
import de.weldano.android.webraid.engine.anim.AnimationScheduler;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

import java.util.Iterator;
import java.util.List;

/**
 * A creature entity of one of the mundane beasts or an improved form like
 * monsters or orcs.
 * 
 */
public abstract class Creature extends AbstractDungeonEntity {

	/** Base damage of a bow shot. */
	private static final float BASIC_BOW_DAMAGE = 50.0F;
	private static final int EXP_WEIGHT_FACTOR = 2;
	/**
	 * Body weight is 100 minus 2 per level. Example: level 10 gives 80, so higher levels move
	 * faster.
	 */
	private static final int BODY_WEIGHT = 100;
	/** Multiplier for the attacker's elements on an element hit. */
	private static final double FACTOR_FOR_ELEMENT_HIT = 3.0;
	/** Armor factor. */
	private static int armorFactor = 9;
	/** Initial arrows all monsters carry, can be 0 */
	protected static final int INITIAL_ARROW_COUNT = 3;

	private static final int INTELLIGENCE_LEVEL_LIMIT = 12;
	private static final int HIGH_INTELLIGENCE_LEVEL_LIMIT = 15;

	private static final int PAST_MEMORY_SIZE_LIMIT = 2;

	/** Maximum weight possible */
	public static final float MAX_WEIGHT = 28;

	private static boolean defenseWithWeapon = false;

	/** Limit for being severely wounded */
	private static int severelyWoundedLimit = 30;

	private static boolean neuroticBeastsAreEvil = true;

	/** Number of the player's arrows sticking in this creature. */
	protected int stickingArrows = 0;

	protected Inventory inventory = new Inventory(this);

	protected float magicWeightAdd = 0f;

	/** The weight influences the time taken for one move. */
	protected float timeforOneMove = 1;

	private float savedTime = 0;

	private static final float ONE_SEVENTH = 1f / 7;
	private static final float THREE_SEVENTH = 3f / 7;

	/** Number of turns a creature is waiting so it can shoot an arrow with more precision */
	private int turnsWaiting = 0;

	/** Body weight of the creature. */
	protected float totalWeight;

	/** Number of arrows the creature can still shoot. */
	protected int arrowsInPossession;

	public Creature(Word word, DungeonStatusCallback dungeonstatusCallback) {
		super(word, dungeonstatusCallback);
		// The lower the weight, the faster the creature.
		// weight is calculated from level (smaller -> faster)
		totalWeight = BODY_WEIGHT - EXP_WEIGHT_FACTOR * word.getValue();
		// Every creature starts with the same number of arrows, regardless of level or character.
		arrowsInPossession = INITIAL_ARROW_COUNT;
	}

	/**
	 * This method works on the current armour pieces worn by the creature, take
	 * the average of their condition.
	 * 
	 * @return Percentage of armour condition
	 */
	public int getArmorConditionInPercent() {
		// All worn items count here, amulets included, not only Armor.
		int numArmor = inventory.getWornSize();
		if (numArmor != 0) { // avoid dividing by 0
			int sum = 0;
			Iterator<UsableDungeonEntity> iter = inventory.getWornIterator();
			while (iter.hasNext()) {
				UsableDungeonEntity entity = iter.next();
				sum += entity.getConditionInPercent();
			}
			// Integer average: conditions 100, 50 and 25 give 175 / 3 = 58.
			return sum / numArmor;
		} else {
			// no armour pieces worn
			return 0;
		}
	}

	@Override
	public void reset() {
		super.reset();
		inventory.reset();
	}

	public Inventory getInventory() {
		return inventory;
	}

	public boolean pickupObject(UsableDungeonEntity entity) {
		boolean success = inventory.add(entity);
		if (success) {
			// The PICKS_UP event fires before the item's own pickupAction runs.
			DungeonEventSource.getInstance().fireEvent(new DungeonEvent(this, DungeonEventAction.PICKS_UP, this, entity, null));
			entity.pickupAction(this);
		}
		return success;
	}

	public boolean dropObject(UsableDungeonEntity entity) {
		boolean result = inventory.remove(entity);
		if (result) {
			DungeonEventSource.getInstance().fireEvent(new DungeonEvent(this, DungeonEventAction.DROPS, this, entity, null));
		} else {
			MessageSystem.getInstance().putMessage(R.string.drop_not_in_inventory, getName(), entity.getName());
		}
		return result;
	}

	public void wieldWeapon(Weapon entity) {
		inventory.wield(entity);
		DungeonEventSource.getInstance().fireEvent(new DungeonEvent(this, DungeonEventAction.WIELDS, this, entity, null));
	}

	public void wieldBow(Bow bow) {
		inventory.wieldBow(bow);
		DungeonEventSource.getInstance().fireEvent(new DungeonEvent(this, DungeonEventAction.WIELDS, this, bow, null));
	}

	/**
	 * Attempts to wear the item. Prints according messages in the process.
	 * 
	 * @return Item that could not be added to wear, or null in case of success.
	 */
	public WearableDungeonEntity wearArmor(WearableDungeonEntity armor) {
		WearableDungeonEntity entity = null;
		if (armor instanceof Armor) {
			entity = canWearArmor((Armor) armor);
			if (entity == null) {
				inventory.wear(armor);
				MessageSystem.getInstance().putMessage(R.string.msg_put_on_armor, getName(), armor.getName());
			}
		} else {
			// Any wearable that is not Armor is handled as an amulet. Only one SPELL item may be
			// worn, and the one already worn is returned as the conflict.
			List<UsableDungeonEntity> spellsWorn = inventory.getEntitiesByKind(Kind.SPELL, true);
			if (spellsWorn.size() > 0) {
				entity = (Amulet) spellsWorn.get(0);
			} else {
				inventory.wear(armor);
				MessageSystem.getInstance().putMessage(R.string.msg_put_on_amulet, getName(), armor.getName());
			}
		}
		return entity;
	}

	public void takeOffArmor(WearableDungeonEntity armor) {
		inventory.takeOff(armor);
	}

	/**
	 * If a creature or player is defending, the wielded weapon is damaged,
	 * too, when this is true.
	 * 
	 * @return
	 */
	public static boolean getDefenseWithWeapon() {
		return defenseWithWeapon;
	}

	/**
	 * Can the creature put on this piece of armour and why not?
	 * 
	 * @return null if wearable, or else the conflicting wearable dungeon entity
	 */
	public Armor canWearArmor(Armor armor) {
		Armor result = null;
		// An item already worn reports no conflict.
		if (!inventory.containsWorn(armor)) {

			// armour piece to add
			int[] newElementCount = armor.getElementCount();

			// conflicting items already worn
			Iterator<UsableDungeonEntity> iter = inventory.getWornIterator();
			while (iter.hasNext()) {
				UsableDungeonEntity entity = iter.next();
				if (entity instanceof Armor) { // only the
					// real armour
					// pieces
					Armor currArmor = (Armor) entity;
					int[] currElementCount = currArmor.getElementCount();

					for (int i = 0; i < currElementCount.length; i++) {
						// Two armour pieces conflict when both have a non-zero count in the same
						// element. The first conflicting piece found is returned.
						if (currElementCount[i] > 0 && newElementCount[i] > 0) {
							result = currArmor;
							break;
						}
					}
				}

				// only break if there is at least one conflict
				if (result != null) {
					break;
				}
			}

		}

		return result;
	}

	/**
	 * Depends on the creature's level and the player's weapon level only.
	 * 
	 * @return true if the player is too strong to fight with this creature
	 */
	private boolean isPlayerTooStrong() {
		boolean tooStrong = false;
		int myLevel = getWord().getValue();
		// Only creatures of level 12 or more compare themselves with the player, and the
		// INTELLIGENCE_DROWN bender can turn that condition false. Otherwise the player is never
		// too strong.
		if (UniverseBendingMgr.getInstance().bendBooleanToFalse(myLevel >= INTELLIGENCE_LEVEL_LIMIT, UniverseBender.INTELLIGENCE_DROWN)) {
			int playerLevel = 0;
			Weapon w = Player.getInstance().getInventory().getWieldedWeapon();
			if (w != null) {
				// Example: a wielded weapon of level 45 counts as player level 45 / 9 = 5, with
				// integer division.
				playerLevel = (w.getWord().getValue() / armorFactor);
			}
			if (playerLevel > myLevel) {
				tooStrong = true;
			}
		}
		return tooStrong;
	}

	public String toString() {
		return getName() + " (level " + getWord().getValue() + ")";
	}

	/**
	 * Check whether this instance is still alive or not. If it is still alive,
	 * the condition points is not equal to 0% and true is returned.
	 * 
	 * @return true if condition points > 0, false else.
	 */
	public boolean isAlive() {
		return condition != 0;
	}

	/**
	 * Creature is killed by the given other creature.
	 * 
	 * @param myKiller
	 *            that entity/creature that has killed this entity
	 */
	public void kill(Creature myKiller) {
		condition = 0;
	}

	/**
	 * A creature fights with another creature. The element powers of attacker
	 * and defender are compared, the defender's condition is reduced and it is
	 * killed if one of its elements is overpowered or its condition drops to 0.
	 * If peaceful monsters are active, only a friendly message is shown.
	 * 
	 * @param other
	 *            The fight enemy.
	 */
	public void fight(Creature other) {

		if (!UniverseBendingMgr.getInstance().isBenderActive(UniverseBender.PEACEFUL_MONSTERS)) {

			// element powers of attacker (weapon) and defender (armour)
			double[] myElements = gatherElementPower(true);
			double[] otherElements = other.gatherElementPower(false);

			// loop modifies the given array
			for (int i = 0; i < myElements.length; i++) {
				// Attack powers are divided by armorFactor (9) before being compared with the
				// defender's powers.
				myElements[i] /= armorFactor;
			}

			Weapon wielded = inventory.getWieldedWeapon();

			// adjust elements depending on the weapons sharpness
			if (wielded != null) {
				float sharpness = wielded.getSharpness();
				fightingAdjustElementsDependingOnWeapon(sharpness, myElements, otherElements);
			}

			Element[] elements = Element.values();

			// remember fittest element for later event firing
			double maxDamage = 0;
			int maxDamageIndex = -1;
			// also remember your element that can kill or wound the other
			// most
			double downRemaining = 10000000;
			int downRemainingIndex = -1;
			for (int i = 0; i < myElements.length; i++) {
				double damage = myElements[i];
				if (maxDamage < damage) {
					maxDamage = damage;
					maxDamageIndex = i;
				}
				// The element with the smallest defender surplus is reported as the deciding one.
				// A negative surplus means the defender is overpowered in that element.
				double remaining = otherElements[i] - myElements[i];
				if (remaining < downRemaining) {
					downRemaining = remaining;
					downRemainingIndex = i;
				}

			}
			// The clamp only affects the number in the message. The kill check below uses the
			// unclamped differences.
			if (downRemaining < 0) {
				downRemaining = 0;
			}

			// event telling in which element the win or the loss is decided
			String message = Names.getTranslation(R.string.fightresult, elements[maxDamageIndex].toLocalizedString(), maxDamage, elements[downRemainingIndex].toLocalizedString(), downRemaining);
			DungeonEventSource.getInstance().fireEvent(new DungeonEvent(this, DungeonEventAction.ATTACKS, this, other, message));

			// Is the other creature slain?
			double[] deltaElements = new double[otherElements.length];
			boolean dead = false;
			// One element where the attacker meets or exceeds the defender is enough to slay. This
			// is decided before the condition loss below, and the loss is still applied so the
			// worn items wear down on a kill too.
			for (int i = 0; i < myElements.length; ++i) {
				deltaElements[i] = otherElements[i] - myElements[i];
				if (deltaElements[i] <= 0) {
					dead = true;
				}
			}

			// Taken before the condition reduction so the floating number can show the drop. dCond
			// is negative, and -dCond is shown.
			int condBefore = other.getConditionInPercent();

			// reduce condition of other, and in consequence all the
			// appropriate items
			other.reduceCondition(otherElements, myElements);

			// A creature whose condition reaches 0 also dies, even when no single element was
			// overpowered.
			if (!other.isAlive()) {
				dead = true;
			}

			// choose the slain animation
			if (dead) {
				DungeonEventSource.getInstance().fireEvent(new DungeonEvent(this, DungeonEventAction.SLAYS, this, other, null));

				// remember the element with which the kill was
				// achieved
				if (other instanceof Player) {
					((Player) other).rememberDeathBlow(myElements, otherElements, this);
				}

				// remove it from the dungeon.
				other.kill(this);

				AnimationScheduler scheduler = AnimationScheduler.getInstance();
				scheduler.createAnimationSet(1);
				scheduler.addAnimationToSet(other);
				scheduler.closeAnimationSet();

			} else { // condition got lessen, but other isn't dead

				int dCond = other.getConditionInPercent() - condBefore;
				AnimationScheduler scheduler = AnimationScheduler.getInstance();
				scheduler.createAnimationSet(0);
				scheduler.setProperties(new AnimationProperties(Integer.toString(-dCond), 0, Color.RED, false));
				scheduler.addAnimationToSet(other);
				scheduler.closeAnimationSet();

			}
		} else {
			// peaceful monsters: no fight, just a friendly message
			int num = getWord().getValue() % 3;
			// The message depends only on level mod 3, so a given creature always shows the same
			// friendly message.
			switch (num) {
			case 0:
				MessageSystem.getInstance().putMessage(R.string.msg_smiles, getName(), other.getName());
				break;
			case 1:
				MessageSystem.getInstance().putMessage(R.string.msg_gives_flowers, getName(), other.getName());
				break;
			default:
				MessageSystem.getInstance().putMessage(R.string.msg_sings_song, getName(), other.getName());
				break;
			}
		}

	}

	/**
	 * Compares the normalized element profiles of attacker and defender. If
	 * their difference is at most the cube of the weapon's sharpness, the
	 * attacker's elements are multiplied by FACTOR_FOR_ELEMENT_HIT. Both arrays
	 * are expected to be of equal length.
	 * 
	 * @param sharpness
	 *            of the wielded weapon
	 * @param myElements
	 *            will be modified depending on the sharpness
	 * @param otherElements
	 *            won't be modified
	 */
	private void fightingAdjustElementsDependingOnWeapon(float sharpness, double[] myElements, double[] otherElements) {

		double myAverage = MathUtils.average(myElements);
		double otherAverage = MathUtils.average(otherElements);

		double myMaxDistance = MathUtils.maxDistance(myElements, myAverage);
		double otherMaxDistance = MathUtils.maxDistance(otherElements, otherAverage);
		// pendel is the summed absolute difference of both element profiles after centering on the
		// average and scaling by the maximum distance. An element hit needs pendel <= sharpness
		// cubed, so sharpness 1.5 allows up to 3.375.
		double pendel = 0;

		for (int i = 0; i < myElements.length; i++) {
			double myVal = (myElements[i] - myAverage) / myMaxDistance;
			double otherVal = (otherElements[i] - otherAverage) / otherMaxDistance;

			pendel += Math.abs(myVal - otherVal);
		}

		Log.i("Webraid", "Pendel:" + pendel + ", sharpness:" + sharpness);

		// directly take the sharpness (increases cubically)
		if (pendel <= sharpness * sharpness * sharpness) {

			// element hit: attack with multiplied power
			for (int i = 0; i < myElements.length; i++) {
				// This changes the caller's array, so the tripled values are used for the kill
				// check and the condition loss in fight.
				myElements[i] *= FACTOR_FOR_ELEMENT_HIT;
			}

			// tell the player about the element hit
			MessageSystem.getInstance().putMessage(R.string.element_hit_msg, (int) FACTOR_FOR_ELEMENT_HIT);
		}

	}

	/**
	 * Reduces the condition of this creature, its wielded weapon (if defense
	 * with weapon is enabled) and all worn items by the ratio of attack to
	 * defense elements.
	 * 
	 * @param defendElements
	 * @param attackElements
	 */
	private void reduceCondition(double[] defendElements, double[] attackElements) {

		double factorSum = 0;

		for (int i = 0; i < defendElements.length; ++i) {

			double factor;
			// A zero defence element counts as ratio 1, whatever the attack value, so there is no
			// division by zero.
			if (defendElements[i] == 0) {
				factor = 1.0;
			} else {
				factor = attackElements[i] / defendElements[i];
			}
			factorSum += factor;
		}

		// condition drops by the same value for each armour piece.
		int subtractFromCondition = (int) (100 * factorSum) / defendElements.length;

		reduceCondition(subtractFromCondition);

		Weapon wieldedWeapon = inventory.getWieldedWeapon();
		// hit the weapon
		if (wieldedWeapon != null && defenseWithWeapon) {
			wieldedWeapon.reduceCondition(subtractFromCondition);
		}

		// damage/reduce the worn items in the inventory
		Iterator<UsableDungeonEntity> iter = inventory.getWornIterator();
		while (iter.hasNext()) {
			UsableDungeonEntity entity = iter.next();
			entity.reduceCondition(subtractFromCondition);
		}

	}

	/**
	 * This method returns how strong the creature is. The strength depends on
	 * the elements, the creature's level and condition, and its weapon or
	 * armour.
	 * 
	 * @param attacker
	 *            True if the creature is the attacker and will fight with a
	 *            weapon. False if the creature is the defender and will fight
	 *            with its armour.
	 */
	protected double[] gatherElementPower(boolean attacker) {
		// here are the element values
		Element[] elements = Element.values();
		double[] result = new double[elements.length];

		// the creature's own elements
		double[] coreElems = gatherWeightedElements();

		// Adjust the importance of the element by calculating the
		// creature's level * condition.

		double level = ((double) getWord().getValue()) * getConditionInPercent() / 100;

		// The creature's own level is weighted by condition. Example: level 20 at 50% condition
		// counts as 10.
		for (int i = 0; i < coreElems.length; i++) {
			result[i] = FightFormulas.combineElementAndBaseLevel(coreElems[i], level);
		}

		if (!attacker) {
			// ARMOUR
			double[] armorValues = new double[result.length];

			Iterator<UsableDungeonEntity> iter = inventory.getWornIterator();
			while (iter.hasNext()) {
				UsableDungeonEntity armor = iter.next();
				if (armor instanceof Armor) {
					double[] currResult = armor.gatherWeightedElements();
					// the grease adds directly to the level value
					double levelValue = (armor.getWord().getValue() * armor.getConditionInPercent()) / 100.0;
					// useGrease is called once per worn Armor on every defence, and its percentage
					// adds straight to the level value.
					int greasePercentage = armor.useGrease();
					levelValue += greasePercentage;
					for (int i = 0; i < currResult.length; i++) {

						armorValues[i] += FightFormulas.combineElementAndBaseLevel(currResult[i], levelValue);
					}

				}
			}

			for (int i = 0; i < armorValues.length; i++) {
				result[i] = FightFormulas.combineSelfAndAllArmors(result[i], armorValues[i]);
			}

		} else {
			// WEAPON
			Weapon wieldedWeapon = inventory.getWieldedWeapon();
			if (wieldedWeapon != null) {
				// The weapon level scales with level, condition percent, the ratio of current to
				// default weight, skill factor and creature skill. Example: level 10 at 80% with
				// default weight and both factors 1 gives 8.
				double[] wResult = wieldedWeapon.gatherWeightedElements();
				// See the creature's element strength for this
				// weapon.
				double levelValue = (double) (wieldedWeapon.getWord().getValue() * wieldedWeapon.getConditionInPercent()) * (wieldedWeapon.getWeight() / wieldedWeapon.getDefaultWeight()) * wieldedWeapon.getSkillFactor() * getSkillWithWeapon(wieldedWeapon) / 100.0;
				// grease adds to the level value, just as for armour.
				int greasePercentage = wieldedWeapon.useGrease();
				// Grease adds to the weapon level the same way. It is consumed on every attack
				// with a wielded weapon.
				levelValue += greasePercentage;
				for (int i = 0; i < wResult.length; ++i) {
					double currVal = FightFormulas.combineElementAndBaseLevel(wResult[i], levelValue);
					result[i] = FightFormulas.combineSelfAndWeapon(result[i], currVal);
				}
			}
		}

		return result;
	}

	/**
	 * Calculate to which degree the creature can use the given weapon.
	 * 
	 * @param weapon
	 * @return range 0 to 1
	 */
	protected float getSkillWithWeapon(OffensiveEntity weapon) {
		return 1;
	}

	/**
	 * Iterate through its weapons and choose the weapon with highest level.
	 * 
	 * @return Can be null if no possible to choose (default behavior).
	 */
	public Weapon selectBestWeapon() {

		// Starting at -1 lets a level-0 weapon be chosen. Among equal levels, the first one found
		// is kept.
		int bestValue = -1;
		Weapon bestWeapon = null;

		Iterator<UsableDungeonEntity> iter = inventory.getIterator();
		while (iter.hasNext()) {
			UsableDungeonEntity e = iter.next();
			if (e instanceof Weapon) {
				int value = e.getWord().getValue();
				if (bestValue < value) {
					bestValue = value;
					bestWeapon = (Weapon) e;
				}
			}
		}
		return bestWeapon;
	}

	/**
	 * Iterate through its armour and choose the conflict-free piece with
	 * highest level.
	 * 
	 * @return Can be null if no possible to choose (default behavior).
	 */
	public WearableDungeonEntity selectArmorToWear() {

		List<UsableDungeonEntity> armorEntities = inventory.getEntitiesByKind(Kind.ARMOR, false);

		// Starting at 0 means armour of level 0 is never selected. Among equal levels, the first
		// one found is kept.
		int bestArmorLevel = 0;
		Armor bestArmor = null;
		for (UsableDungeonEntity armorEntity : armorEntities) {
			Armor armor = (Armor) armorEntity;
			if (canWearArmor(armor) == null) {
				int currLevel = armor.getWord().getValue();
				if (currLevel > bestArmorLevel) {
					bestArmorLevel = currLevel;
					bestArmor = armor;
				}
			}
		}

		return bestArmor;
	}

	/**
	 * Reaction, if creature tried to wear an item, which had conflicting
	 * elements with another item already worn. First argument is the wearable
	 * entity that could not be worn. Second argument is the already worn item
	 * which has conflicting element with the first argument.
	 * 
	 * @param entity
	 *            The item that cannot be worn
	 * @param conflictingEntity
	 *            The already worn item that contains conflicting element
	 */
	public void handleArmorProblem(WearableDungeonEntity entity, WearableDungeonEntity conflictingEntity) {
		// NOP
	}

	/**
	 * Detects which armor to remove. Return null if nothing special should be
	 * removed.
	 * 
	 * @return
	 */
	public WearableDungeonEntity selectArmorToRemove() {
		return null;
	}

	/**
	 * Handle the issue that the creature cannot carry any more items. First
	 * argument is the entity that would be picked up.
	 * 
	 * @param entity
	 */
	public void handleWeightPickupIssue(UsableDungeonEntity entity) {
	}

	public void advanceTime(float time) {
		savedTime += time;
	}

	public boolean isPossibleToMoveAndUpdate() {
		// The move cost is total weight / 100. Example: body 80 plus inventory 20 costs 1.0 of
		// saved time per move.
		float theWeight = totalWeight + magicWeightAdd + inventory.getWeight();
		// Zero weight makes a move cost no time, so every call allows a move.
		if (theWeight == 0) {
			timeforOneMove = 0;
		} else {
			timeforOneMove = theWeight / 100;
		}

		boolean canMove = false;
		if (savedTime >= timeforOneMove) {
			// Subtracting instead of resetting carries surplus time over to the next move.
			savedTime -= timeforOneMove;
			canMove = true;
		}
		return canMove;
	}

	/**
	 * Return the creature's body weight plus the magic weight increase.
	 * 
	 * @return
	 */
	public float getWeight() {
		return totalWeight + magicWeightAdd;
	}

	/**
	 * @return The inventory's weight.
	 */
	public float getInventoryWeight() {
		return inventory.getWeight();
	}

	public float getMagicWeightIncrease() {
		return magicWeightAdd;
	}

	/**
	 * @return The number of times the player's arrow had hit this creature.
	 *         Can be 0.
	 */
	public int getStickingArrows() {
		return stickingArrows;
	}

	public void stickPlayerArrow() {
		stickingArrows++;
	}

	public void removeStickingArrows() {
		stickingArrows = 0;
	}

	/**
	 * Does the creature still have arrows in its possession?
	 * 
	 * @return
	 */
	public boolean canShootArrow() {
		return arrowsInPossession > 0;
	}

	/**
	 * Retrieve how many arrows the creature has got left to shoot.
	 * 
	 * @return the number of arrows available
	 */
	public int getAvailableArrows() {
		return arrowsInPossession;
	}

	/**
	 * Count the number of turns the creature has waited in a row, for a more
	 * precise shot.
	 */
	public void hasWaited() {
		turnsWaiting++;
	}

	/**
	 * Reset the number of turns the creature has waited.
	 */
	public void hasNotWaited() {
		turnsWaiting = 0;
	}

	/**
	 * @return number of turns the creature waited
	 */
	public int getWaitTurns() {
		return turnsWaiting;
	}

	/**
	 * The creature is shooting an arrow at a target. The creature uses one of
	 * its arrows.
	 * 
	 * @param target
	 *            This creature will be hit by the creature.
	 */
	public void shoot(Creature target) {

		if (UniverseBendingMgr.getInstance().isBenderActive(UniverseBender.PEACEFUL_MONSTERS)) {
			// peaceful monsters: no shot, just a friendly message
			int num = getWord().getValue() % 3;
			switch (num) {
			case 0:
				MessageSystem.getInstance().putMessage(R.string.msg_plays_bow, getName(), target.getName());
				break;
			case 1:
				MessageSystem.getInstance().putMessage(R.string.msg_shoots_flower, getName(), target.getName());
				break;
			default:
				MessageSystem.getInstance().putMessage(R.string.msg_shows_bow, getName(), target.getName());
				break;
			}
		} else {

			// The arrow is spent before the wielded bow is checked, so a shot without a bow still
			// costs one arrow.
			arrowsInPossession--;

			// optimal waiting is 3 turns - shooting an arrow at its best
			float waitFactor;
			// The wait factor grows with consecutive waiting turns: 0, 1/7, 3/7, then 1 from the
			// third turn on. Shooting without having waited therefore deals 0 damage but still
			// spends an arrow.
			switch (turnsWaiting) {
			case 0:
				waitFactor = 0;
				break;
			case 1:
				waitFactor = ONE_SEVENTH;
				break;
			case 2:
				waitFactor = THREE_SEVENTH;
				break;
			default:
				waitFactor = 1;
				break;
			}

			Bow bow = inventory.getWieldedBow();
			if (bow != null) {

				float skillFactor = getSkillWithWeapon(bow);
				float typePrecision = bow.getBowKind().getPrecision();

				int bowLevel = bow.getLevel();
				float bowQuality = bow.getSkillFactor();
				int myLevel = getLevel();

				int hisLevel = target.getLevel();

				int bowElements[] = bow.getElementCount();
				int myElements[] = getWord().getElementCount();
				int hisElements[] = target.getWord().getElementCount();

				// The target's defence profile starts from its own word elements. Each worn Armor
				// then adds its element counts, and its level is added to hisTotalLevel. Other
				// worn items add nothing.
				int sum[] = new int[hisElements.length];
				for (int i = 0; i < hisElements.length; i++) {
					sum[i] = hisElements[i];
				}
				int hisTotalLevel = hisLevel;
				Iterator<UsableDungeonEntity> iterator = target.getInventory().getWornIterator();
				while (iterator.hasNext()) {
					UsableDungeonEntity entity = iterator.next();
					if (entity instanceof Armor) {
						int[] armorElements = entity.getElementCount();
						for (int i = 0; i < armorElements.length; i++) {
							sum[i] += armorElements[i];
						}
						// add the armor's level
						hisTotalLevel += entity.getWord().getValue();
					}
				}

				// The shooter's attack profile is the bow's elements plus the shooter's own word
				// elements. Both arrays are indexed with the bow's length.
				int mySum[] = new int[bowElements.length];
				for (int i = 0; i < bowElements.length; i++) {
					mySum[i] = bowElements[i] + myElements[i];
				}

				// Same elements -> factor=1
				float matchFactor = getElementMatchFactor(mySum, sum);
				// Example: after 3 or more waiting turns, with bowQuality 1, a perfect element
				// match (matchFactor = 1), equal level sum and target level, and skill and precision
				// 1, the damage is 50 * 1 * 1.5 = 75. With no match (matchFactor = 0) it is 25. The
				// int cast below truncates the result.
				float damage = BASIC_BOW_DAMAGE * waitFactor * (bowQuality * (0.5f + matchFactor)) * ((myLevel + bowLevel) / (float) hisTotalLevel) * skillFactor * typePrecision;
				// reduce condition
				int iDamage = (int) damage;
				// The damage is applied before the death check below, so the shot that drops the
				// condition to 0 is the one that slays.
				target.reduceCondition(iDamage);

				MessageSystem.getInstance().putMessage(R.string.shoot_msg_success, getName(), target.getName(), Integer.toString(iDamage));

				// Is the target slain?
				// choose the slain animation
				if (!target.isAlive()) {

					DungeonEventSource.getInstance().fireEvent(new DungeonEvent(this, DungeonEventAction.SLAYS, this, target, null));
					if (target instanceof Player) {
						((Player) target).rememberDeathBlow(mySum, sum, this);
					}

					// remove it from the dungeon.
					target.kill(this);

					AnimationScheduler scheduler = AnimationScheduler.getInstance();
					scheduler.createAnimationSet(1);
					scheduler.addAnimationToSet(target);
					scheduler.closeAnimationSet();

				} else { // condition got lessen, but target isn't dead

					AnimationScheduler scheduler = AnimationScheduler.getInstance();
					scheduler.createAnimationSet(0);
					scheduler.setProperties(new AnimationProperties(Integer.toString(-iDamage), 0, Color.RED, false));
					scheduler.addAnimationToSet(target);
					scheduler.closeAnimationSet();

				}
			} else {
				MessageSystem.getInstance().putMessage(R.string.shoot_not_wielded, getName());
			}
		}

	}

	/**
	 * Returns 1 minus half the summed distance between the normalized profiles. Identical
	 * proportions give 1 and fully disjoint elements give 0. Example: {2,2,0} against {0,4,0}
	 * normalizes to {.5,.5,0} and {0,1,0}. The distance is 1, halved to 0.5, which returns 0.5.
	 */
	public static float getElementMatchFactor(int[] count1, int[] count2) {

		float f1[] = normalizeElementCount(count1);
		float f2[] = normalizeElementCount(count2);

		float result = 0;
		for (int i = 0; i < f1.length; i++) {
			result += Math.abs(f1[i] - f2[i]);
		}
		// Each normalized array sums to at most 1, so the halved distance lies in 0..1. An
		// all-zero count normalizes to all zeros: two zero profiles give a factor of 1, and a zero
		// profile against a non-zero one gives 0.5.
		result /= 2;
		// Max. diff is 2 (normalized arrays),
		// but limit to 1.
		if (result > 1) {
			// This clamp stops float rounding from making the returned factor negative.
			result = 1;
		}
		return 1 - result;
	}

	/**
	 * Normalizes each element value. The sum of the each normalized value is
	 * 1.0.
	 * 
	 * @param count
	 * @return
	 */
	private static float[] normalizeElementCount(int[] count) {
		float[] result = new float[count.length];

		int sum = 0;
		for (int i = 0; i < count.length; i++) {
			sum += count[i];
		}

		// A zero sum leaves every entry at 0 and avoids dividing by zero.
		if (sum != 0) {
			for (int i = 0; i < count.length; i++) {
				result[i] = (float) count[i] / sum;
			}
		}

		return result;
	}
}
