/*
 * Builds a monster that holds the position of its first turn and returns to it. act records that
 * spot once, before the inherited turn logic runs with the fixed behavior list. Both inner
 * behaviors measure from that spot rather than from the guard's current position. Two word
 * properties tune the ranges: closeGuard shrinks the guarded radius from 5 to 3, and agressive
 * widens the attack range from 1 to that radius.
 */
package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.behavior.AbstractBehavior;
import de.weldano.android.webraid.engine.behavior.Behavior;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class Guard extends Monster {

	private static final int[] charCloseGuard = new int[10];

	static {

		charCloseGuard[7] = 2;
	}

	private static final int[] charAgressive = new int[10];

	static {

		charAgressive[8] = 2;
	}

	/**
	 * -1 marks that no turn has run yet; both are set together on the first act call and never
	 * change after that.
	 */
	private int initialX = -1, initialY = -1;

	private boolean closeGuard;

	private boolean agressive;

	/**
	 * Kept in a fixed order: equipment handling first, then attacking, returning to the spot, and
	 * finally random walking.
	 */
	private Behavior[] behaviors = new Behavior[] {

	new UnequipBehavior(),

	new EquipBehavior(),

	new AttackClosePlayerBehavior(),

	new GuardBehavior(),

	new RandomWalkBehavior()

	};

	public Guard(Word word, DungeonStatusCallback callback) {

		super(word, callback, CreatureCharacter.Guard);

		agressive = word.getCharacterProperty(charAgressive);

		closeGuard = word.getCharacterProperty(charCloseGuard);
	}

	/**
	 * Remembers the position of the first turn as the guarded spot.
	 */
	@Override
	public void act(Level level, int x, int y) {

		if (initialX == -1) {

			initialX = x;

			initialY = y;
		}

		super.act(level, x, y);
	}

	@Override
	protected Behavior[] getBehaviors() {

		return behaviors;
	}

	private class GuardBehavior extends AbstractBehavior {

		@Override
		public boolean isApplicable() {

			final int myDistanceLimit = closeGuard ? 3 : 5;

			// Manhattan distance from the spot: standing at (4,7) while guarding (2,5) gives 2 + 2
			// = 4, which exceeds the close-guard limit of 3.
			final int myDistance = Math.abs(myX - initialX) + Math.abs(myY - initialY);

			final int playerDistance = cache.get("PLAYER", initialX, initialY);

			// True when the guard has strayed past the limit, or when the player's cached distance
			// to the spot lies within it; act then takes one step back toward the spot.
			return myDistance > myDistanceLimit || playerDistance <= myDistanceLimit;
		}

		@Override
		public void act() {

			content.getMoveCoordinatesInDirectionOf(myX, myY, initialX, initialY, false, coordinates);

			content.moveEntity(Guard.this, myX, myY, coordinates[0], coordinates[1]);
		}

	}

	private class AttackClosePlayerBehavior extends AbstractBehavior {

		@Override
		public boolean isApplicable() {

			// Non-aggressive guards use 1; aggressive guards use the guard radius, 3 when
			// closeGuard is set and 5 otherwise.
			final int myDistanceLimit = agressive ? (closeGuard ? 3 : 5) : 1;

			// Measured from the guarded spot, so a player standing next to a guard that has
			// wandered off does not trigger this unless the player is also near the spot.
			final int playerDistance = cache.get("PLAYER", initialX, initialY);

			return playerDistance <= myDistanceLimit;
		}

		@Override
		public void act() {

			actFightPlayer(cache, content, myX, myY);

		}
	}

	@Override
	public int getClassDescriptionId() {

		return R.string.ev_desc_guard;
	}

	@Override
	public int getClassNameId() {

		return R.string.ent_guard;
	}

}
