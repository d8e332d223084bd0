/*
 * Tracks how often the player has used each kind of offensive entity, and turns those counts into
 * a skill multiplier and a series of sixteen belt grades. The constructor works out in advance the
 * use counts at which the logarithmic skill curve crosses each next tenth. increaseWeaponSkill
 * adds one to a kind's count. When the count lands on one of those thresholds, it posts a grade
 * message and may unlock an achievement. getWeaponSkill and getArtsResId read the same counts
 * back, one as a multiplier and one as a belt image, and reset clears the counts but keeps the
 * thresholds.
 */
package de.weldano.android.webraid.engine.entity;

import android.util.FloatMath;

import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.social.AchievementIds;
import de.weldano.android.webraid.social.SwarmManager;

import java.util.HashMap;

public class PlayerSkills
{
	private static final int THRESHOLD_COUNT = 16;
	private static final int THRESHOLD_STOP_LIMIT = 10000;
	/**
	 * Keyed by getOffensiveKind, so every weapon of one kind shares a single count; a missing key
	 * stands for zero uses.
	 */
	private HashMap<Enum, Integer> useCount = new HashMap<Enum, Integer>();
	
	private int[] grades = new int[]
	{
		R.string.belt1,
		R.string.belt2,
		R.string.belt3,
		R.string.belt4,
		R.string.belt5,
		R.string.belt6,
		R.string.belt7,
		R.string.belt8,
		R.string.belt9,
		R.string.belt10,
		R.string.belt11,
		R.string.belt12,
		R.string.belt13,
		R.string.belt14,
		R.string.belt15,
		R.string.belt16
	};
	
	/**
	 * Holds one more entry than grades: index 0 is the image for a kind that has reached no
	 * threshold yet.
	 */
	private int[] gradesResIds = new int[]
	{
		R.drawable.beltwhite,
		R.drawable.beltyellowwhite,
		R.drawable.beltyellow,
		R.drawable.beltorangewhite,
		R.drawable.beltorange,
		R.drawable.beltgreenwhite,
		R.drawable.beltgreen,
		R.drawable.beltblue,
		R.drawable.beltbrown,
		R.drawable.beltblack,
		R.drawable.beltblack2,
		R.drawable.beltblack3,
		R.drawable.beltblack4,
		R.drawable.beltblack5,
		R.drawable.beltredwhite,
		R.drawable.beltredwhite2,
		R.drawable.beltredwhite3
	};

	private int[] thresholds = new int[THRESHOLD_COUNT];
	
	public PlayerSkills()
	{
		// Each threshold is the use count at which the skill value crosses the next tenth
		float oldVal = -1;
		int index = 0;
		// Stops once all sixteen thresholds are found or after 10000 counts; each later threshold
		// is larger than the one before, which the early stop in increaseSkill relies on.
		for (int i=0; i < THRESHOLD_STOP_LIMIT && index < THRESHOLD_COUNT; i++)
		{
			if (oldVal == -1)
			{
				// Example: 0 uses give 0.8, and ten times that floors to 8; 1 use gives about
				// 0.925, which floors to 9, so thresholds[0] becomes 1; 3 uses give about 1.05, so
				// thresholds[1] is 3.
				oldVal = FloatMath.floor(getSkillForUses(i) * 10);
			}
			else
			{
				float val = FloatMath.floor(getSkillForUses(i) * 10);
				if (val != oldVal)
				{
					thresholds[index] = i;
					index++;
					oldVal = val;
				}
			}
		}
	}
	
	public void increaseWeaponSkill(OffensiveEntity weapon)
	{
		if (weapon != null)
		{
			increaseSkill(weapon);
		}
	}
	
	private void increaseSkill(OffensiveEntity weapon)
	{
		Enum key = weapon.getOffensiveKind();
		Integer val = useCount.get(key);
		if (val == null)
		{
			// The else branch only ever sees counts of 2 or more, so reaching the first grade at a
			// single use has to be checked here.
			useCount.put(key, 1);
			if (thresholds[0] == 1)
			{
				showNewSkillLevelMessage(weapon, 0);
			}
		}
		else
		{
			int newval = val.intValue() + 1;
			useCount.put(key, newval);
			
			boolean stop = false;
			// Because thresholds ascend, the scan stops at the first one above the new count; an
			// exact match means the kind has just reached grade i.
			for (int i=0; i < THRESHOLD_COUNT && !stop; i++)
			{
				if (thresholds[i] == newval)
				{
					stop = true;
					showNewSkillLevelMessage(weapon, i);
				}
				else if (thresholds[i] > newval)
				{
					stop = true;
				}
			}
		}
	}

