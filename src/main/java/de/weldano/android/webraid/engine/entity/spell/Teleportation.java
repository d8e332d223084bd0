/*
 * Moves every creature whose halved level is at most the spell level to random cells, with up to
 * the quality-based attempt limit per creature. Each qualifying creature joins one animation set
 * and adds 0.2 to the result, capped at 1, whether or not an attempt succeeded.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.anim.AnimationScheduler;
import de.weldano.android.webraid.engine.entity.Creature;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Player;

import java.util.Random;

/**
 * Repositions all creatures at a random position. Monsters
 * with a considerably higher level cannot be teleported.
 */
public class Teleportation extends AbstractBookSpell implements BookSpell {
	
	/**
	 * Shared across instances and seeded once from the player's word key, so repeated casts
	 * continue one sequence.
	 */
	private static Random random = null;
	
	public Teleportation(){
	}

	public float castSpell(AbstractLevelContent content, int quantity, float quality) {
		if (random == null) {
			Player player = Player.getInstance();
			random = new Random(player.getWord().getKey());
		}
		int xsize = content.getXSize();
		int ysize = content.getYSize();
		AnimationScheduler sched = AnimationScheduler.getInstance();
		sched.createAnimationSet(3);
		float eff = 0;
		DungeonEntity entities[] = content.getAllEntities();
		for (int i=0; i<entities.length; i++) {
			DungeonEntity entity = entities[i];
			if (entity instanceof Creature) {
				// Uses <= where FocusedTeleportation uses <, so a level 10 creature gives 5 and
				// can be moved by a level 5 spell.
				if( ((Creature)entity).getLevel()/2 <= level) {
					boolean success;
					int newX;
					int newY;
					int limit = FocusedTeleportation.getLimitForQuality(quality);
					int count = 0;
					do {
						newX = random.nextInt(xsize);
						newY = random.nextInt(ysize);
						success = content.teleportEntity(entity, newX, newY, false, false);
						count++;
					} while (!success && count < limit);
					eff += 0.2f;
					sched.addAnimationToSet(entity);
				}
			}
		}
		sched.closeAnimationSet();
		if (eff > 1) {
			eff = 1;
		}
		return eff;
	}

	@Override
	protected int getDescriptionResId() {
		return R.string.spell_teleportation_d;
	}

	@Override
	protected int getNameResId() {
		return R.string.spell_teleportation_n;
	}

}
