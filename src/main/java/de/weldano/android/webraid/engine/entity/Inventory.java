/*
 * Holds a creature's items as entries carrying a worn flag, plus separate references to the
 * wielded weapon and bow, and a running weight total. add, remove, wear and takeOff mark the worn
 * and unworn caches stale, and the mutators other than reset fire one shared change event.
 * getTrash picks discard suggestions for each kind: addTrash ranks items and keeps only a few of
 * each kind, and addInferiorTrash drops items that another item of the same class beats outright.
 * The owner passed to the constructor is not stored.
 */
package de.weldano.android.webraid.engine.entity;

import de.weldano.android.util.EventObject;
import de.weldano.android.util.EventSource;
import de.weldano.android.webraid.engine.Kind;
import de.weldano.android.webraid.engine.entity.spell.HealthDrain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class Inventory extends EventSource {

	private static class InventoryItem implements Serializable {

		public InventoryItem(UsableDungeonEntity entity, boolean worn) {

			this.entity = entity;

			this.worn = worn;
		}

		UsableDungeonEntity entity;

		boolean worn;

	}

	/**
	 * add accepts an item only while the new total stays strictly below this: 25 carried plus an
	 * item weighing 3 gives 28, which is rejected.
	 */
	private static final float MAX_WEIGHT = 28f;

	private static final float TRASH_FACTOR = 0.7f;

	private Weapon wielded;

	private ArrayList<InventoryItem> list = new ArrayList<InventoryItem>();

	private Bow bow;

	/**
	 * One event object reused for every change notification; as a transient field it is left out
	 * of serialization.
	 */
	private transient EventObject theOneEvent = new EventObject(this, "inventory changed");

	/**
	 * Null means stale; cache() rebuilds this list and notWornCache together from list.
	 */
	private ArrayList<UsableDungeonEntity> wornCache = null;

	private ArrayList<UsableDungeonEntity> notWornCache = null;

	/**
	 * Sum of the weights of added items; remove subtracts the removed entity's weight.
	 */
	private float currWeight = 0;

	public Inventory(Creature owner) {

	}

	public int getWornSize() {

		return getCount(true, false, null);
	}

	private void cache() {

		// Rebuilt on every call, even when the caches are already current; list order is kept.
		wornCache = new ArrayList<UsableDungeonEntity>();

		notWornCache = new ArrayList<UsableDungeonEntity>();

		for (InventoryItem item : list) {

			if (item.worn) {

				wornCache.add(item.entity);

			} else {

				notWornCache.add(item.entity);
			}
		}
	}

	public Iterator<UsableDungeonEntity> getWornIterator() {

		cache();

		return wornCache.iterator();
	}

	public Iterator<UsableDungeonEntity> getNonWornIterator() {

		cache();

		return notWornCache.iterator();
	}

	public int getCount(boolean showOnlyWorn, boolean showOnlyUnworn, Class entityClass) {

		int count = 0;

		for (InventoryItem item : list) {

			// Both flags true counts every item, while both false counts none. The class must
			// match exactly, so subclasses are not counted.
			if ((showOnlyWorn && item.worn) || (showOnlyUnworn && !item.worn)) {

				if (entityClass != null) {

					if (item.entity.getClass() == entityClass) {

						count++;

					}

				} else {

					count++;
				}
			}
		}

		return count;
	}

	/**
	 * Find best of a kind
	 */
	public UsableDungeonEntity getBest(boolean showOnlyWorn, boolean showOnlyUnworn, Class entityClass) {

		UsableDungeonEntity best = null;

		// Starting below zero lets an item whose value is 0 still be chosen. Because of the strict
		// greater-than check, the earliest of several tied items wins.
		float bestVal = -1f;

		for (InventoryItem item : list) {

			if ((showOnlyWorn && item.worn) || (showOnlyUnworn && !item.worn)) {

				if (entityClass == null || item.entity.getClass() == entityClass) {

					int level = item.entity.getLevel();

					int condition = item.entity.getConditionInPercent();

					float skill = item.entity.getSkillFactor();

					// For example, level 3, condition 80 and skill 0.5 give 120. Returns null when
					// no item passes the filters.
					float val = level * condition * skill;

					if (val > bestVal) {

						bestVal = val;

						best = item.entity;

					}
				}
			}
		}

		return best;
	}

	public Iterator<UsableDungeonEntity> getIterator() {

		return new EntityIterator();
	}

	void wear(WearableDungeonEntity armor) {

		InventoryItem item = getItem(armor);

		// The caches are cleared and the event fires even when the armor is not in the inventory.
		if (item != null) {

			item.worn = true;
		}

		wornCache = null;

		notWornCache = null;

		this.fireEvent(theOneEvent);
	}

	void takeOff(WearableDungeonEntity armor) {

		InventoryItem item = getItem(armor);

		if (item != null) {

			item.worn = false;
		}

		wornCache = null;

		notWornCache = null;

		this.fireEvent(theOneEvent);
	}

	void wield(Weapon entity) {

		// Stored without checking that the weapon is in the list; the worn caches do not cover
		// wielded items, so they stay valid.
		wielded = entity;

		this.fireEvent(theOneEvent);

	}

	public Weapon getWieldedWeapon() {

		return wielded;
	}

	public List<UsableDungeonEntity> getEntitiesByKind(Kind specialisation, boolean wornOnly) {

		List<UsableDungeonEntity> entities = new ArrayList<UsableDungeonEntity>();

		for (InventoryItem item : list) {

			// With wornOnly false, every item of the kind is returned.
			if (wornOnly && !item.worn) {

				continue;
			}

			if (item.entity.getWord().getKind() == specialisation) {

				entities.add(item.entity);
			}
		}

		return entities;
	}

	public List<UsableDungeonEntity> getEntitiesByKind(Kind specialisation, boolean showOnlyWorn, boolean showOnlyUnworn) {

		List<UsableDungeonEntity> entities = new ArrayList<UsableDungeonEntity>();

		for (InventoryItem item : list) {

			if ((showOnlyWorn && item.worn) || (showOnlyUnworn && !item.worn)) {

				if (item.entity.getWord().getKind() == specialisation) {

					entities.add(item.entity);
				}
			}
		}

		return entities;
	}

	public boolean containsWorn(WearableDungeonEntity entity) {

		// Quick shot

		if (wornCache != null) {

			// notWornCache != null when wornCache != null

			return wornCache.contains(entity);

		}

		// Dirty shot

		InventoryItem item = getItem(entity);

		return item != null && item.worn;
	}

	/**
	 *  Intended for internal use only
	 */
	private InventoryItem getItem(UsableDungeonEntity entity) {

		// Compares by identity rather than equals and returns the first matching entry.
		for (InventoryItem item : list) {

			if (item.entity == entity) {

				return item;
			}
		}

		return null;
	}

	public boolean contains(UsableDungeonEntity entity) {

		return getItem(entity) != null;
	}

	boolean add(UsableDungeonEntity entity) {

		float weight = currWeight + entity.getWeight();

		// Nothing checks whether the entity is already held, so each accepted call adds a new
		// unworn entry and its weight.
		if (weight < MAX_WEIGHT) {

			list.add(new InventoryItem(entity, false));

			notWornCache = null;

			wornCache = null;

			currWeight = weight;

			this.fireEvent(theOneEvent);

			return true;

		} else {
			return false;
		}

	}

	boolean remove(UsableDungeonEntity entity) {

		boolean removedSomething = false;

		Iterator<InventoryItem> iter = list.iterator();

		while (iter.hasNext()) {

			InventoryItem item = iter.next();

			// Removes every entry holding this same object.
			if (item.entity == entity) {

				iter.remove();

				removedSomething = true;
			}
		}

		// Returns before the caches are touched or the event fires when nothing matched.
		if (!removedSomething) {

			return false;

		}

		wornCache = null;

		notWornCache = null;

		// Clears the wielded weapon or bow reference when it points at the removed entity.
		if (entity == wielded) {

			wielded = null;

		} else if (entity == bow) {

			bow = null;
		}

		currWeight -= entity.getWeight();

		this.fireEvent(theOneEvent);

		return true;
	}

	public void reset() {

		// Unlike the other mutators, this fires no change event.
		list.clear();

		wielded = null;

		bow = null;

		wornCache = null;

		notWornCache = null;

		currWeight = 0;
	}

	private class EntityIterator implements Iterator<UsableDungeonEntity> {

		private Iterator<InventoryItem> backing = list.iterator();

		@Override
		public boolean hasNext() {

			return backing.hasNext();
		}

		@Override
		public UsableDungeonEntity next() {

			return backing.next().entity;
		}

		@Override
		public void remove() {

			backing.remove();

		}

	}

	float getWeight() {

		return currWeight;
	}

	public List<UsableDungeonEntity> getTrash() {

		ArrayList<UsableDungeonEntity> trash = new ArrayList<UsableDungeonEntity>();

		// Weapons and bows keep 1, armor keeps 2 and amulets keep 4. Each call ranks against the
		// best item of its class and passes in all items of the matching kind, worn or not.
		addTrash(getBest(true, true, Weapon.class), getEntitiesByKind(Kind.WEAPON, true, true), trash, TRASH_FACTOR, false, false, 1);

		addTrash(getBest(true, true, Bow.class), getEntitiesByKind(Kind.BOW, true, true), trash, TRASH_FACTOR, false, false, 1);

		addTrash(getBest(true, true, Armor.class), getEntitiesByKind(Kind.ARMOR, true, true), trash, TRASH_FACTOR, true, false, 2);

		addTrash(getBest(true, true, Amulet.class), getEntitiesByKind(Kind.SPELL, true, true), trash, TRASH_FACTOR, false, true, 4);

		addInferiorTrash(Book.class, trash, getEntitiesByKind(Kind.BOOK, true, true), false);

		return trash;
	}

	/**
	 * Adds entities of the given class to the trash if another one with the same elements, at least the same level and a better skill exists.
	 */
	private void addInferiorTrash(Class entityClass, ArrayList<UsableDungeonEntity> trash, List<UsableDungeonEntity> all, boolean checkCondition) {

		// The HealthDrain check comes first; if it marks the candidate, the comparison loop is
		// skipped.
		for (UsableDungeonEntity cand : all) {

			if (cand.getClass() != entityClass) {

				continue;
			}

			float candSkill = cand.getSkillFactor();

			if (checkCondition) {

				candSkill *= cand.getConditionInPercent();
			}

			boolean found = false;

			if (cand instanceof Book && ((Book) cand).bookSpell.getClass() == HealthDrain.class && candSkill >= 1.0f) {

				trash.add(cand);

				found = true;
			}

			if (!found) {

				int candLevel = cand.getLevel();

				int[] candNum = cand.getElementCount();

				for (UsableDungeonEntity compare : all) {

					if (cand == compare) {

						continue;
					}

					// Stops looking once the candidate is marked, so each candidate is added to
					// trash at most once.
					if (found) {

						continue;
					}

					if (compare.getClass() != entityClass) {

						continue;
					}

					if (compare.getLevel() < candLevel) {

						continue;
					}

					float compareSkill = compare.getSkillFactor();

					if (checkCondition) {

						compareSkill *= compare.getConditionInPercent();
					}

					// A comparison item must have at least the candidate's level and strictly
					// higher skill (times condition when checkCondition is set). Two level-5
					// armors with skill 0.8 at condition 50 (40) and 0.9 at condition 60 (54) with
					// equal element counts put the first in trash.
					if (compareSkill <= candSkill) {

						continue;
					}

					int[] compareNum = compare.getElementCount();

					boolean allNumSame = true;

					// Iterates over the comparison item's element array and reads the candidate's
					// array at the same indexes.
					for (int i = 0; i < compareNum.length && allNumSame; i++) {

						if (compareNum[i] != candNum[i]) {

							allNumSame = false;

						}

					}

					if (allNumSame) {

						trash.add(cand);

						found = true;
					}
				}
			}

		}

	}

	private void addTrash(UsableDungeonEntity best, List<UsableDungeonEntity> all, ArrayList<UsableDungeonEntity> trash, float trashFactor,
			boolean oneElementIsGreat, boolean oneElementIsTrash, int maxKeep) {

		if (best == null) {

			return;
		}

		// Does nothing when the kind holds no more than maxKeep items.
		if (all.size() <= maxKeep) {

			return;
		}

		List<UsableDungeonEntity> trashCandidates = new ArrayList<UsableDungeonEntity>();

		List<UsableDungeonEntity> keep = new ArrayList<UsableDungeonEntity>();

		for (UsableDungeonEntity entity : all) {

			// We don't want to throw out elemental stuff

			int differentElements = 0;

			int[] count = entity.elementCount;

			for (int i = 0; i < count.length; i++) {

				if (count[i] > 0) {

					differentElements++;
				}
			}

			// An item is kept outright only when its condition is above 10 and it has no element,
			// or it has one element while oneElementIsGreat is set and oneElementIsTrash is not.
			// Armor can therefore keep single-element items, while weapons, bows and spells keep
			// only element-free ones. Universe benders are always kept.
			if (differentElements == 1 && oneElementIsTrash || differentElements == 1 && !oneElementIsGreat || differentElements > 1 || entity.condition <= 10) {

				if (entity.isUniverseBender) {

					keep.add(entity);

				} else {

					trashCandidates.add(entity);
				}

			} else {

				keep.add(entity);
			}
		}

		Comparator<UsableDungeonEntity> comparator = new Comparator<UsableDungeonEntity>() {

			@Override
			public int compare(UsableDungeonEntity left, UsableDungeonEntity right) {

				float leftFactor = left.skillFactor * left.condition * left.getLevel();

				float rightFactor = right.skillFactor * right.condition * right.getLevel();

				if (leftFactor != rightFactor) {

					// Sorts ascending by skill times condition times level, so first() is the
					// weakest candidate.
					return leftFactor > rightFactor ? 1 : -1;

				} else {

					if (left == right) {

						return 0;
					}

					int differentElementsLeft = 0;

					int[] count;

					count = left.elementCount;

					for (int i = 0; i < count.length; i++) {

						if (count[i] > 0) {

							differentElementsLeft++;
						}
					}

					int differentElementsRight = 0;

					count = right.elementCount;

					for (int i = 0; i < count.length; i++) {

						if (count[i] > 0) {

							differentElementsRight++;
						}
					}

					if (differentElementsLeft != differentElementsRight) {

						return differentElementsLeft - differentElementsRight;

					}

					// Guarantee uniqueness: two items of the same name stay apart

					int byName = left.getName().compareTo(right.getName());

					// Returns 0 only for the same object, so the TreeSet does not drop distinct
					// items that tie on value, element count and name.
					return byName != 0 ? byName : Integer.compare(System.identityHashCode(left), System.identityHashCode(right));

				}

			}
		};

		// Counts the slots left after the outright keeps, never fewer than maxKeep / 2. For armor,
		// maxKeep is 2; with 3 keeps the count is -1, which is raised to 1. For weapons, maxKeep /
		// 2 is 0, so one outright keep sends every candidate to trash.
		int maxKeepDiff = maxKeep - keep.size();

		if (maxKeepDiff < maxKeep / 2) {

			maxKeepDiff = maxKeep / 2;
		}

		TreeSet<UsableDungeonEntity> bestElements = new TreeSet<UsableDungeonEntity>(comparator);

		for (UsableDungeonEntity entity : trashCandidates) {

			bestElements.add(entity);

			// Evicts the weakest item each time the set overflows, so the strongest maxKeepDiff
			// candidates survive. With maxKeep 4, one outright keep and five candidates, the two
			// weakest are trashed.
			if (bestElements.size() > maxKeepDiff) {

				UsableDungeonEntity cand = bestElements.first();

				bestElements.remove(cand);

				trash.add(cand);

			}
		}

		for (UsableDungeonEntity entity : bestElements) {

			keep.add(entity);
		}

		if (keep.size() > 2) {

			// The kept items are then checked again as armor, this time with condition taken into
			// account.
			addInferiorTrash(Armor.class, trash, keep, true);
		}
	}

	public Bow getWieldedBow() {

		return bow;
	}

	public void wieldBow(Bow entity) {

		bow = entity;

		this.fireEvent(theOneEvent);

	}
}
