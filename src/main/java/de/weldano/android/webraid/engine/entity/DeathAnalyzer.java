/*
 * Explains a player's death by trying a fixed list of rules in priority order and keeping the
 * localized text of the first rule whose test passes. setDeath stores the death context in fields
 * that the inner Rule classes read, so it has to run before any rule is evaluated, and
 * getSuggestion returns whatever the latest setDeath call produced. Each rule's matches() also
 * fills that rule's own fields, such as the chosen weapon, armor, amulet or escape direction, and
 * its text methods then read them. For this reason the text methods are only called right after
 * their own matches() returned true. An exception thrown while rules are evaluated leads to the
 * generic no-clue text.
 */
package de.weldano.android.webraid.engine.entity;

import android.util.Log;

import de.weldano.android.webraid.PageSelectionActivity;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.FightFormulas;
import de.weldano.android.webraid.engine.Kind;

import java.util.List;

public class DeathAnalyzer {

	private AbstractLevelContent level;

	private Player player;

	private Creature killer;

	private String suggestion;

	/**
	 * True when the creature the player attacked in the last step is the killer itself, compared
	 * by reference.
	 */
	private boolean lastWasAttack;

	/**
	 * True when the player attacked some creature in the last step, but not the killer.
	 */
	private boolean lastWasAttackOthers;

	/**
	 * Number of blocks the player still had, read only by ShouldHaveUsedABlockRule.
	 */
	private int blocks;

	/**
	 * Order decides the result because only the first match counts. A death from the player's own
	 * books is reported before any equipment advice, and the token purchase hint is the last
	 * resort.
	 */
	private Rule[] rules = {new CarefullyReadBooksRule(), new UseMagicGreaseRule(), new HasBetterWeaponRule(),
			new ShouldHaveWornArmorRule(),
			new ShouldHaveRunRule(), new CouldBeFasterRule(), new ShouldHaveUsedABlockRule(),
			new ShouldHaveAttackedDifferently(), new ShouldHavePurchasedTokenRule()};

	public DeathAnalyzer() {
	}

	public void setDeath(Player p, Creature k, AbstractLevelContent l, int numBlocks,
			Creature theCreaturePlayerHasAttackedInLastStep) {
		player = p;
		killer = k;
		level = l;
		blocks = numBlocks;
		lastWasAttack = theCreaturePlayerHasAttackedInLastStep == killer;
		lastWasAttackOthers = theCreaturePlayerHasAttackedInLastStep != null && !lastWasAttack;
		boolean found = false;
		try {
			// The loop ends at the first match, so later rules never run and never overwrite the
			// fields of an earlier rule.
			for (int i = 0; i < rules.length && !found; i++) {
				Rule rule = rules[i];
				if (rule.matches()) {
					// The analysis and the suggestion are joined directly with no separator, so
					// the translated strings have to carry their own spacing.
					suggestion = rule.getSituationAnalysis() + rule.getSuggestion();
					found = true;
				}
			}
		} catch (Exception e) {
			Log.e("Webraid", "Error In DeathAnalyzer", e);
			found = false;
		}
		if (!found) {
			suggestion = Names.getTranslation(R.string.deathanalyzer_noclue);
		}
	}

	/**
	 * Ordered row by row from the north-west to the south-east corner of the 3x3 block around the
	 * player, with "here" in the centre. This matches the scan order of hasSafeNeighborSquare,
	 * where the index is (dy+1)*3+(dx+1).
	 */
	private static final int[] DIRECTIONS = {R.string.northwest, R.string.north, R.string.northeast,
			R.string.west, R.string.here, R.string.east, R.string.southwest, R.string.south, R.string.southeast};

	private abstract class Rule {
		public abstract boolean matches();

		public abstract String getSuggestion();

		public abstract String getSituationAnalysis();

		/**
		 * Scans the 3x3 block around the player top to bottom and left to right, including the
		 * player's own square, and returns the translated direction of the first safe square, or
		 * null if no square is safe. For a player at (5,5) the scan starts at (4,4), which is
		 * index 0 (north-west), and (6,5) is index 5 (east).
		 */
		protected String hasSafeNeighborSquare() {
			int px = level.getPlayerX();
			int py = level.getPlayerY();
			int i = 0;
			for (int y = py - 1; y <= py + 1; y++) {
				for (int x = px - 1; x <= px + 1; x++) {
					if (isSafe(x, y)) {
						return Names.getTranslation(DIRECTIONS[i]);
					}
					i++;
				}
			}
			return null;
		}