	public int getArtsResId(Enum key)
	{
		Integer val = useCount.get(key);
		if (val != null)
		{
			int uses = val.intValue();
			// The index returned equals the number of thresholds already reached: 1 or 2 uses give
			// index 1, because thresholds[1] is 3; a count past all sixteen falls through to the
			// seventeenth image.
			for (int i=0; i < THRESHOLD_COUNT; i++)
			{
				if (thresholds[i] > uses)
				{
					return gradesResIds[i];
				}
			}
			return gradesResIds[gradesResIds.length - 1];
		}
		else
		{
			return gradesResIds[0];
		}
	}
	
	/**
	 * grade is an index into grades. Grades 8 and 10 unlock one of two achievements,
	 * depending on whether at least three kinds have reached that grade.
	 */
	private void showNewSkillLevelMessage(OffensiveEntity weapon, int grade)
	{
		int gradeNameKey = grades[grade];
		String weaponName = weapon.getOffensiveName();
		String gradeName = Names.getTranslation(gradeNameKey);
		String title = getTitle(grade);
		MessageSystem.getInstance().putMessage(R.string.beltmessage, weaponName, title, gradeName);
		SwarmManager mgr = SwarmManager.getInstance();
		
		if (grade == 1)
		{
			mgr.unlockAchievement(AchievementIds.LEARNING);
		}
		else if (grade == 6)
		{
			mgr.unlockAchievement(AchievementIds.UNDERSTANDING);
		}
		else if (grade == 8)
		{
			if (threeSkillsGreaterOrEqual(8))
			{
				mgr.unlockAchievement(AchievementIds.UNIVERSAL_WEAPON_MASTER);
			}
			else
			{
				mgr.unlockAchievement(AchievementIds.WEAPON_MASTER);
			}
		}
		else if (grade == 10)
		{
			if (threeSkillsGreaterOrEqual(10))
			{
				mgr.unlockAchievement(AchievementIds.UNIVERSAL_WEAPON_GRANDMASTER);
			}
			else
			{
				mgr.unlockAchievement(AchievementIds.WEAPON_GRANDMASTER);
			}
		}
	}
	
	private boolean threeSkillsGreaterOrEqual(int level)
	{
		int count = 0;
		// The count includes the kind that just advanced, because increaseSkill stores the new
		// count before posting the message; so the third kind to reach the grade gets the
		// universal achievement.
		int goal = thresholds[level];
		
		for (Integer value : useCount.values())
		{
			if (value.intValue() >= goal)
			{
				count++;
			}
		}
		
		return count >= 3;
	}

	private String getTitle(int val)
	{
		// Grade 0 reads 8-kyu and grade 7 reads 1-kyu; grade 8 becomes 1-dan and grade 15 becomes
		// 8-dan.
		return val < 8 ? Integer.toString(8 - val) + "-kyu" : Integer.toString(val - 7) + "-dan";
	}

	public void increaseArmorSkill(Armor armor)
	{
	}
	
	public void increaseAmuletSkill(Amulet amulet)
	{
	}

	public float getWeaponSkill(OffensiveEntity weapon)
	{
		// With no weapon the multiplier is a flat 1, while a kind that has never been used gets
		// getSkillForUses(0), which is 0.8.
		return weapon == null ? 1 : getSkill(weapon.getOffensiveKind());
	}

	private float getSkill(Enum key)
	{
		Integer value = useCount.get(key);
		int val = value == null ? 0 : value.intValue();
		return getSkillForUses(val);
	}
	
	private static float getSkillForUses(int val)
	{
		// Grows with the logarithm of uses: 0 uses give 0.8, 3 uses about 1.05, and 100 uses about
		// 1.63.
		return (float) (0.8 + 0.18f * Math.log(val + 1));
	}
	
	public void reset()
	{
		useCount.clear();
	}
}
