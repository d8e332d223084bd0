/*
 * A healing spell whose isAffected accepts any Creature and whose healing level is the spell level
 * minus two, so level 6 gives 4. The heal animation text is looked up as a translation.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.entity.Creature;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

/**
 * Touches creatures only
 */
public class HealingWave extends AbstractHealingSpell {
	
	public HealingWave() {}

	@Override
	protected boolean isAffected(DungeonEntity ent) {
		return ent instanceof Creature;
	}

	@Override
	protected int getHealingLevel() {
		return level-2;
	}

	@Override
	protected int getDescriptionResId() {
		return R.string.spell_healingwave_d;
	}

	@Override
	protected int getNameResId() {
		return R.string.spell_healingwave_n;
	}
	
	@Override
	protected String getAnimText() {
		return Names.getTranslation(R.string.spell_anim_heal);	
	}

}
