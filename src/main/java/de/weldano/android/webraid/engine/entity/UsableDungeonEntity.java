/*
 * Base for entities built from a dungeon word that can be used. The constructor derives efficiency
 * from the word's value and a power factor from its element counts. determineWeightAndSkill then
 * multiplies per-letter factors into a skill factor and a weight. Those two values drive ordering,
 * comparison, and the quality and weight prefixes that subclasses show. A grease level decays by a
 * tenth on each use. The cached element counts are re-read whenever an operation changes the word.
 */
package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

import java.util.ArrayList;
import java.util.List;

public abstract class UsableDungeonEntity extends AbstractDungeonEntity
{
	private static final float DEFAULT_WEIGHT = 0.1f;
	protected int[] elementCount;
	/**
	 * Both tables are indexed by letter, A at 0 through Z at 25, and hold 26 entries each.
	 */
	private static float[] skillFactorsForLetters = new float[]{ 1, .9f, 1.2f, .8f, 1, 1.1f, 1.1f, 1.3f, 1, 1.2f, 1.11938f, 1.05f, .8f,
		.9f, 1, .8f, 1.3f, 1.3f, .9f, .9f, 1, 1.3f, 1.1f,1.4f , 1.2f, .9f };
	private static float[] weightFactorsForLetters = new float[]{ 1, .8f, 1.2f, .8012f, 1, 1.1f, 1.2f, .6f, 1, 1.1f, .9f,
		 .75f, .8f, .8f,  1, .9f, 1.1f, 1.1f, 1.2f, 1.1f, 1,.8f, .7f, 1.3f, .8f, 1.1f};
	private static final int GREASE_ZAEHLER = 9;
	private static final int GREASE_NENNER = 10;
	private int greaseValue = 0;
	protected float skillFactor;
	protected float weight;
	protected float efficiency;
	protected float powerFactor;
	
	public UsableDungeonEntity(Word word, DungeonStatusCallback callback)
	{
		super(word, callback);
		int value = word.getValue();

		// Example: value 1 gives 0 + 1.13, which rounds to 1.1 on the next line; value 5 gives 4 +
		// 1.84, which rounds to 5.8.
		efficiency = value - 1 + (float) Math.pow(1.13, value);
		// Rounds half up to one decimal place, which holds for the non-negative results.
		efficiency = ((int) ((efficiency * 10) + 0.5f))/10f;
		elementCount = word.getElementCount();
		
		// Metal and wood multiply, fire and earth divide; one of each gives 4 * 4 / 4 / 2 = 2. An
		// element the word lacks leaves the factor as it is.
		powerFactor = 1;
		int count = elementCount[Element.METAL.ordinal()];
		if (count > 0) powerFactor *= 4 * count;
		count = elementCount[Element.WOOD.ordinal()];
		if (count > 0) powerFactor *= 4 * count;
		count = elementCount[Element.FIRE.ordinal()];
		if (count > 0) powerFactor /= 4 * count;
		count = elementCount[Element.EARTH.ordinal()];
		if (count > 0) powerFactor /= 2 * count;

		// Runs during construction, so an override of getDefaultWeight must not depend on subclass
		// instance fields; Weapon's override returns a static constant.
		determineWeightAndSkill();
	}
	
	protected void determineWeightAndSkill()
	{
		String text = getWord().getText().toUpperCase();
		int len = text.length();
		skillFactor = 1;
		weight = getDefaultWeight();
		
		for (int i = 0; i < len; i++)
		{
			// Upper-casing first lets lowercase letters count too; any other character falls
			// outside 0 to 25 and is skipped. Example: "AB" gives skill 1 × 0.9 = 0.9 and weight
			// default × 1 × 0.8.
			int index = text.charAt(i) - 'A';
			if (index >= 0 && index < 26)
			{
				skillFactor *= skillFactorsForLetters[index];
				weight *= weightFactorsForLetters[index];
			}
		}
	}

	@Override
	public int compareTo(DungeonEntity o)
	{
		int i = super.compareTo(o);
		if (i != 0)
		{
			return i;
		}
		// Ties from the superclass are broken by ascending skill factor, then ascending weight,
		// then hash code; any entity that is not usable sorts after this one.
		if (o instanceof UsableDungeonEntity)
		{
			UsableDungeonEntity oother = (UsableDungeonEntity) o;
			float skilldiff = this.skillFactor - oother.skillFactor;
			if (skilldiff != 0)
			{
				return skilldiff < 0 ? -1 : 1;
			}
			else
			{
				float weightdiff = this.weight - oother.weight;
				if (weightdiff != 0)
				{
					return weightdiff < 0 ? -1 : 1;
				}
				else
				{
					return hashCode() - o.hashCode();
				}
			}
		}
		return -1;
	}
	
