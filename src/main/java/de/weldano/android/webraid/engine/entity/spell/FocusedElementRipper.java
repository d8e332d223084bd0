/*
 * Narrows the targets of the inherited rip to monsters through isApplicable, while the element
 * choice, word value limit, animation and capped 0.2-per-target result all come from the parent.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Monster;

/**
 * Rips the dominant element of the wielded weapon
 * out of monsters only.
 */
public class FocusedElementRipper extends ElementRipper {

	public FocusedElementRipper() {}

	protected boolean isApplicable(DungeonEntity ent) {
		return ent instanceof Monster;
	}

	@Override
	protected int getDescriptionResId() {
		return R.string.spell_focusedelementalripper_d;
	}

	@Override
	protected int getNameResId() {
		return R.string.spell_focusedelementalripper_n;
	}
	
}
