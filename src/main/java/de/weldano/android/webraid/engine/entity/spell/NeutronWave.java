/*
 * A destruction wave limited to monsters, whose damage level is the spell level minus six, so
 * level 10 gives 4. The level content argument of isAffected is not consulted.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Monster;

public class NeutronWave extends DestructionWave {

	public NeutronWave(){}

	@Override
	protected int getDamageLevel() {
		return level-6;
	}

	protected boolean isAffected(DungeonEntity ent, AbstractLevelContent content) {
		return ent instanceof Monster;
	}

	@Override
	protected int getDescriptionResId() {
		return R.string.spell_neutronwave_d;
	}

	@Override
	protected int getNameResId() {
		return R.string.spell_neutronwave_n;
	}
	
}