		/**
		 * A square counts as safe only if it is on the map and neither it nor any of its eight
		 * on-map neighbours holds an entity. Neighbours that fall off the map are skipped rather
		 * than counted as blocked.
		 */
		private boolean isSafe(int x, int y) {
			int xsize = level.getXSize();
			int ysize = level.getYSize();
			if (x < 0 || x >= xsize || y < 0 || y >= ysize) {
				return false;
			}
			for (int dx = -1; dx <= 1; dx++) {
				int newX = x + dx;
				if (newX < 0 || newX >= xsize) {
					continue;
				}
				for (int dy = -1; dy <= 1; dy++) {
					int newY = y + dy;
					if (newY < 0 || newY >= ysize) {
						continue;
					}
					if (level.getEntityAt(newX, newY) != null) {
						return false;
					}
				}
			}
			return true;
		}
	}

	private class CarefullyReadBooksRule extends Rule {
		@Override
		public boolean matches() {
			// The killer being the player means the player caused their own death.
			return killer == player;
		}

		@Override
		public String getSuggestion() {
			return Names.getTranslation(R.string.dean_careful_with_books);
		}

		@Override
		public String getSituationAnalysis() {
			return Names.getTranslation(R.string.dean_not_careful_with_books);
		}
	}

	private class ShouldHaveAttackedDifferently extends Rule {
		@Override
		public boolean matches() {
			return lastWasAttackOthers;
		}

		@Override
		public String getSuggestion() {
			return Names.getTranslation(R.string.dean_killthismonster, killer.getName());
		};

		@Override
		public String getSituationAnalysis() {
			return Names.getTranslation(R.string.dean_attackedwrong, killer.getName());
		};
	}

	private class ShouldHavePurchasedTokenRule extends Rule {
		@Override
		public boolean matches() {
			// Needs at least 11 total monster kills and no purchase recorded in
			// PageSelectionActivity.
			return player.getTotalMonsterKills() >= 11 && !PageSelectionActivity.hasPurchased;
		}

		@Override
		public String getSuggestion() {
			return Names.getTranslation(R.string.dean_buytoken);
		};

		@Override
		public String getSituationAnalysis() {
			return Names.getTranslation(R.string.dean_noskills);
		};
	}

	private class HasBetterWeaponRule extends Rule {
		/**
		 * Ratio of the alternative weapon's total damage to the wielded one's, shown to one
		 * decimal. It is 1000 when the wielded weapon's total is zero, and 1.0 for the element-fit
		 * case.
		 */
		private double factor;
		private Weapon hisWeapon;
		private Weapon betterWeapon;
		private Weapon betterSuitedWeapon;
		/**
		 * Used in betterElementFit for elements the killer has none of, so a gain in such an
		 * element counts three units per unit of difference.
		 */
		private static final double ZERO_ELEMENT_WEIGHS_WHAT = 3.0;
		private static final double WEAPON_SURELY_BETTER_FACTOR = 1.1;
		private static final double WEAPON_COMPETITIVE_FACTOR = 0.8;

