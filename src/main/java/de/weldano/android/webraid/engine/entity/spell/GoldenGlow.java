/*
 * A healing-type spell whose isAffected selects the player and the usable items held in the
 * player's inventory, excluding monsters and all other entities. Its healing level is the spell
 * level minus twelve.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Inventory;
import de.weldano.android.webraid.engine.entity.Monster;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.entity.UsableDungeonEntity;

/**
 * Repairs the player equipment.
 */
public class GoldenGlow extends AbstractHealingSpell {
	
	public GoldenGlow() {}

	@Override
	protected boolean isAffected(DungeonEntity ent) {
		// Monsters are ruled out first, before any inventory lookup, so the branches below decide
		// only for non-monsters.
		boolean contains = !(ent instanceof Monster);
		if (contains) {
			if (ent instanceof Player) {
				contains = true;
			} else if (ent instanceof UsableDungeonEntity) {
				Player player = Player.getInstance();
				Inventory inv = player.getInventory();
				contains = inv.contains((UsableDungeonEntity)ent);
			} else {
				contains = false;
			}
		}
		return contains;
	}

	@Override
	protected int getHealingLevel() {
		// A spell at level 15 yields healing level 3.
		return level-12;
	}

	@Override
	protected int getDescriptionResId() {
		return R.string.spell_goldenglow_d;
	}

	@Override
	protected int getNameResId() {
		return R.string.spell_goldenglow_n;
	}
	
	@Override
	protected String getAnimText() {
		return Names.getTranslation(R.string.spell_anim_heal);	
	}

}
