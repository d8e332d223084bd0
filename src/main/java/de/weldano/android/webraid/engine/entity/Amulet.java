/*
 * Wearable entity whose colour is taken from the word's elements: the merged element colour is
 * mapped to the closest named colour, which getElementColor returns. toString lists name, level,
 * condition and element strings. getSkillPrefix grades the inherited skill factor into five
 * translated bands, while the weight prefix is always the light one.
 */
package de.weldano.android.webraid.engine.entity;

import android.graphics.Color;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.ColorNames;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class Amulet extends WearableDungeonEntity {
	/**
	 * Field initialisers run after the super constructor has stored the word, so getWord() is
	 * already set here.
	 */
	protected int elementColor = ColorNames.getMergedColor(getWord());
	protected int renderColor = ColorNames.getInstance().getClosestColor(Color.red(elementColor), Color.green(elementColor), Color.blue(elementColor));

	public Amulet(Word word, DungeonStatusCallback callback) {
		super(word, callback);
	}


	public int getColor() {
		// Fixed magenta, independent of the word; the element-based colour comes from
		// getElementColor.
		return Color.MAGENTA;
	}

	@Override
	public int getElementColor() {
		return renderColor;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(getName());
		b.append(" (level ");
		b.append(getWord().getValue());
		b.append(", ");
		b.append(getConditionInPercent());
		b.append("%, ");
		String [] elements = getElementStrings();
		for (int i = 0; i < elements.length; i++) {
			if (i > 0) b.append(", ");
			b.append(elements[i]);
		}
		b.append(")");
		return b.toString();
	}
	
	
	@Override
	public int getClassDescriptionId() {
		return R.string.ev_desc_amulet;
	}



	@Override
	public String getSkillFactorName() {
		return Names.getTranslation(R.string.amulet_power);
	}



	@Override
	public String getSkillPrefix() {
		float skillFactor = getSkillFactor();
		// Bands are half-open: 0.5 is okay, 1.0 and 1.49 are standard, and 2.0 or more is
		// masterful.
		if (skillFactor < 0.5) {
			return Names.getTranslation(R.string.power_low);
		} else if (skillFactor < 0.75) {
			return Names.getTranslation(R.string.power_okay);
		} else if (skillFactor < 1.5) {
			return Names.getTranslation(R.string.power_standard);
		} else if (skillFactor < 2.0) {
			return Names.getTranslation(R.string.power_strong);
		} else {
			return Names.getTranslation(R.string.power_masterful);
		}
	}



	@Override
	public String getWeightPrefix() {
        return Names.getTranslation(R.string.amulet_weight_light);
	}

	@Override
	public int getClassNameId() {
		return R.string.ent_amulet;
	}
}
