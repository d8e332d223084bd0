/*
 * A monster that stays near the player at a fixed path distance, 2 steps for a tight follower and
 * 3 otherwise. The word's character property decides which kind it is. Its behaviour list ends
 * with FollowBehind, which is always applicable and steps toward or away from the player until the
 * distance fits.
 */
package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.behavior.AbstractBehavior;
import de.weldano.android.webraid.engine.behavior.Behavior;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class Follower extends Monster {

	/**
	 * Mask passed to the word's character property lookup to decide tight following.
	 */
	private static final int[] charPropTightFollower = {0,0,0,0,0,0,1,0,0,0};
	private boolean tightFollower;
	private Behavior[] behaviors = {new UnequipBehavior(), new EquipBehavior(), new FightAttackingPlayerBehavior(), new FollowBehind()};

	public Follower(Word word, DungeonStatusCallback callback) {
		super(word, callback, CreatureCharacter.Follower);
		tightFollower = word.getCharacterProperty(charPropTightFollower);	
	}
	
	@Override
	protected Behavior[] getBehaviors() {
		return behaviors;
	}

	private class FollowBehind extends AbstractBehavior {

		@Override
		public boolean isApplicable() {
			return true;
		}

		@Override
		public void act() {
			int targetDistance;
			if (tightFollower) {
				targetDistance = 2;
			} else {
				targetDistance = 3;
			}
			// Distance to the player read from the cache under the "PLAYER" key.
			int actualDistance = cache.get("PLAYER", myX, myY);
			if (actualDistance != targetDistance) {
				// Steps toward the player when too far and away when too close.
				boolean forward = targetDistance > actualDistance;
				// The chosen step is written into the shared Follower.coordinates array, and -1 in
				// its first slot means no valid step was found.
				cache.getCoordinatesInDirectionOf("PLAYER", myX, myY,
						forward, level.getContent().getDungeonValidationCallback(), Follower.coordinates);
				if (Follower.coordinates[0] != -1) {
					content.moveEntity(Follower.this, myX, myY, Follower.coordinates[0], Follower.coordinates[1]);
				}
			}
		}
	}

	@Override
	public int getClassDescriptionId() {
		return R.string.ev_desc_follower;
	}

	@Override
	public int getClassNameId() {
		return R.string.ent_follower;
	}

}
