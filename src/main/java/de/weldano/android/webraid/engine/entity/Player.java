/*
 * Models the single player-controlled creature on top of Creature's combat, equipment and
 * inventory handling, adding scoring, achievement bookkeeping, universe-bender adjustments and
 * death analysis. A static instance is built when the class loads and is handed out by
 * getInstance, and reset clears per-game state on it. Combat, pickup and drop overrides call the
 * superclass first and only then update webRaidScore, statistics and achievements, firing
 * "changed", "score" or "arrows" events to listeners added through addPlayerListener. Wearing or
 * removing an amulet runs applyMagicWeight, which reports the resulting weight change through the
 * dungeon callback. Death-blow force arrays live in static fields, so the static
 * getDeathDescription can build game-over text without an instance.
 */
package de.weldano.android.webraid.engine.entity;

import android.content.Context;
import android.graphics.Color;

import de.weldano.android.util.EventListener;
import de.weldano.android.util.EventObject;
import de.weldano.android.util.EventSource;
import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.UniverseBender;
import de.weldano.android.webraid.engine.UniverseBendingMgr;
import de.weldano.android.webraid.engine.dungeongeneration.DefaultWord;
import de.weldano.android.webraid.engine.entity.spell.DefaultMagica;
import de.weldano.android.webraid.engine.entity.spell.Magica;
import de.weldano.android.webraid.engine.global.Achievable;
import de.weldano.android.webraid.engine.global.AchievementKind;
import de.weldano.android.webraid.engine.global.DefaultDungeonAchievable;
import de.weldano.android.webraid.engine.global.GameStatistics;
import de.weldano.android.webraid.social.AchievementIds;
import de.weldano.android.webraid.social.SwarmManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Player extends Creature {
	/**
	 * Multiplies element power and move time while BIG_PLAYER is active and divides them under
	 * SMALL_PLAYER; a move time of 1.0 becomes 3.0 or about 0.333.
	 */
	private static final int BIG_PLAYER_FACTOR = 3;
	// For matrix setting...
	private static final float MATRIX_FACTOR = 20;
	/**
	 * Subtracted from webRaidScore on every decreaseBlocks call, so heavy block use can push the
	 * score below zero.
	 */
	private static final int BLOCK_USED_MALUS = 25;
	private Amulet wornAmulet;
	/**
	 * Marked transient, so it is skipped whenever the object is serialized.
	 */
	private transient List<Achievable> achievements = new ArrayList<Achievable>();
	/**
	 * Holds the sum of the levels of killed monsters, not a kill count: killing a level 4 and a
	 * level 7 monster gives 11.
	 */
	private int totalMonsterKillLevels = 0;
	private String playerName = "Player";
	/**
	 * Monster count stored by the previous updateTotalClearance call and compared on the next one.
	 */
	private int totalClearanceCount = 0;
	/**
	 * Works with textAboutAmuletShown so each amulet message appears once and again only after the
	 * amulet state flips.
	 */
	private boolean textAboutNoAmuletShown;
	private int webRaidScore = 0;
	private int blocksOwned = 0;
	/**
	 * Ranges from 1 (easiest) to 5 (hardest); it stays 3 until setPlayerName derives it, and kill
	 * and web-raid achievements are only recorded at 3 or above.
	 */
	private int difficulty = 3;
	private PlayerSkills skills = new PlayerSkills();
	private boolean monsterKilled = false;
	private boolean hasEverTakenAHit = false;
	private transient EventSource eventSource;
	private boolean textAboutAmuletShown;
	/**
	 * Created with a null callback, so applyMagicWeight cannot notify anyone until setCallback has
	 * been called.
	 */
	private static Player instance = new Player(null);
	private Magica magica = null;
	private DeathAnalyzer deathAnalyzer = null;
	/**
	 * Static so the static getDeathDescription can read them; reset does not clear them.
	 */
	private static double[] deathBlowAttackForce = null;
	private static double[] deathBlowDefendForce = null;
	private Creature myKiller = null;
	/**
	 * Set by fight, cleared by doStep, and passed to the DeathAnalyzer as the last creature the
	 * player hit.
	 */
	private Creature attackedInLastStep = null;
	private boolean hasGoneDown = false;

	public static Player getInstance() {
		return instance;
	}

	/**
	 * Clears per-game progress but leaves blocksOwned, difficulty, playerName, totalClearanceCount
	 * and the amulet message flags unchanged; magica is only reset if it was already created.
	 */
	public void reset() {
		super.reset();
		achievements.clear();
		totalMonsterKillLevels = 0;
		webRaidScore = 0;
		wornAmulet = null;
		hasGoneDown = false;
		arrowsInPossession = INITIAL_ARROW_COUNT;
		skills.reset();
		if (magica != null) {
			magica.reset();
		}
	}

	/**
	 * Check whether the player initiated the descent into the level. This is
	 * necessary so that his arrival at the upstairs of the next level leads to
	 * a transport into the page.
	 * 
	 * @return true if the player went down, otherwise false.
	 */
	public boolean isGoneDown() {
		return hasGoneDown;
	}

	/**
	 * Call this method when the player initiates to go down a level.
	 */
	public void setGoneDown() {
		hasGoneDown = true;
	}

	public void setCallback(DungeonStatusCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean isPlayer() {
		return true;
	}

	public Amulet getActiveAmulet() {
		return wornAmulet;
	}

	@Override
	public String getImageKey() {
		return "player";
	}

	/**
	 * Retrieve the currently owned blocks of the player.
	 * 
	 * @return the number of blocks owned.
	 */
	public int getBlocks() {
		return blocksOwned;
	}

	public void addBlocks(int blocks) {
		// No bound check is made, so a negative argument lowers the block count.
		this.blocksOwned += blocks;
	}

	public void decreaseBlocks() {
		blocksOwned--;
		webRaidScore -= BLOCK_USED_MALUS;
	}

	public int getTotalMonsterKills() {
		return totalMonsterKillLevels;
	}

	public int getWebRaidScore() {
		return webRaidScore;
	}

	public int getColor() {
		return Color.YELLOW;
	}

	/**
	 * Starts with the word "Player" as the creature's word; setPlayerName replaces its text later.
	 */
	Player(final DungeonStatusCallback callback) {
		super(new DefaultWord("Player"), callback);
		totalMonsterKillLevels = 0;
		eventSource = new EventSource();
	}
	
	public void setPlayerName(String playerName) {
		String oldName = this.playerName;
		this.playerName = playerName;
		((DefaultWord)word).setText(playerName);
		// The difficulty comes from the numeric value of the new name's word; for example a value
		// of 7 gives the medium string and difficulty 3.
		int level = word.getValue();
		String difficultyString = Names.getTranslation(getDifficultyResId(level));
		difficulty = getDifficulty(level);
		// Both messages carry the difficulty string; only the old-versus-new comparison picks
		// which one is shown.
		if (oldName.equals(playerName)) {
			MessageSystem.getInstance().putMessage(R.string.player_name_stays_same, playerName, difficultyString);
		}
		else {
			MessageSystem.getInstance().putMessage(R.string.player_name_changed, oldName, playerName, difficultyString);
		}
	}

	public static int getDifficultyResId(int level) {
		// Uses the same thresholds as getDifficulty, so the shown text and the numeric difficulty
		// always agree: below 3 very hard, 3 to 5 hard, 6 to 9 medium, 10 to 19 easy, 20 and up
		// very easy.
		return level < 3 ? R.string.difficulty_very_hard
				: (level < 6 ? R.string.difficulty_hard : (level < 10 ? R.string.difficulty_medium : (level < 20 ? R.string.difficulty_easy : R.string.difficulty_very_easy)));
	}

	/**
	 * A lower word value means a harder game; for example level 12 falls in the below-20 branch
	 * and returns 2. The initial 3 is always overwritten.
	 */
	public static int getDifficulty(int level) {
		int difficulty = 3;
		if (level < 3) {
			difficulty = 5;
		} else if (level < 6) {
			difficulty = 4;
		} else if (level < 10) {
			difficulty = 3;
		} else if (level < 20) {
			difficulty = 2;
		} else {
			difficulty = 1;
		}
		return difficulty;
	}
	
	public String getName() {
		return playerName;
	}

	public void addAchievement(Achievable a) {
		achievements.add(a);
	}

	public List<Achievable> getAchievements() {
		// Returns a new list, so callers that add or remove entries do not change the stored
		// achievements.
		List<Achievable> result = new ArrayList<Achievable>();
		result.addAll(achievements);
		Iterator<UsableDungeonEntity> iter = inventory.getIterator();
		while (iter.hasNext()) {
			UsableDungeonEntity entity = iter.next();
		}
		return result;
	}

	/**
	 * Adds a listener for player events, so they can be reported to the GUI.
	 * 
	 * @param listener
	 */
	public void addPlayerListener(EventListener listener) {
		eventSource.addListener(listener);
	}

	@Override
	protected double[] gatherElementPower(boolean attacker) {
		// Scales each element of the array returned by the superclass; BIG_PLAYER is checked
		// first, so it wins if both benders are active. A power of 2.0 becomes 6.0 or about 0.667.
		double[] power = super.gatherElementPower(attacker);
		UniverseBendingMgr mgr = UniverseBendingMgr.getInstance();
		double factor=1.0;
		if (mgr.isBenderActive(UniverseBender.BIG_PLAYER)) {
			factor = BIG_PLAYER_FACTOR;
		} else if (mgr.isBenderActive(UniverseBender.SMALL_PLAYER)) {
			factor = 1.0/BIG_PLAYER_FACTOR;
		}
		if (factor != 1.0) {
			for (int i=0;i<power.length; i++) {
				power[i] *= factor;
			}
			return power;
		}
		return power;
	}

	public void kill(Creature myKiller) {
		super.kill(myKiller);
		// The killer is kept for analyzeDeath, which must run after this call to see it.
		this.myKiller = myKiller;
		GameStatistics.getInstance().died();
		eventSource.fireEvent(new EventObject(this, "changed"));
	}

	/**
	 * Fights the other creature and updates the statistics if it got killed.
	 */
	public void fight(Creature other) {
		// The superclass fight runs first so that isAlive reflects this blow. While
		// PEACEFUL_MONSTERS is active the fight brings no skill gain, no last-attacked record and
		// no kill statistics.
		super.fight(other);
		if (!UniverseBendingMgr.getInstance().isBenderActive(UniverseBender.PEACEFUL_MONSTERS)) {
			attackedInLastStep = other;
			skills.increaseWeaponSkill(inventory.getWieldedWeapon());
			if (!other.isAlive()) {
				updateStatisticsAfterKill(other);
			}
		}
	}

	/**
	 * Adds the monster level to the kill total and difficulty times level to the score: difficulty
	 * 4 and level 6 add 24 points. Only the highest matching achievement tier is unlocked, and
	 * FIRST_BLOOD is checked only for kills below level 10, so a first kill at level 12 unlocks
	 * INITIATED and leaves monsterKilled false.
	 */
	public void updateStatisticsAfterKill(Creature other) {
		if (difficulty >= 3) {
			addAchievement(new DefaultDungeonAchievable(other));
		}
		int level = other.getLevel();
		totalMonsterKillLevels += level;
		webRaidScore += difficulty * level;
		eventSource.fireEvent(new EventObject(this, "score"));
		GameStatistics.getInstance().monsterKilled(level);
		if (level >= 20) {
			SwarmManager.getInstance().unlockAchievement(AchievementIds.MASTER_OF_DEATH);
		}
		else if (level >= 15) {
			SwarmManager.getInstance().unlockAchievement(AchievementIds.PREDATOR);
		}
		else if (level >= 13) {
			SwarmManager.getInstance().unlockAchievement(AchievementIds.WARRIOR);
		}
		else if (level >= 10) {
			SwarmManager.getInstance().unlockAchievement(AchievementIds.INITIATED);
		} else if (!monsterKilled) {
			SwarmManager.getInstance().unlockAchievement(AchievementIds.FIRST_BLOOD);
			monsterKilled = true;
		}
	}
	
	public void doStep() {
		// Resetting each step means attackedInLastStep names only a creature hit during the
		// current step.
		attackedInLastStep = null;
	}

	@Override
	public void heal() {
		super.heal();
		eventSource.fireEvent(new EventObject(this, "changed"));
	}

	@Override
	public void reduceCondition(int percent) {
		// WOUNDED unlocks once, since hasEverTakenAHit is never cleared by reset;
		// NEAR_DEATH_EXPERIENCE is requested on every hit that leaves the condition below 10
		// percent.
		super.reduceCondition(percent);
		GameStatistics.getInstance().damageTaken(percent);
		eventSource.fireEvent(new EventObject(this, "changed"));
		// Achievement: First hit.
		if (!hasEverTakenAHit) {
			hasEverTakenAHit = true;
			SwarmManager.getInstance().unlockAchievement(AchievementIds.WOUNDED);
		}
		// Achievement: Less than 10% health points.
		if (getConditionInPercent()<10) {
			SwarmManager.getInstance().unlockAchievement(AchievementIds.NEAR_DEATH_EXPERIENCE);
		}
	}

	public void destroy(UsableDungeonEntity entity) {
		inventory.remove(entity);
	}

	@Override
	public void handleWeightPickupIssue(UsableDungeonEntity entity) {
	}

	/**
	 * Starts from the raw timeforOneMove field; BIG_PLAYER and SMALL_PLAYER take precedence over
	 * MATRIX_MODE, which turns 1.0 into 0.05.
	 */
	public float getTimeForOneMove() {
		float superResult = timeforOneMove;
		UniverseBendingMgr mgr = UniverseBendingMgr.getInstance();
		if (mgr.isBenderActive(UniverseBender.BIG_PLAYER)) {
			superResult *= BIG_PLAYER_FACTOR;
		} else if (mgr.isBenderActive(UniverseBender.SMALL_PLAYER)) {
			superResult /= BIG_PLAYER_FACTOR;
		}
		else if (mgr.isBenderActive(UniverseBender.MATRIX_MODE)) {
			superResult /= MATRIX_FACTOR;
		}
		return superResult;
	}

	public int getClassDescriptionId() {
		return R.string.ev_desc_player;
	}

	@Override
	public WearableDungeonEntity wearArmor(WearableDungeonEntity armor) {
		// A non-null result means the superclass refused the item because of a conflict, and the
		// player then changes nothing else. For an amulet, wornAmulet is set before
		// applyMagicWeight because that method reads the field.
		WearableDungeonEntity conflict = super.wearArmor(armor);
		if (conflict != null)
			return conflict;
		// Overrule this: player has magicWeightAdd
		if (armor instanceof Amulet) {
			wornAmulet = (Amulet) armor;
			applyMagicWeight();
		}
		UniverseBendingMgr.getInstance().entityActivated(armor);
		return null;
	}

	@Override
	public void wieldWeapon(Weapon entity) {
		UniverseBendingMgr bmgr = UniverseBendingMgr.getInstance();
		// The previous weapon is deactivated before the superclass replaces it, so the bending
		// manager sees the old weapon leave before the new one arrives.
		Weapon before = inventory.getWieldedWeapon();
		if (before != null) {
			bmgr.entityDeactivated(before);
		}
		super.wieldWeapon(entity);
		bmgr.entityActivated(entity);
		// Achievement: weapon with a skill factor of at least 2.
		if (entity.getSkillFactor()>=2) {
			SwarmManager.getInstance().unlockAchievement(AchievementIds.PRICELESS);
		}
	}

	@Override
	public void wieldBow(Bow bow) {
		UniverseBendingMgr bmgr = UniverseBendingMgr.getInstance();
		// Same ordering as wieldWeapon: deactivate the old bow, wield, then activate the new one.
		Bow before = inventory.getWieldedBow();
		if (before != null) {
			bmgr.entityDeactivated(before);
		}
		super.wieldBow(bow);
		bmgr.entityActivated(bow);
	}

	/**
	 * magicWeightAdd is zero without an amulet and otherwise the value from getMagicWeightAdd. The
	 * two flags make each message appear only when the amulet state differs from the one last
	 * announced, so wearing several amulets in a row shows the amulet message once.
	 */
	public void applyMagicWeight() {
		if (wornAmulet == null)
			magicWeightAdd = 0.0F;
		else
			magicWeightAdd = getMagicWeightAdd(wornAmulet);
		if (wornAmulet == null) {
			if (!textAboutNoAmuletShown) {
				MessageSystem.getInstance().putMessage(R.string.msg_if_you_would_wear_amulet);
				textAboutNoAmuletShown = true;
				textAboutAmuletShown = false;
			}
		} else if (!textAboutAmuletShown) {
			MessageSystem.getInstance().putMessage(R.string.msg_feel_amulet);
			textAboutNoAmuletShown = false;
			textAboutAmuletShown = true;
		}
		if (callback != null) {
			callback.magicChanged(this, wornAmulet);
		}
	}

	/**
	 * Computes the change to the player's weight given the specified amulet to
	 * be worn.
	 * 
	 * @param amulet
	 *            the amulet to wear.
	 * @return The weight change the player gets from wearing this amulet.
	 */
	public float getMagicWeightAdd(Amulet amulet) {
		// For each Armor the inventory yields, the weight is split evenly across its element count
		// and removed for each element the amulet shares. Armor of weight 10 with counts [2,3]
		// gives 2 per element; an amulet with [1,5] shares 1+3=4, giving -8. The amulet's count
		// array must be at least as long as each armor's.
		int count[] = amulet.getElementCount();
		float weightadd = 0;
		Iterator<UsableDungeonEntity> worn = inventory.getIterator();
		while (worn.hasNext()) {
			UsableDungeonEntity next = worn.next();
			if (next instanceof Armor) {
				Armor a = (Armor) next;
				int[] acount = a.getElementCount();
				int divideFactor = 0;
				for (int i = 0; i < acount.length; i++) {
					divideFactor += acount[i];
				}
				float weightPerElement = 0.0f;
				// An armor with no elements would divide by zero, so it contributes nothing
				// instead.
				if (divideFactor > 0) {
					weightPerElement = a.getWeight() / divideFactor;
				}
				int numReduce = 0;
				for (int i = 0; i < acount.length; i++) {
					int reduce = Math.min(count[i], acount[i]);
					numReduce += reduce;
				}
				weightadd -= numReduce * weightPerElement;
			}
		}
		return weightadd;
	}

	@Override
	public void takeOffArmor(WearableDungeonEntity armor) {
		super.takeOffArmor(armor);
		if (armor instanceof Amulet) {
			// Cleared before applyMagicWeight so the weight falls back to zero and the no-amulet
			// message can appear.
			wornAmulet = null;
			applyMagicWeight();
		}
		UniverseBendingMgr.getInstance().entityDeactivated(armor);
	}

	@Override
	public boolean pickupObject(UsableDungeonEntity entity) {
		boolean result = super.pickupObject(entity);
		if (result) {
			// Arrows skip all bookkeeping; any other item updates weight, statistics and
			// achievements and adds its level to the score.
			if (!(entity instanceof Arrow)) {
				applyMagicWeight();
				GameStatistics.getInstance().pickedUp(entity.getLevel(), entity.getWeight());
				if (entity.isAchievement()) {
					addAchievement(new DefaultDungeonAchievable(entity));
				}
				webRaidScore += entity.getLevel();
				eventSource.fireEvent(new EventObject(this,"score"));
				// Check for words which trigger achievements.
				SwarmManager sm = SwarmManager.getInstance();
				String word = entity.getWord().getText();
				// Each call gives SwarmManager a fixed word together with the picked-up item's
				// text for the matching word achievement.
				sm.unlockWordAchievement(AchievementIds.WORD_WITHOUT_VOWELS, "rhythm", word);
				sm.unlockWordAchievement(AchievementIds.WORD_WITHOUT_CONSONANTS, "euouae", word);
				sm.unlockWordAchievement(AchievementIds.FIVE_OF_A_KIND, "queueuing", word);
				sm.unlockWordAchievement(AchievementIds.ORDERLY, "abstemious", word);
				sm.unlockWordAchievement(AchievementIds.MOST_MISSPELLED, "dumbell", word);
				sm.unlockWordAchievement(AchievementIds.SIX_OF_A_KIND, "catchstring", word);
				sm.unlockWordAchievement(AchievementIds.THE_ULTIMATE_MONSTER, "antidisestablishmentarianism", word);
			}
			return true;
		}
		return false;
	}

	public void rememberDeathBlow(double[] myElements, double[] otherElements, Creature creature) {
		// Stores the given arrays themselves, so later changes to them by the caller show up in
		// getDeathDescription.
		deathBlowAttackForce = myElements;
		deathBlowDefendForce = otherElements;
	}

	public void rememberDeathBlow(int[] mySum, int[] hisSum, Creature c) {
		// Widens the integer sums into new double arrays so getDeathDescription handles both
		// overloads alike.
		deathBlowAttackForce = new double[mySum.length];
		for (int i = 0; i < mySum.length; i++) {
			deathBlowAttackForce[i] = mySum[i];
		}
		deathBlowDefendForce = new double[hisSum.length];
		for (int i = 0; i < hisSum.length; i++) {
			deathBlowDefendForce[i] = hisSum[i];
		}
	}

	/**
	 * Finds the element with the largest positive attack-minus-defence gap; multiple becomes true
	 * when a later element beats an earlier positive gap. Attack [3,8] against defence [1,2] gives
	 * gaps 2 then 6, so multiple is true, the element is index 1, attack 8 picks gameover_2 and
	 * gap 6 picks gameover_a_1. Returns an empty string when no death blow was recorded.
	 */
	public static String getDeathDescription(Context context) {
		boolean multiple = false;
		if (deathBlowAttackForce != null) {
			StringBuilder b = new StringBuilder();
			int maxIndex = -1;
			double maxDiff = 0f;
			for (int i = 0; i < deathBlowAttackForce.length; i++) {
				double att = deathBlowAttackForce[i];
				double def = deathBlowDefendForce[i];
				double diff = att - def;
				if (diff > maxDiff) {
					if (maxIndex != -1)
						multiple = true;
					maxDiff = diff;
					maxIndex = i;
				}
			}
			// Um, this is not very clear, is it?
			if (maxIndex == -1) {
				return context.getString(R.string.gameover_unclear);
			}
			// This text: EndIntro + EndPart1 + EndPart2 + EndPart3 + EndPart4
			b.append(context.getString(multiple ? R.string.gameover_multiple : R.string.gameover_single));
			b.append(" ");
			double att = deathBlowAttackForce[maxIndex];
			double def = deathBlowDefendForce[maxIndex];
			if (att > 10) {
				b.append(context.getString(R.string.gameover_1));
			} else if (att > 5) {
				b.append(context.getString(R.string.gameover_2));
			} else if (att > 2) {
				b.append(context.getString(R.string.gameover_3));
			} else {
				b.append(context.getString(R.string.gameover_4));
			}
			b.append(" ");
			b.append(Element.values()[maxIndex].toLocalizedString());
			b.append(" ");
			b.append(context.getString(R.string.gameover_mid));
			b.append(" ");
			// The gap selects the second phrase: above 5, above 2, above 1, else the last one.
			double val = att - def;
			if (val > 5) {
				b.append(context.getString(R.string.gameover_a_1));
			} else if (val > 2) {
				b.append(context.getString(R.string.gameover_a_2));
			} else if (val > 1) {
				b.append(context.getString(R.string.gameover_a_3));
			} else {
				b.append(context.getString(R.string.gameover_a_4));
			}
			b.append(" ");
			b.append(context.getString(R.string.gameover_end));
			return b.toString();
		}
		return "";
	}

	public void createMultiKillAchievement(String pageInfo) {
		// Records the summed kill levels as one achievement, only when at least one kill counted.
		if (totalMonsterKillLevels > 0) {
			addAchievement(new DefaultDungeonAchievable(AchievementKind.KILL, pageInfo, "multiple monsters", "multiple words", totalMonsterKillLevels, getName()));
		}
	}

	public void createWebRaidAchievement(String pageInfo) {
		// Recorded only for a positive score and a difficulty of 3 or above, as with per-kill
		// achievements.
		if (webRaidScore > 0 && difficulty >= 3) {
			addAchievement(new DefaultDungeonAchievable(AchievementKind.WEBRAID, pageInfo, "web raided", "multiple words", webRaidScore, getName()));
		}
	}

	/**
	 * Checks whether all monsters have been killed, and counts this as an
	 * achievement.
	 * 
	 * @param oldMonsters
	 * @param newMonsters
	 * @param pageInfo
	 *            the page describing the level.
	 */
	public void updateTotalClearance(int oldMonsters, int newMonsters, String pageInfo) {
		// A clearance counts when the level now has no monsters and the stored count from the
		// previous call was positive; a stored 7 yields a clearance achievement worth 7 and
		// CLEANER. The new count is stored on every call for the next comparison.
		if (oldMonsters == 0 && totalClearanceCount > 0) {
			addAchievement(new DefaultDungeonAchievable(AchievementKind.TC, pageInfo, "cleared level", "multiple words", totalClearanceCount, getName()));
			MessageSystem.getInstance().putMessage(R.string.msg_total_clearance, getName(), totalClearanceCount);
			// Achievement: Total Clearance.
			if (totalClearanceCount>=10) {
				SwarmManager.getInstance().unlockAchievement(AchievementIds.BLOODBATH);
			}
			else if (totalClearanceCount >=5) {
				SwarmManager.getInstance().unlockAchievement(AchievementIds.CLEANER);
			}
		}
		totalClearanceCount = newMonsters;
	}

	public int getClassNameId() {
		return R.string.ent_player;
	}

	public boolean dropObject(UsableDungeonEntity entity) {
		// Worn or wielded status must be read before the superclass drop, since after dropping the
		// item is no longer in either state.
		boolean deactivateUniverseBender = false;
		// Checked before dropping: once dropped, the entity is no longer
		// worn or wielded.
		if ((entity instanceof WearableDungeonEntity && (inventory.containsWorn((WearableDungeonEntity) entity)))
				|| (inventory.getWieldedWeapon() == entity) || (inventory.getWieldedBow() == entity)) {
			deactivateUniverseBender = true;
		}
		boolean result = super.dropObject(entity);
		if (result) {
			if (deactivateUniverseBender) {
				UniverseBendingMgr.getInstance().entityDeactivated(entity);
			}
			if ((entity instanceof Armor) || (entity instanceof Weapon) || (entity instanceof Amulet) || (entity instanceof Bow) ||
					(entity instanceof Book)) {
				// Integer arithmetic scales the level by condition: level 8 at 75 percent adds
				// 600/100 = 6. Every successfully dropped item's word is counted in the magica,
				// whatever its class.
				webRaidScore += entity.getLevel() * entity.getConditionInPercent() / 100;
				eventSource.fireEvent(new EventObject(this,"score"));
			}
			getMagica().addCount(entity.getWord());
			return true;
		}
		return false;
	}

	/**
	 * Picks the highest-valued achievement among five kinds; on equal values a MONSTER achievement
	 * replaces the current choice, while other ties keep the earlier one. Returns null if none of
	 * those kinds exist.
	 */
	public Achievable getTopAchievement() {
		int topValue = -1;
		Achievable best = null;
		for (Achievable a : achievements) {
			AchievementKind kind = a.getKind();
			if (kind == AchievementKind.MONSTER || kind == AchievementKind.ARMOR || kind == AchievementKind.SPELL || kind == AchievementKind.TREASURE
					|| kind == AchievementKind.WEAPON) {
				int val = a.getValue();
				if (val > topValue) {
					best = a;
					topValue = val;
				} else if ((val == topValue) && (kind == AchievementKind.MONSTER)) {
					// Always prefer monster achievements if they have the same
					// value.
					best = a;
					topValue = val;
				}
			}
		}
		return best;
	}

	protected float getSkillWithWeapon(OffensiveEntity w) {
		return skills.getWeaponSkill(w);
	}

	/**
	 * Returns the resource ID for a string describing an arts belt expertise
	 * level.
	 * 
	 * @param kind
	 *            the kind of skill.
	 * @return the resource ID for its expertise level string.
	 */
	public int getSkillBelt(Enum kind) {
		return skills.getArtsResId(kind);
	}

	public void analyzeDeath(AbstractLevelContent content) {
		// Passes the stored killer, block count and last attacked creature, so kill should have
		// run first.
		deathAnalyzer = new DeathAnalyzer();
		deathAnalyzer.setDeath(this, myKiller, content, getBlocks(),attackedInLastStep);
	}

	public String getDeathAnalysis() {
		// Falls back to a translated no-clue text, or an empty string if the translation lookup
		// throws.
		if (deathAnalyzer==null) {
			String s = ""; 
			try {
				s = Names.getTranslation(R.string.deathanalyzer_noclue);
			}
			catch (Exception ignored) {
				// Since we sometimes ask for the analysis BEFORE it is built!!!
			}
			return s;
		}
		return deathAnalyzer.getSuggestion();
	}

	public void setBlocks(int blocks) {
		this.blocksOwned = blocks;
	}

	public void analyzeSuicide(AbstractLevelContent abstractLevelContent) {
		deathAnalyzer = new DeathAnalyzer();
		// The player is passed as both killer and last-attacked creature.
		deathAnalyzer.setDeath(this, this, abstractLevelContent, getBlocks(),this);
	}

	public Magica getMagica() {
		// Created lazily so dropObject and juggleMagica always have a magica to use.
		if (magica == null)
			magica = new DefaultMagica();
		return magica;
	}

	public void juggleMagica() {
		getMagica().juggle();
	}

	public void addArrowsToQuiver(int stickyArrows) {
		arrowsInPossession += stickyArrows;
		// Fires the plain "arrows" event so listeners can refresh the arrow count.
		eventSource.fireEvent("arrows");
	}

	public void shoot(Creature targetCreature) {
		// The superclass shot runs first; unless PEACEFUL_MONSTERS is active, bow skill rises, the
		// arrow sticks in the target, and a kill updates statistics as in fight.
		super.shoot(targetCreature);
		if (!UniverseBendingMgr.getInstance().isBenderActive(UniverseBender.PEACEFUL_MONSTERS)) {
			skills.increaseWeaponSkill(inventory.getWieldedBow());
			targetCreature.stickPlayerArrow();
			eventSource.fireEvent("arrows");
			if (!targetCreature.isAlive()) {
				updateStatisticsAfterKill(targetCreature);
			}
		}		
	}
}
