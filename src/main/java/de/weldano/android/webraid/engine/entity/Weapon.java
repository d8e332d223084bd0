/*
 * A weapon entity whose weight combines the inherited per-letter weight with its weapon kind's
 * weight factor, and whose sharpness is the inverse of that weight. At construction it merges the
 * word's element colors and snaps the result to the closest named color for rendering. Its weapon
 * kind is also the key under which PlayerSkills counts uses, so every weapon of one kind trains
 * the same skill.
 */
package de.weldano.android.webraid.engine.entity;

import android.graphics.Color;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.ColorNames;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class Weapon extends OffensiveEntity
{
	private static final float DEFAULT_WEIGHT = 1.3f;
	protected int elementColor;
	protected int renderColor;
	protected WeaponKind weaponKind;

	public Weapon(Word word, DungeonStatusCallback callback)
	{
		super(word, callback);
		
		elementColor = ColorNames.getMergedColor(word);
		// Kept as renderColor and returned by getElementColor, instead of the raw merged color.
		renderColor = ColorNames.getInstance().getClosestColor(android.graphics.Color.red(elementColor), android.graphics.Color.green(elementColor), android.graphics.Color.blue(elementColor));
		
		weaponKind = WeaponKind.get(word);
	}
	
	@Override
	public float getWeight()
	{
		// Kind weight is 1 over the kind's sharpness: a katana with letter weight 1.3 weighs about
		// 0.87. The inherited weight prefix compares this product with the 1.3 default.
		float superweight = super.getWeight();
		float kindweight = weaponKind.getWeight();
		return superweight * kindweight;
	}
	
	public float getQualityWeight()
	{
		// Returns only the letter-derived weight, without the weapon kind factor.
		return weight;
	}

	public float getSharpness()
	{
		float weight = getWeight();
		// Example: a weight of 0.5 gives a sharpness of 2; a weight of zero returns 1000 instead
		// of dividing.
		return weight == 0 ? 1000 : 1.0f / weight;
	}
	
	@Override
	protected float getDefaultWeight()
	{
		return DEFAULT_WEIGHT;
	}
	
	public WeaponKind getWeaponKind()
	{
		return weaponKind;
	}
	
	@Override
	public String getSkillPrefix()
	{
		float f = getSkillFactor();
		
		int id = f < 0.5 ? R.string.weapon_quality_crude : f < 0.75 ? R.string.weapon_quality_plain : 
			f < 1.5 ? R.string.weapon_quality_standard : f < 2 ? R.string.weapon_quality_good: R.string.weapon_quality_masterful;
			
		return Names.getTranslation(id);
	}
	
	@Override
	public String toString()
	{
		// Builds text shaped like "name (lv 5+3, 80%, X, Y)": the grease part shows only when the
		// level is above 0, and the condition percentage only when weapons affect defense.
		StringBuilder b = new StringBuilder();
		b.append(getName());
		b.append(" (lv ");
		b.append(getWord().getValue());
		if (getGreaseLevel() > 0)
		{
			b.append('+');
			b.append(getGreaseLevel());
		}
		b.append(", ");
		if (Creature.getDefenseWithWeapon())
		{
			b.append(getConditionInPercent());
			b.append("%, ");
		}
		
		String[] pieces = getElementStrings();
		for (int i = 0; i < pieces.length; i++)
		{
			if (i > 0)
			{
				b.append(", ");
			}
			b.append(pieces[i]);
		}
		b.append(')');
		return b.toString();
	}
	
	public int getColor()
	{
		return Color.GREEN;
	}
	
	@Override
	public int getElementColor()
	{
		return renderColor;
	}
	
	@Override
	public String getSkillFactorName()
	{
		return Names.getTranslation(R.string.weapon_smith_skill);
	}
	
	@Override
	public int getClassDescriptionId()
	{
		return R.string.ev_desc_weapon;
	}
	
	@Override
	public int getClassNameId()
	{
		return R.string.ent_weapon;
	}

	@Override
	public Enum getOffensiveKind()
	{
		// PlayerSkills keys its use counts by this value.
		return weaponKind;
	}
	
	@Override
	public String getOffensiveName()
	{
		return Names.getWeaponName(this);
	}
}
