/*
 * Restricts the inherited health drain to monsters, with isAffected ignoring the level content.
 * The parent's damage formula is kept, so only the target filter and the name and description
 * resources change.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Monster;

public class FocusedHealthDrain extends HealthDrain {

	public FocusedHealthDrain() {}

	protected boolean isAffected(DungeonEntity ent, AbstractLevelContent content) {
		return ent instanceof Monster;
	}

	@Override
	protected int getDescriptionResId() {
		return R.string.spell_focusedhealthdrain_d;
	}

	@Override
	protected int getNameResId() {
		return R.string.spell_focusedhealthdrain_n;
	}
	
}
