/*
 * A destroy spell that hits creatures, with damage computed from the target's current condition
 * percentage and its word value.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.entity.Creature;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

public class HealthDrain extends AbstractDestroySpell {

	public HealthDrain() {
	}

	protected int determineDamage(DungeonEntity ent, AbstractLevelContent content,
			int quantity) {
		int health = ent.getConditionInPercent();
		// This local level shadows the spell's field. Word value 40 gives 5, so a target at 90
		// percent takes 90 - 75 - 1 = 14, and once the level term reaches the health the result is
		// zero or negative.
		int level = ent.getWord().getValue() / 8;
		return (health - level*15) - 1;
	}

	protected boolean isAffected(DungeonEntity ent, AbstractLevelContent content) {
		return ent instanceof Creature;
	}

	@Override
	protected int getDescriptionResId() {
		return R.string.spell_healthdrain_d;
	}

	@Override
	protected int getNameResId() {
		return R.string.spell_healthdrain_n;
	}

	@Override
	protected String getAnimText() {
		return Names.getTranslation(R.string.spell_anim_drain);	
	}
	
}
