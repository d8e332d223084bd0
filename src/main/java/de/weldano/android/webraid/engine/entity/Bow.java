/*
 * Represents a bow whose kind is chosen from its word once, at construction. That kind serves as
 * the offensive kind and sets the shooting range that canShoot tests against.
 */
package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class Bow extends OffensiveEntity implements DungeonEntity {

	private static final float DEFAULT_WEIGHT = 0.8f;
	private BowKind kind;

	public Bow(Word word, DungeonStatusCallback callback) {
		super(word, callback);
		kind = Names.getBowKind(word);
	}

	@Override
	public int getClassDescriptionId() {
		return R.string.ev_desc_bow;
	}

	@Override
	public int getClassNameId() {
	    return R.string.ent_bow;
    }

	@Override
	public String getSkillPrefix() {
		// Quality bands: below 0.5 is toylike, below 0.75 simple, below 1.5 serious, below 2
		// strong, otherwise masterful.
		float f = getSkillFactor();
		int id;
		if (f < 0.5) {
			id = R.string.bow_quality_toylike;
		} else if (f < 0.75) {
			id = R.string.bow_quality_simple;
		} else if (f < 1.5) {
			id = R.string.bow_quality_serious;
		} else if (f < 2) {
			id = R.string.bow_quality_strong;
		} else {
			id = R.string.bow_quality_masterful;
		}
		return Names.getTranslation(id);
	}

	@Override
	public String toString() {
		// Unlike the armor label, this one has no grease or condition part, e.g. "Name (lv 4,
		// e1)".
		StringBuilder b = new StringBuilder();
		b.append(getName());
		b.append(" (lv ");
		b.append(getWord().getValue());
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


	@Override
	public String getSkillFactorName() {
		return Names.getTranslation(R.string.bow_quality);
	}
	
	@Override
    protected float getDefaultWeight() {
	    return DEFAULT_WEIGHT;
    }

	@Override
    public Enum getOffensiveKind() {
	    return kind;
    }
	
	public BowKind getBowKind() {
		return kind;
	}
	
	@Override
	public String getOffensiveName() {
		return Names.getBowName(this);
	}

	/**
	 * The distance between two positions must be within the bow's range.
	 */
	public boolean canShoot(int myX, int myY, int hisX, int hisY) {
		// Comparing squared distances avoids a square root and makes the range a circle. With
		// range 7 (limit 49), a target 3 and 5 cells away is in range (34), but one 5 and 5 away
		// is not (50).
		int range = kind.getRange();
		int rangeSquare = range * range;
		int distX = hisX - myX;
		if (distX < 0) {
			distX = -distX;
		}
		int distY = hisY - myY;
		if (distY < 0) {
			distY = -distY;
		}
		int distSquare = distX * distX + distY * distY;
		return rangeSquare >= distSquare;
	}
}
