/*
 * A destroy spell that targets every entity except the player with a fixed damage of ten million.
 * It then burns the level background when the inherited cast returns a positive result.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Player;

/**
 * Destroys all dungeon entities except the player and burns
 * the background.
 */
public class VictorTheCleaner extends AbstractDestroySpell implements BookSpell {

	public VictorTheCleaner(){}

	/**
	 * Overridden to burn the background.
	 */
	public float castSpell(AbstractLevelContent content, int quantity, float quality) {
		float result = super.castSpell(content, quantity, quality);
		// A parent result of zero or less leaves the background untouched.
		if (result > 0) {
			content.burnBackground(true);
		}
		return result;
	}
	
	@Override
	protected int determineDamage(DungeonEntity ent, AbstractLevelContent content, int quantity) {
		// A fixed amount that ignores the entity, the content and the quantity.
		return 10000000;
	}

	@Override
	protected boolean isAffected(DungeonEntity ent, AbstractLevelContent content) {
		return !(ent instanceof Player);
	}

	@Override
	protected int getDescriptionResId() {
		return R.string.spell_victorthecleaner_d;
	}

	@Override
	protected int getNameResId() {
		return R.string.spell_victorthecleaner_n;
	}
	
	@Override
	protected String getAnimText() {
		return Names.getTranslation(R.string.spell_anim_victor);	
	}

}