		@Override
		public boolean matches() {
			hisWeapon = player.getInventory().getWieldedWeapon();
			List<UsableDungeonEntity> weapons = player.getInventory().getEntitiesByKind(Kind.WEAPON, false);
			if (hisWeapon != null) {
				betterWeapon = null;
				double[] hisPower = getDamage(hisWeapon);
				double sum = 0.0;
				for (int i = 0; i < hisPower.length; i++) {
					sum += hisPower[i];
				}
				// A weapon must beat the current total by more than 10%. For a total of 20 it
				// needs more than 22, and the bar then rises to each new best so that the
				// strongest candidate wins.
				double valueToBeat = WEAPON_SURELY_BETTER_FACTOR * sum;
				for (UsableDungeonEntity weapon : weapons) {
					Weapon w = (Weapon) weapon;
					double[] alternative = getDamage(w);
					double altSum = 0.0;
					for (int i = 0; i < alternative.length; i++) {
						altSum += alternative[i];
					}
					if (altSum > valueToBeat) {
						betterWeapon = w;
						valueToBeat = altSum;
						if (sum > 0.0) {
							factor = altSum / sum;
						} else {
							factor = 1000.0;
						}
					}
				}
				if (betterWeapon == null) {
					// no clearly stronger weapon: look for one whose elements suit the killer better
					double[] killerElements = killer.gatherWeightedElements();
					betterSuitedWeapon = null;
					for (UsableDungeonEntity weapon : weapons) {
						Weapon w = (Weapon) weapon;
						double[] alternative = getDamage(w);
						double altSum = 0.0;
						for (int i = 0; i < alternative.length; i++) {
							altSum += alternative[i];
						}
						// Here a candidate only needs more than 80% of the current total, for
						// example more than 16 when the current total is 20. The first such
						// candidate whose elements fit the killer better is taken.
						if (altSum > sum * WEAPON_COMPETITIVE_FACTOR) {
							if (betterElementFit(w.gatherWeightedElements(), hisWeapon.gatherWeightedElements(),
									killerElements)) {
								factor = 1.0;
								betterSuitedWeapon = w;
								return true;
							}
						}
					}
					return false;
				} else {
					return true;
				}
			} else {
				// With nothing wielded, the first weapon in the list is suggested and factor is
				// left untouched.
				boolean result;
				if (weapons.size() > 0) {
					betterWeapon = (Weapon) weapons.get(0);
					result = true;
				} else {
					result = false;
				}
				return result;
			}
		}

		/**
		 * Sums the per-element difference between the new and old weapon. Each difference is
		 * divided by the killer's weight in that element, or multiplied by 3 where the killer has
		 * none, and a positive sum means a better fit. A difference of 1 counts 2 where the killer
		 * weighs 0.5 and 3 where the killer weighs 0.
		 */
		private boolean betterElementFit(double[] newweapon, double[] oldweapon, double[] judge) {
			double sum = 0.0;
			for (int i = 0; i < judge.length; i++) {
				if (judge[i] > 0.0) {
					sum += (newweapon[i] - oldweapon[i]) / judge[i];
				} else {
					sum += (newweapon[i] - oldweapon[i]) * ZERO_ELEMENT_WEIGHS_WHAT;
				}
			}
			return sum > 0;
		}

		/**
		 * Base level = word value × condition × skill factor × player skill ÷ 100, plus the grease
		 * level. Value 5, condition 80 and both skills at 1 give 4.0, and grease 2 raises it to
		 * 6.0. Each element weight is then combined with this level, and the result is combined
		 * with a zero self value.
		 */
		private double[] getDamage(Weapon w) {
			Element[] elements = Element.values();
			double[] result = new double[elements.length];
			double[] wResult = w.gatherWeightedElements();
			double levelValue = w.getWord().getValue() * w.getConditionInPercent();
			levelValue *= w.getSkillFactor();
			levelValue *= player.getSkillWithWeapon(w);
			levelValue /= 100.0;
			int greaseValue = w.getGreaseLevel();
			levelValue += greaseValue;
			for (int i = 0; i < wResult.length; i++) {
				double currVal = FightFormulas.combineElementAndBaseLevel(wResult[i], levelValue);
				result[i] = FightFormulas.combineSelfAndWeapon(result[i], currVal);
			}
			return result;
		}

		@Override
		public String getSuggestion() {
			if (betterWeapon != null) {
				if (hisWeapon == null) {
					return Names.getTranslation(R.string.dean_you_might_want_to_wield, betterWeapon.getName());
				} else {
					// The factor is rounded half up to one decimal, so 1.46 gives floor(15.1)/10 =
					// 1.5.
					return Names.getTranslation(R.string.dean_betterweapon, betterWeapon.getName(),
							Math.floor(factor * 10.0 + 0.5) / 10.0, hisWeapon.getName());
				}
			} else {
				// Only reached when matches() found an element-fit weapon, which sets
				// betterSuitedWeapon.
				return Names.getTranslation(R.string.dean_strongerelementweapon, betterSuitedWeapon.getName(),
						killer.getName());
			}
		}

		@Override
		public String getSituationAnalysis() {
			if (hisWeapon == null) {
				return Names.getTranslation(R.string.dean_notweald);
			} else {
				return Names.getTranslation(R.string.dean_badwield);
			}
		}
	}

