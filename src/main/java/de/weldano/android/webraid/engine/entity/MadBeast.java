/*
 * Builds a monster that attacks the first creature it finds while walking a ForgivingSnailIterator
 * outward from its own position. AttackAnything.isApplicable does the search and stores the target
 * in xval, yval and entity. act then reads those fields, so it needs that search to have run in
 * the same turn. The activelyMad property raises the number of positions searched from 25 to 49.
 * The wandering property enables the random walk that follows the attack in the behavior list.
 */
package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.ForgivingSnailIterator;
import de.weldano.android.webraid.engine.behavior.AbstractBehavior;
import de.weldano.android.webraid.engine.behavior.Behavior;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class MadBeast extends Monster {

	private static final int[] charPropActivelyMad = new int[10];

	static {

		charPropActivelyMad[4] = 1;
	}

	private boolean activelyMad;

	private static final int[] charPropWandering = new int[10];

	static {

		charPropWandering[0] = 1;
	}

	private boolean wandering;

	private Behavior[] behavior = new Behavior[] {

	new AttackAnything(),

	new RandomWalkBehavior() {

		// Only beasts whose word had the wandering property walk randomly.
		@Override
		public boolean isApplicable() {

			return wandering;
		}
	}

	};

	public MadBeast(Word word, DungeonStatusCallback callback) {

		super(word, callback, CreatureCharacter.MadBeast);

		activelyMad = word.getCharacterProperty(charPropActivelyMad);

		wandering = word.getCharacterProperty(charPropWandering);
	}

	@Override
	protected Behavior[] getBehaviors() {

		return behavior;
	}

	private class AttackAnything extends AbstractBehavior {

		private static final int SMALL_RANGE = 25;

		private static final int LARGE_RANGE = 49;

		private int xval;

		private int yval;

		private DungeonEntity entity;

		@Override
		public boolean isApplicable() {

			final int range = activelyMad ? LARGE_RANGE : SMALL_RANGE;

			ForgivingSnailIterator iter = new ForgivingSnailIterator(myX, myY, content.getXSize(), content.getYSize());

			iter.next(); // skip the start position

			// Reset before each search, so a failed search leaves no target from an earlier turn.
			xval = 0;

			yval = 0;

			entity = null;

			boolean found = false;

			int count = 0;

			// count grows only on positions without a creature, so at most range positions are
			// examined before the search gives up.
			while (!found && iter.hasValue() && count < range) {

				xval = iter.getX();

				yval = iter.getY();

				entity = content.getEntityAt(xval, yval);

				if (entity != null && entity instanceof Creature) {

					found = true;

				} else {

					iter.next();

					count++;

				}

			}

			return found;
		}

		@Override
		public void act() {

			// Adjacency includes diagonals: from (3,3), a target at (4,2) is fought, while one at
			// (5,3) is approached by a single step.
			if (Math.abs(xval - myX) <= 1 && Math.abs(yval - myY) <= 1) {

				fight(content, xval, yval);

			} else {

				// coordinates receives the next step toward the target and is passed straight to
				// moveEntity.
				content.getMoveCoordinatesInDirectionOf(myX, myY, xval, yval, false, coordinates);

				content.moveEntity(MadBeast.this, myX, myY, coordinates[0], coordinates[1]);
			}
		}

	}

	@Override
	public int getClassDescriptionId() {

		return R.string.ev_desc_madbeast;
	}

	@Override
	public int getClassNameId() {

		return R.string.ent_madbeast;
	}

}
