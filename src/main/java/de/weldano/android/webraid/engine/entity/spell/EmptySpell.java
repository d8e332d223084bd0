/*
 * A book spell whose cast changes nothing and always returns an efficiency of 0, so only its name
 * and description resources set it apart.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.AbstractLevelContent;

/**
 * This spell has no effect
 */
public class EmptySpell extends AbstractBookSpell implements BookSpell {

	public EmptySpell(){}
	
	@Override
	public float castSpell(AbstractLevelContent content, int quantity, float quality) {
		return 0;
	}

	@Override
	protected int getDescriptionResId() {
		return R.string.spell_empty_d;
	}

	@Override
	protected int getNameResId() {
		return R.string.spell_empty_n;
	}
	
}