	private class ShouldHaveUsedABlockRule extends Rule {
		@Override
		public boolean matches() {
			// Applies only when the player attacked nothing in the last step and still had blocks.
			return !lastWasAttack && !lastWasAttackOthers && blocks > 0;
		}

		@Override
		public String getSuggestion() {
			return Names.getTranslation(R.string.dean_useblock);
		}

		@Override
		public String getSituationAnalysis() {
			return Names.getTranslation(R.string.dean_blocksleft);
		}
	}

	private class CouldBeFasterRule extends Rule {
		private Amulet currentAmulet;
		private Amulet betterAmulet;
		private static final float WEIGHT_RELEVANT_FACTOR = 1.1f;

		@Override
		public boolean matches() {
			float hisWeight = killer.getWeight() + killer.getInventoryWeight();
			float myWeight = player.getWeight() + player.getInventoryWeight();
			boolean result;
			// The player's total weight, inventory included, must exceed the killer's by more than
			// 10%. A killer of 50 means the player has to be over 55.
			if (WEIGHT_RELEVANT_FACTOR * hisWeight < myWeight) {
				List<UsableDungeonEntity> amulets = player.getInventory().getEntitiesByKind(Kind.SPELL, false);
				// The list fetched with true is treated as the worn amulets, and its first entry
				// is taken as the current one.
				List<UsableDungeonEntity> wornamulets = player.getInventory().getEntitiesByKind(Kind.SPELL, true);
				if (wornamulets.size() != 0) {
					currentAmulet = (Amulet) wornamulets.get(0);
				} else {
					if (amulets.size() == 0) {
						// player has no amulet
						return false;
					} else {
						// No amulet is worn but one is carried, so the first carried one is
						// suggested without comparing.
						currentAmulet = null;
						betterAmulet = (Amulet) amulets.get(0);
						return true;
					}
				}
				// Starting at zero means only a strictly positive combined gain selects an
				// alternative.
				float bestValDiff = 0.0f;
				betterAmulet = null;
				for (UsableDungeonEntity entity : amulets) {
					Amulet alternative = (Amulet) entity;
					// The gain is the player's reduction in added magic weight plus the extra
					// weight the alternative takes from the killer.
					float valDiff = compareAmuletsForPlayer(alternative, currentAmulet);
					valDiff += compareAmuletsForMonster(killer, alternative, currentAmulet);
					if (valDiff > bestValDiff) {
						betterAmulet = alternative;
						bestValDiff = valDiff;
					}
				}
				return betterAmulet != null;
			} else {
				return false;
			}
		}

		private float compareAmuletsForMonster(Creature monster, Amulet alternative, Amulet current) {
			return getMonsterWeight(monster, alternative) - getMonsterWeight(monster, current);
		}

		/**
		 * Spreads the killer's weight over the amulet's total element count. Each element's
		 * overlap, the smaller of the amulet's and the killer's count, is then scaled by that
		 * share, the amulet strength (value × skill × condition ÷ 100) and 0.1. Killer weight 40
		 * with 4 amulet elements gives 10 per element, and value 5 at full condition with overlap
		 * 2 gives 2×10×5×0.1 = 10. An amulet with no elements scores 0.
		 */
		private float getMonsterWeight(Creature killer, Amulet amulet) {
			int totalElementCount = 0;
			int[] myElements = amulet.getWord().getElementCount();
			int[] elements = killer.getWord().getElementCount();
			for (int i = 0; i < myElements.length; i++) {
				totalElementCount += myElements[i];
			}
			float weightPerElement;
			if (totalElementCount == 0) {
				weightPerElement = 0.0f;
			} else {
				weightPerElement = killer.getWeight() / totalElementCount;
			}
			float magicWeightAdd = 0.0f;
			float factor = amulet.getWord().getValue();
			factor *= amulet.getSkillFactor();
			factor *= amulet.getConditionInPercent();
			factor /= 100.0f;
			for (int i = 0; i < myElements.length; i++) {
				int num = Math.min(myElements[i], elements[i]);
				magicWeightAdd += (float) num * weightPerElement * factor * 0.1f;
			}
			return magicWeightAdd;
		}

		private float compareAmuletsForPlayer(Amulet alternative, Amulet current) {
			// Positive when the alternative adds less magic weight to the player than the current
			// amulet does.
			return player.getMagicWeightAdd(current) - player.getMagicWeightAdd(alternative);
		}