	protected float getDefaultWeight()
	{
		return DEFAULT_WEIGHT;
	}

	/**
	 * Returns the codes of the elements present in the word, in element order; elementCodes must
	 * have at least as many entries as elementCount.
	 */
	protected String[] getStringifiedPieces(String[] elementCodes)
	{
		List<String> pieces = new ArrayList<String>();
		for (int i = 0; i < elementCount.length; i++)
		{
			if (elementCount[i] > 0)
			{
				pieces.add(elementCodes[i]);
			}
		}
		String[] result = new String[pieces.size()];
		return pieces.toArray(result);
	}

	public String[] getElementStrings()
	{
		return getStringifiedPieces(Element.getLocalizedNames());
	}
	
	public int[] getElementCount()
	{
		return elementCount;
	}
	
	public float getWeight()
	{
		return weight;
	}
	
	public float getSkillFactor()
	{
		return skillFactor;
	}
	
	public String getSkillFactorName()
	{
		return "Efficiency";
	}
	
	public String getSkillPrefix()
	{
		return null;
	}
	
	protected String getSkillWeightPrefix()
	{
		String value = getSkillWeightPrefixInner();
		// Adds a trailing space so the result can go straight in front of a name; if both prefixes
		// are null the result is empty.
		return value != null ? value + " " : "";
	}
	
	private String getSkillWeightPrefixInner()
	{
		String skillPrefix = getSkillPrefix();
		String weightPrefix = getWeightPrefix();
		
		if (skillPrefix == null)
		{
			return weightPrefix;
		}
		else if (weightPrefix == null)
		{
			return skillPrefix;
		}
		else
		{
			return skillPrefix + " " + weightPrefix;
		}
	}
	
	public String getWeightPrefix()
	{
		double defaultWeight = getDefaultWeight();
		double myWeight = getWeight();
		// Example: a weight of 0.05 against the default 0.1 gives a factor of 0.5, which is the
		// light band, because featherlike needs a factor below 0.5.
		double factor = myWeight / defaultWeight;
		
		return factor < 0.5 ? Names.getTranslation(R.string.weight_featherlike) : factor < 0.8 ? Names.getTranslation(R.string.weight_light) : 
			factor < 1.2 ? Names.getTranslation(R.string.weight_normal) : factor < 2 ? Names.getTranslation(R.string.weight_heavy) : 
				Names.getTranslation(R.string.weight_coarse);
	}

	public void applyGrease(int val)
	{
		greaseValue = val;
	}
	
	public int useGrease()
	{
		int result = greaseValue;
		// Returns the current level, then shrinks it with integer division: 10 becomes 9, 8, 7 and
		// so on down to 1, and then 0.
		greaseValue = (greaseValue * GREASE_ZAEHLER) / GREASE_NENNER;
		return result;
	}
	
	public int getGreaseLevel()
	{
		return greaseValue;
	}
	
	public boolean isAchievement()
	{
		return true;
	}

	@Override
	public int getClassDescriptionId()
	{
		return 0;
	}
	
	@Override
	public int getClassNameId()
	{
		return 0;
	}
	
	@Override
	public boolean isHigherThan(DungeonEntity other)
	{
		int myLevel = word.getValue();
		int hisLevel = other.getWord().getValue();
		// True when the word value is strictly greater, or when the values are equal, both
		// entities are usable, and this one has a strictly higher skill factor.
		if (myLevel >= hisLevel)
		{
			if (myLevel > hisLevel)
			{
				return true;
			}
			if (other instanceof UsableDungeonEntity)
			{
				UsableDungeonEntity otherUsable = (UsableDungeonEntity) other;
				float mySkillFactor = skillFactor;
				float hisSkillFactor = otherUsable.skillFactor;
				if (mySkillFactor > hisSkillFactor)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public String getName()
	{
		return isUniverseBender ? Names.getTranslation(R.string.mysterious, super.getName()) : super.getName();
	}
	
	@Override
	public void swapExtremeElements()
	{
		super.swapExtremeElements();
		// These word-changing operations re-read the element counts, so getElementCount and
		// getElementStrings reflect the changed word.
		elementCount = word.getElementCount();
	}
	
	@Override
	public void ripElement(int index)
	{
		super.ripElement(index);
		elementCount = word.getElementCount();
	}
	
	@Override
	public void addWordText(String text)
	{
		super.addWordText(text);
		elementCount = word.getElementCount();
	}
}
