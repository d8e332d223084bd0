/*
 * Describes a wearable armor item. Its toString label shows name, level, grease bonus, condition
 * and elements. Its render color is snapped to the named color nearest the word's merged color.
 * Its condition loss is damped by its skill factor.
 */
package de.weldano.android.webraid.engine.entity;

import android.graphics.Color;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.ColorNames;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class Armor extends WearableDungeonEntity {
	
	/**
	 * Field initializers run after super(word, callback) returns. elementColor must stay declared
	 * above renderColor, because renderColor reads it.
	 */
	protected int elementColor = ColorNames.getMergedColor(getWord());
	protected int renderColor =
		ColorNames.getInstance().getClosestColor(Color.red(elementColor), Color.green(elementColor),
			Color.blue(elementColor));

	private static final float DEFAULT_WEIGHT = 5f;

	public Armor(Word word, DungeonStatusCallback callback) {
		super(word, callback);
	}
	
	@Override
	public String toString() {
		// Example: a level 7 piece greased twice, at 80% condition, with two elements, gives "Name
		// (lv 7+2, 80%, e1, e2)". Grease shows only above 0, and condition only below 100.
		StringBuilder b = new StringBuilder();
		b.append(getName());
		b.append(" (lv ");
		b.append(getWord().getValue());
		if (getGreaseLevel() > 0) {
    		b.append("+");
    		b.append(getGreaseLevel());
		}
		int percent = getConditionInPercent();
		if (percent < 100) {
	    	b.append(", ");
	    	b.append(percent);
	    	b.append("%");
		}
    	b.append(", ");
    	String[] pieces = getElementStrings();
    	for (int i = 0; i < pieces.length; i++) {
    		if (i > 0) {
    			b.append(", ");
    		}
    		b.append(pieces[i]);
    	}
		b.append(")");
		return b.toString();
	}
	
	private static final String[] armorPieces = {
		"shield", "gauntlets", "helmet", "boots", "body armor" };

	public int getColor() {
		return android.graphics.Color.BLUE;
	}

	public String[] getArmorPieces() {
		return getStringifiedPieces(armorPieces);
	}

	@Override
    public int getElementColor() {
	    return renderColor;
    }

	/**
	 * The condition loss is scaled down by the armor's durability.
	 */
	@Override
	public void reduceCondition(int percent) {
		// Dividing by the skill factor makes durable armor lose less: a 10% loss at factor 2
		// becomes 5, at 0.5 becomes 20, and at 1.5 truncates from 6.67 to 6.
		int xpercent = (int)((double)percent / getSkillFactor());
		super.reduceCondition(xpercent);
	}

	@Override
	public String getSkillFactorName() {
		return Names.getTranslation(R.string.armor_durability);
	}

	@Override
    public String getSkillPrefix() {
		// Bands: below 0.5 is crappy, below 0.75 poor, below 1.5 good, below 2 durable, otherwise
		// indestructible; a factor of exactly 1.5 counts as durable.
		float f = getSkillFactor();
		int id;
		if (f < 0.5) {
			id = R.string.armor_crappy;
		} else if (f < 0.75) {
			id = R.string.armor_poor;
		} else if (f < 1.5) {
			id = R.string.armor_good;
		} else if (f < 2) {
			id = R.string.armor_durable;
		} else {
			id = R.string.armor_indestructible;
		}
		return Names.getTranslation(id);
    }

	@Override
    protected float getDefaultWeight() {
	    return DEFAULT_WEIGHT;
    }
	
	@Override
    public int getClassDescriptionId() {
	    return R.string.ev_desc_armor;
    }
	
	@Override
    public int getClassNameId() {
	    return R.string.ent_armor;
    }

}