		@Override
		public String getSuggestion() {
			return Names.getTranslation(R.string.dean_betteramulet, betterAmulet.getName());
		}

		@Override
		public String getSituationAnalysis() {
			if (currentAmulet == null) {
				return Names.getTranslation(R.string.dean_noamulet);
			} else {
				return Names.getTranslation(R.string.dean_notbestamuletforkiller, killer.getName());
			}
		}
	}

	private class ShouldHaveRunRule extends Rule {
		private String direction;

		@Override
		public boolean matches() {
			// The direction is computed even when the rule fails, but the rule matches only when
			// the player was fighting the killer and a safe square existed.
			direction = hasSafeNeighborSquare();
			return direction != null && lastWasAttack;
		}

		@Override
		public String getSuggestion() {
			return Names.getTranslation(R.string.dean_shouldmoveaway, direction);
		}

		@Override
		public String getSituationAnalysis() {
			return Names.getTranslation(R.string.dean_tooweak);
		}
	}

	private class UseMagicGreaseRule extends Rule {
		private UsableDungeonEntity grease;

		@Override
		public boolean matches() {
			List<UsableDungeonEntity> greases = player.getInventory().getEntitiesByKind(Kind.GREASE, false);
			for (UsableDungeonEntity entity : greases) {
				// The first grease with a positive word value that is not consumed is kept for the
				// analysis text.
				if (entity.getWord().getValue() > 0 && !((Grease) entity).isConsumed()) {
					grease = entity;
					return true;
				}
			}
			return false;
		}

		@Override
		public String getSuggestion() {
			return "By using this magic grease you could have improved the power of your sword or the strength of your armor temporarily.";
		}

		@Override
		public String getSituationAnalysis() {
			return "There was a magic grease in your inventory: " + grease.getName() + ".";
		}
	}

	public String getSuggestion() {
		return suggestion;
	}

	private class ShouldHaveWornArmorRule extends Rule {

		private Armor exampleArmor = null;
		private Armor myArmor = null;

		@Override
		public boolean matches() {
			List<UsableDungeonEntity> wornArmor = player.getInventory().getEntitiesByKind(Kind.ARMOR, true, false);
			List<UsableDungeonEntity> nonWornArmor = player.getInventory().getEntitiesByKind(Kind.ARMOR, false, true);
			boolean result;
			// More than one worn armor piece produces no armor advice.
			if (wornArmor.size() > 1) {
				result = false;
			} else if (wornArmor.size() == 0 && nonWornArmor.size() > 0) {
				myArmor = null;
				exampleArmor = (Armor) nonWornArmor.get(0);
				result = true;
			} else if (wornArmor.size() == 0) {
				// no armor at all
				result = false;
			} else {
				// Keeps the carried, non-worn armor with the highest level × condition × skill
				// factor. Any piece scoring zero or less is never chosen.
				float bestNonWornValue = 0.0f;
				UsableDungeonEntity bestNonWornArmor = null;
				for (UsableDungeonEntity entity : nonWornArmor) {
					float val = getArmorValue(entity);
					if (val > bestNonWornValue) {
						bestNonWornArmor = entity;
						bestNonWornValue = val;
					}
				}
				float myValue = getArmorValue(wornArmor.get(0));
				exampleArmor = (Armor) bestNonWornArmor;
				myArmor = (Armor) wornArmor.get(0);
				// Matches when the worn armor scores below 80% of the best alternative, for
				// example below 80 when the best scores 100. With no positive alternative the best
				// value stays 0, so this rarely holds.
				return myValue < bestNonWornValue * 0.8;
			}
			return result;
		}

		private float getArmorValue(UsableDungeonEntity e) {
			return e.getLevel() * e.getConditionInPercent() * e.getSkillFactor();
		}

		@Override
		public String getSuggestion() {
			return Names.getTranslation(R.string.dean_armor_suggestion, exampleArmor.getName());
		}

		@Override
		public String getSituationAnalysis() {
			if (myArmor == null) {
				return Names.getTranslation(R.string.dean_no_armor);
			} else {
				return Names.getTranslation(R.string.dean_bad_armor, exampleArmor.getName());
			}
		}
	}
}
