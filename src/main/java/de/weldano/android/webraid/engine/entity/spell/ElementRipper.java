/*
 * Strips one element from dungeon entities: castSpell passes every entity of the level to rip. rip
 * finds the element the wielded weapon holds most of and calls ripElement with that index on each
 * qualifying entity. It collects those entities in one animation set and adds 0.2 to the result
 * for each, capped at 1.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.anim.AnimationScheduler;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Inventory;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.entity.Weapon;

public class ElementRipper extends AbstractBookSpell {
	
	private static final int FACTOR = 3;

	public ElementRipper() {}

	public float castSpell(AbstractLevelContent content, int quantity, float quality) {
		DungeonEntity entities[] = content.getAllEntities();
		return rip(entities);
	}
	
	protected float rip(DungeonEntity entities[]) {
		AnimationScheduler sched = AnimationScheduler.getInstance();
		sched.createAnimationSet(4);
		float sum = 0;
		Player p = Player.getInstance();
		Inventory inv = p.getInventory();
		Weapon weapon = inv.getWieldedWeapon();
		if (weapon != null) {
			int maxIndex = 0;
			// Starting below zero lets the first element win even with a count of zero, and ties
			// keep the lowest index, so counts {2,5,5} give index 1.
			int maxValue = -1;
			int elems[] = weapon.getElementCount();
			for (int i=0; i<elems.length; i++) {
				if (maxValue < elems[i]) {
					maxValue = elems[i];
					maxIndex = i;
				}
			}
			for (int i=0; i<entities.length; i++) {
				DungeonEntity ent = entities[i];
				// With level 4, only entities whose word value is 12 or less are hit, and the
				// player is always skipped.
				if (ent.getWord().getValue() <= level*FACTOR && ent != p && isApplicable(ent)) {
					sum += 0.2f;
					ent.ripElement(maxIndex);
					sched.addAnimationToSet(ent);
				}
			}
			sched.closeAnimationSet();
			if (sum > 1) {
				sum = 1;
			}
		} else {
			sched.closeAnimationSet();
			MessageSystem.getInstance().putMessage(R.string.spell_msg_ripper_fail, p.getName());
		}
		return sum;
	}
	
	/**
	 * Hook for subclasses to narrow the targets; here every entity qualifies.
	 */
	protected boolean isApplicable(DungeonEntity ent) {
		return true;
	}

	@Override
	protected int getDescriptionResId() {
		return R.string.spell_elementalripper_d;
	}

	@Override
	protected int getNameResId() {
		return R.string.spell_elementalripper_n;
	}
	
}
