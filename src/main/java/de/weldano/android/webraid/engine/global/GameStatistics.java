/*
 * Keeps process-wide gameplay counters for kills, pickups, damage, steps, stairs, deaths, ascents
 * and deepest level, plus total play time, and saves them in SharedPreferences under short keys.
 * startStatistics() loads the saved totals and restarts the session clock. The event methods then
 * add to the in-memory fields, and stopStatistics() writes them back, folding the elapsed session
 * time into the stored total. Play time is the banked timeSpentBefore plus the time since
 * startTime, so toString() and getTimeSpent() include the running session without saving it.
 */
package de.weldano.android.webraid.engine.global;

import android.content.SharedPreferences;

public class GameStatistics {

    /**
     * Created when the class loads; every caller shares this one set of counters.
     */
    private static GameStatistics instance = new GameStatistics();
    private int monstersKilled = 0;
    private int monstersKilledLevels = 0;
    private int itemsPickedUp = 0;
    private int itemsPickedUpLevels = 0;
    private float itemsPickedUpWeight = 0f;
    private int damageTaken = 0;
    private int stepsWalked = 0;
    private int stairsClimbed = 0;
    /**
     * timeSpentBefore holds milliseconds already banked from earlier stretches, and startTime
     * marks the start of the stretch not yet banked.
     */
    private long timeSpentBefore = 0;
    private long startTime = System.currentTimeMillis();
    private int deepestDepth = 0;
    private int died = 0;
    private int ascended = 0;

    /**
     * Renaming any of these keys makes the value saved under the old key unreachable, so it loads
     * as 0.
     */
    private static final String MONSTERS_KILLED_KEY = "GS_MK";
    private static final String MONSTERS_KILLED_LEVELS_KEY = "GS_MKL";
    private static final String ITEMS_PICKED_UP_KEY = "GS_IP";
    private static final String ITEMS_PICKED_UP_LEVELS_KEY = "GS_IPL";
    private static final String ITEMS_PICKED_UP_WEIGHT_KEY = "GS_IPW";
    private static final String DAMAGE_TAKEN_KEY = "GS_DT";
    private static final String STEPS_WALKED_KEY = "GS_SW";
    private static final String STAIRS_CLIMBED_KEY = "GS_SC";
    private static final String TIME_SPENT_KEY = "GS_TIM";
    private static final String DEEPEST_DEPTH_KEY = "GS_DL";
    private static final String DIED_KEY = "GS_DIE";
    private static final String ASCENDED_KEY = "GS_ASC";

    public static GameStatistics getInstance() {
        return instance;
    }

    /**
     * Missing keys read as 0, so a first run starts from zero. startTime is reset here so that
     * time before loading is not counted.
     */
    public void startStatistics(SharedPreferences p) {
        monstersKilled = p.getInt(MONSTERS_KILLED_KEY, 0);
        monstersKilledLevels = p.getInt(MONSTERS_KILLED_LEVELS_KEY, 0);
        itemsPickedUp = p.getInt(ITEMS_PICKED_UP_KEY, 0);
        itemsPickedUpLevels = p.getInt(ITEMS_PICKED_UP_LEVELS_KEY, 0);
        itemsPickedUpWeight = p.getFloat(ITEMS_PICKED_UP_WEIGHT_KEY, 0f);
        damageTaken = p.getInt(DAMAGE_TAKEN_KEY, 0);
        stepsWalked = p.getInt(STEPS_WALKED_KEY, 0);
        stairsClimbed = p.getInt(STAIRS_CLIMBED_KEY, 0);
        timeSpentBefore = p.getLong(TIME_SPENT_KEY, 0);
        startTime = System.currentTimeMillis();
        deepestDepth = p.getInt(DEEPEST_DEPTH_KEY, 0);
        died = p.getInt(DIED_KEY, 0);
        ascended = p.getInt(ASCENDED_KEY, 0);
    }

