/*
 * Moves the player to a random cell, trying up to twice the quality-based attempt limit. A cell
 * qualifies when it is empty or holds a monster whose halved level is below the spell level, and
 * teleportEntity's result ends the loop. The result is always 0.5, even if every attempt fails.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.anim.AnimationScheduler;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Monster;
import de.weldano.android.webraid.engine.entity.Player;

import java.util.Random;

/**
 * Teleports the player to a random position. Monsters with a lot
 * higher level mostly prevent from teleporting. 
 */
public class FocusedTeleportation extends AbstractBookSpell {
	
	/**
	 * Shared by all instances and seeded once from the player's word key on the first cast, so
	 * later casts continue the same sequence.
	 */
	private static Random random = null;
	
	public FocusedTeleportation() {
	}

	public float castSpell(AbstractLevelContent content, int quantity, float quality) {
		if (random == null) {
			Player player = Player.getInstance();
			random = new Random(player. getWord().getKey());
		}
		AnimationScheduler sched = AnimationScheduler.getInstance();
		sched.createAnimationSet(3);
		int xsize = content.getXSize();
		int ysize = content.getYSize();
		Player player;
		boolean success = false;
		int limit = getLimitForQuality(quality)*2;
		int count = 0;
		do {
			int newX = random.nextInt(xsize);
			int newY = random.nextInt(ysize);
			player = Player.getInstance();
			DungeonEntity other = content.getEntityAt(newX, newY);
			if (other != null) {
				if (other instanceof Monster) {
					Monster monster = (Monster)other;
					// Integer division: a level 9 monster gives 4, so it blocks a level 4 spell
					// but not a level 5 one.
					if( monster.getLevel()/2 < level) {
						success = content.teleportEntity(player, newX, newY, true, true);
					}
				}
			} else {
				success = content.teleportEntity(player, newX, newY, true, true);
			}
			count++;
		} while (!success && count < limit);
		sched.addAnimationToSet(Player.getInstance());
		sched.closeAnimationSet();
		return .5f;
	}
	
	/**
	 * Determines the number of attempts depending
	 * on the quality of the book.
	 */
	static int getLimitForQuality(float quality) {
		// Quality 0.35 gives (int)3.5 + 2 = 5 attempts, which castSpell doubles to 10.
		return (int)(10*quality)+2;
	}

	@Override
	protected int getDescriptionResId() {
		return R.string.spell_focusedteleportation_d;
	}

	@Override
	protected int getNameResId() {
		return R.string.spell_focusedteleportation_n;
	}
	
}
