/*
 * Tracks per-element magic state, indexed by Element ordinal. Each element has a float ability
 * that caps its integer count, and running sums and maxima feed achievement unlocks. Counts are
 * added up to the ability cap and removed down to zero. isAble checks a word's element needs
 * against ability and isPossible checks them against count; both record the first element that
 * falls short in problem, which getMissingElement returns. The constructor calls reset, which
 * sizes the arrays, sets every ability to 1 and every count to 0.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.dungeongeneration.Word;
import de.weldano.android.webraid.social.AchievementIds;
import de.weldano.android.webraid.social.SwarmManager;

public class DefaultMagica implements Magica {

    private static final boolean DEBUG = false;
    
    private int[] count;
    private float[] abilities;
    private int countSum;
    private float abilitySum;

    private int maxCount;
    private float maxAbility;

    /**
     * Last element found short by isAble or isPossible; either method sets it back to null when it
     * passes.
     */
    private Element problem = null;
    
    private final static float MAGICA_INCREASE_ABILITY_FACTOR = 0.3f;

    public DefaultMagica() {
        reset();
    }

    @Override
    public float getAbility(Element element) {
        // Indexing by ordinal relies on reset sizing both arrays to Element.values().length.
        return abilities[element.ordinal()];
    }

    @Override
    public int getCount(Element element) {
        return count[element.ordinal()];
    }

    @Override
    public void addCount(Element element, int num) {
        int index = element.ordinal();
        int oldVal = count[index];

        // The cap is the ability truncated to int, e.g. ability 2.7, count 1 and num 3 store 2
        // instead of 4.
        int abilVal = (int)abilities[index];
        int newVal = count[index] + num;
        
        if (newVal <= abilVal) {
            count[index] += num;
        } else {
            count[index] = abilVal;
        }
        // countSum moves by the change actually stored, so the clamping above is reflected in the
        // sum.
        countSum = countSum - oldVal + count[index];
        
        checkForSumAchievements(false, true);

        if (maxCount < count[index]) {
            maxCount = count[index];
            checkForMaxAchievements(false, true);
        }
    }


    /**
     * Unlocks HIGH_WISDOM when called for an ability change once the highest ability has reached
     * 5.
     */
    private void checkForMaxAchievements(boolean abMod, boolean countMod) {
        SwarmManager swarm = SwarmManager.getInstance();

        if (abMod) {
            if (maxAbility >= 5) {
                swarm.unlockAchievement(AchievementIds.HIGH_WISDOM);
            }
        }
    }

    /**
     * Ability sum 10 or more unlocks WONDERFUL_WISDOM; otherwise a sum above 5.0001 unlocks
     * WISER_MAGICIAN, so a float sum landing at exactly 5 does not count. Count sum 20 or more
     * unlocks GANDALF. Since reset starts abilitySum at 0 while every ability starts at 1, the
     * ability sum measures only gains.
     */
    private void checkForSumAchievements(boolean abMod, boolean countMod) {
        SwarmManager swarm = SwarmManager.getInstance();        

        if (abMod) {
            if (abilitySum >= 10) {
                swarm.unlockAchievement(AchievementIds.WONDERFUL_WISDOM);
            } else if (abilitySum > 5.0001) {
                swarm.unlockAchievement(AchievementIds.WISER_MAGICIAN);            
            }
        }

        if (countMod) {
            if (countSum >= 20) {
                swarm.unlockAchievement(AchievementIds.GANDALF);
            }
        }
    }

    @Override
    public void incAbility(Element element, float inc) {
        int index = element.ordinal();
        abilities[index] += inc; 
        abilitySum += inc; 
        if (maxAbility < abilities[index]) {
            maxAbility = abilities[index];
            checkForMaxAchievements(true, false);                        
        }
    }

    @Override
    public void removeCount(Element element, int num) {
        int index = element.ordinal();
        int oldVal = count[index];

        // Removal clamps at zero, so removing 5 from a count of 3 lowers countSum by 3, not 5.
        int newVal = count[index] - num;
        if (newVal < 0) {
            newVal = 0;
        }
        count[index] = newVal;
        countSum = countSum - oldVal + newVal;
        
    }

    @Override
    public boolean isAble(Word word, int times) {
        boolean result;

        // The needed array is read in Element.values() order, which is how each index maps back to
        // an element.
        int needed[] = word.getElementCount();
        Element values[] = Element.values();
        
        boolean exceedingLetters = false;
        
        int index = 0;
        // The labeled break stops at the first short element, so problem names only the
        // lowest-ordinal shortfall.
        aufgabenAbarbeiten: while (index < needed.length) {
            int need = needed[index];
            if (need > 0) {
                Element element = values[index];
                float ability = getAbility(element);
                // Example: a word needing 2 of an element, cast 3 times, requires an ability of at
                // least 6.
                if (ability < need * times) {
                    exceedingLetters = true;
                    problem = element;
                    break aufgabenAbarbeiten;
                }
            }
            index++;
        }
        
        result = !exceedingLetters;
        if (result) {
            problem = null;
        }
        return result;
    }

    @Override
    public boolean isPossible(Word word, int times) {
        boolean result;

        int needed[] = word.getElementCount();
        Element values[] = Element.values();
        
        boolean exceedingLetters = false;
        
        int index = 0;
        aufgabenAbarbeiten: while (index < needed.length) {
            int need = needed[index];
            if (need > 0) {
                Element element = values[index];
                int available = getCount(element);
                // Same walk as isAble, but against the current count instead of the ability.
                if (available < need * times) {
                    exceedingLetters = true;
                    problem = element;
                    break aufgabenAbarbeiten;
                }
            }
            index++;
        }
        
        result = !exceedingLetters;
        
        if (result) {
            problem = null;
        }
        return result;
    }

    @Override
    public void updateAbility(Word word, float efficiency, int iterationCount) {
        int[] elements = word.getElementCount();
        for (int i = 0; i < elements.length; i++) {
            if (elements[i] > 0) {
                // Example: element count 2, efficiency 0.5 and iterationCount 3 give 3, times 0.3
                // = 0.9 added to both the ability and abilitySum.
                float inc = elements[i] * efficiency * iterationCount;
                inc = inc * MAGICA_INCREASE_ABILITY_FACTOR;
                abilities[i] += inc;
                if (abilities[i] > maxAbility) {
                    maxAbility = abilities[i];
                }
                abilitySum += inc;
            }
        }
        // maxAbility is updated inside the loop, so the achievement checks run once after all
        // elements have grown.
        checkForMaxAchievements(true, false);
        checkForSumAchievements(true, false);
    }
    
    @Override
    public void subtractCount(Word word, int iterationCount) {
        int[] elements = word.getElementCount();
        // countSum is rebuilt from every element, including those the word does not use, so it
        // stays consistent with the array.
        countSum = 0;
        for (int i = 0; i < elements.length; i++) {
            if (elements[i] > 0) {
                int val = count[i];
                val -= elements[i] * iterationCount;
                if (val < 0) {
                    val = 0;
                }
                count[i] = val;
            }
            countSum += count[i];
        }        
    }

    @Override
    public void addCount(Word word) {
        // Adds each of the word's element counts once, clamped between 0 and the truncated
        // ability, and raises maxCount as needed; countSum is rebuilt in the same pass.
        int[] elements = word.getElementCount();
        countSum = 0;
        for (int i = 0; i < elements.length; i++) {
            if (elements[i] > 0) {
                int val = count[i];
                val += elements[i];
                if (val < 0) {
                    val = 0;
                }
                int abilVal = (int)abilities[i];
                if (val > abilVal) {
                    val = abilVal;
                }
                count[i] = val;
                if (val > maxCount) {
                    maxCount = val;
                }
            }
            countSum += count[i];
        }
        checkForMaxAchievements(false, true);
        checkForSumAchievements(false, true);
        
    }

    @Override
    public void reset() {
        int el = Element.values().length;
        abilities = new float[el];
        count = new int[el];
        for (int i = 0; i < el; i++) {
            abilities[i] = 1;
            count[i] = 0;
        }
        // Sum and maxima start at 0 even though abilities start at 1; the first ability increase
        // therefore sets maxAbility.
        abilitySum = 0;
        maxAbility = 0;
        countSum = 0;
        maxCount = 0;
        
    }

    @Override
    public Element getMissingElement(Word word, int iterationCount) {
        // Ability shortfalls are checked first; only when abilities suffice is the count checked,
        // and its result (null when enough) is returned through problem.
        if (!isAble(word, iterationCount)) {
            return problem;
        } else {
            isPossible(word, iterationCount);
        }
        return problem;
    }

    @Override
    public void juggle() {
        // Swaps the highest and lowest ability values; with strict comparisons, ties keep the
        // first index. The count at the former maximum is then capped to its new, lower ability.
        // Example: abilities {1, 4, 2} with count[1] = 3 become {4, 1, 2}, count[1] becomes 1 and
        // countSum drops by 2. abilitySum is unchanged because only the values swap places.
        int maxIndex = 0;
        float max = -1;

        int minIndex = 0;
        // Starting bound for the minimum search; an ability at or above it would never be picked
        // as the minimum.
        float min = 10 * 1000 * 1000;
        
        for (int i = 0; i < abilities.length; i++) {
            float abil = abilities[i];
            
            if (abil < min) {
                min = abil;
                minIndex = i;
            }
            
            if (abil > max) {
                max = abil;
                maxIndex = i;
            }
        }
        
        abilities[maxIndex] = min;
        abilities[minIndex] = max;
        
        if (count[maxIndex] > min) {
            countSum -= count[maxIndex] - (int) min;
            count[maxIndex] = (int) min;
        }
    }

}