    public void stopStatistics(SharedPreferences p) {
        SharedPreferences.Editor ed = p.edit();
        ed.putInt(MONSTERS_KILLED_KEY, monstersKilled);
        ed.putInt(MONSTERS_KILLED_LEVELS_KEY, monstersKilledLevels);
        ed.putInt(ITEMS_PICKED_UP_KEY, itemsPickedUp);
        ed.putInt(ITEMS_PICKED_UP_LEVELS_KEY, itemsPickedUpLevels);
        ed.putFloat(ITEMS_PICKED_UP_WEIGHT_KEY, itemsPickedUpWeight);
        ed.putInt(DAMAGE_TAKEN_KEY, damageTaken);
        ed.putInt(STEPS_WALKED_KEY, stepsWalked);
        ed.putInt(STAIRS_CLIMBED_KEY, stairsClimbed);
        ed.putInt(DIED_KEY, died);
        ed.putInt(ASCENDED_KEY, ascended);
        ed.putInt(DEEPEST_DEPTH_KEY, deepestDepth);
        // Example: with 60000 ms banked and 30000 ms since startTime, 90000 is stored. Resetting
        // startTime afterwards keeps a later stop or getTimeSpent() from counting those 30 seconds
        // twice.
        long dt = System.currentTimeMillis() - startTime;
        timeSpentBefore += dt;
        ed.putLong(TIME_SPENT_KEY, timeSpentBefore);
        startTime = System.currentTimeMillis();
        // commit() writes synchronously, so the values are on disk before this method returns.
        ed.commit();
    }

    public void monsterKilled(int level) {
        monstersKilled++;
        // Levels are summed: killing a level 3 and a level 5 monster gives monstersKilled 2 and
        // monstersKilledLevels 8, shown as "2/8" by toString().
        monstersKilledLevels += level;
    }

    public void pickedUp(int level, float weight) {
        itemsPickedUp++;
        itemsPickedUpLevels += level;
        itemsPickedUpWeight += weight;
    }

    public void damageTaken(int dmg) {
        damageTaken += dmg;
    }

    public void stepWalked() {
        stepsWalked++;
    }

    public void levelEntered(int dungeonLevel) {
        // Only keeps the maximum, so entering a shallower level leaves deepestDepth unchanged.
        if (dungeonLevel > deepestDepth)
            deepestDepth = dungeonLevel;
    }

    public void stairClimbed() {
        stairsClimbed++;
    }

    public void died() {
        died++;
    }

    public void ascended() {
        ascended++;
    }

    public String toString() {
        long dt = System.currentTimeMillis() - startTime;
        // Integer division truncates to whole minutes, so 150000 ms shows as "time=2m".
        // deepestDepth is not part of this string.
        return "time=" + (timeSpentBefore+dt)/(60 * 1000) + "m, steps=" + stepsWalked + ", stairs="
                + stairsClimbed + ", died=" + died + ", ascended=" + ascended 
                + ", monsters=" + monstersKilled + "/" + monstersKilledLevels 
                + ", items=" + itemsPickedUp + "/" + itemsPickedUpLevels + "/" + itemsPickedUpWeight + "kg"
                + ", damage=" + damageTaken;
    }

    public int getMonstersKilled() {
        return monstersKilled;
    }

    public int getMonstersKilledLevels() {
        return monstersKilledLevels;
    }

    public int getItemsPickedUp() {
        return itemsPickedUp;
    }

    public int getItemsPickedUpLevels() {
        return itemsPickedUpLevels;
    }

    public float getItemsPickedUpWeight() {
        return itemsPickedUpWeight;
    }

    public int getDamageTaken() {
        return damageTaken;
    }

    public int getStepsWalked() {
        return stepsWalked;
    }

    public int getStairsClimbed() {
        return stairsClimbed;
    }

    public long getTimeSpent() {
        return System.currentTimeMillis() - startTime + timeSpentBefore;
    }

    /**
     * Reads only the saved total, so unlike getTimeSpent() it leaves out the running session and
     * anything not yet saved by stopStatistics().
     */
    public long getTimeSpent(SharedPreferences p) {
        return p.getLong(TIME_SPENT_KEY, 0);
    }

    public int getDeepestDepth() {
        return deepestDepth;
    }

    public int getDied() {
        return died;
    }

    public int getAscended() {
        return ascended;
    }
}
