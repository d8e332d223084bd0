/*
 * Implements a one-use grease that can be applied to a usable entity. isApplicable accepts only
 * UsableDungeonEntity targets, and only until apply has run. apply hands the word's value to
 * applyGrease when that value is positive, then marks the grease consumed. The sign of the value
 * also picks the name and description resources: a positive value gives the magic variant named by
 * level, anything else gives the plain variant named by its element counts.
 */
package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class Grease extends ApplicableDungeonEntity {

	private boolean consumed = false;

	public Grease(Word word, DungeonStatusCallback callback) {
		super(word, callback);
	}

	@Override
	public boolean isApplicable(DungeonEntity target) {

		// Once consumed, every target is refused.
		if (consumed) {
			return false;
		}

		if (target instanceof UsableDungeonEntity) {

			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean isConsumable() {

		return true;
	}

	@Override
	public boolean isAchievement() {

		return false;
	}

	@Override
	public void apply(DungeonEntity target) {

		// The cast depends on isApplicable having accepted the target; any other entity throws
		// ClassCastException here.
		UsableDungeonEntity entity = (UsableDungeonEntity) target;

		int greaseVal = getWord().getValue();

		if (greaseVal > 0) {

			entity.applyGrease(greaseVal);

		}

		// Set even when a non-positive value applied nothing.
		consumed = true;
	}

	public boolean isConsumed() {

		return consumed;
	}

	@Override
	public int getClassDescriptionId() {
		return getWord().getValue() > 0 ? R.string.ev_desc_grease_m : R.string.ev_desc_grease_p;
	}

	@Override
	public int getClassNameId() {
		return getWord().getValue() > 0 ? R.string.ent_grease_m : R.string.ent_grease_p;
	}

	@Override
	public String getName() {

		if (getWord().getValue() > 0) {

			return consumed ? "Empty magic grease" : "Lv " + getLevel() + " " + Names.getTranslation(R.string.ent_grease_m);

		} else {

			if (consumed) {

				return "Empty grease";

			} else {
				StringBuilder builder = new StringBuilder();

				builder.append(Names.getTranslation(R.string.ent_grease_p));

				builder.append(" ");

				int[] count = getWord().getElementCount();

				// Joins the counts with plus signs, so counts {2, 0, 1} give the translated name
				// followed by " 2+0+1".
				for (int i = 0; i < count.length; i++) {

					if (i > 0) {

						builder.append("+");
					}

					builder.append(count[i]);
				}

				return builder.toString();
			}
		}
	}

	@Override
	public String toString() {

		return getName();
	}

}
