/*
 * A healing spell whose isAffected accepts only the player and whose healing level is the spell
 * level minus five, so level 8 gives 3. The heal animation text is looked up as a translation.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Player;

public class FocusedHealingWave extends AbstractHealingSpell {
	
	public FocusedHealingWave() {}

	@Override
	protected boolean isAffected(DungeonEntity ent) {
		return ent instanceof Player;
	}

	@Override
	protected int getHealingLevel() {
		return level-5;
	}

	@Override
	protected int getDescriptionResId() {
		return R.string.spell_focusedhealingwave_d;
	}

	@Override
	protected int getNameResId() {
		return R.string.spell_focusedhealingwave_n;
	}
	
	@Override
	protected String getAnimText() {
		return Names.getTranslation(R.string.spell_anim_heal);	
	}

}
