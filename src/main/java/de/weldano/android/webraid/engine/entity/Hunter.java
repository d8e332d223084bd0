package de.weldano.android.webraid.engine.entity;

import de.weldano.android.util.EventObject;
import de.weldano.android.util.EventSource;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.UniverseBender;
import de.weldano.android.webraid.engine.UniverseBendingMgr;
import de.weldano.android.webraid.engine.behavior.AbstractBehavior;
import de.weldano.android.webraid.engine.behavior.Behavior;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

/**
 * Hunters coordinate their distance to the player with the other hunters before attacking. In case of universe bending intelligence/drown they just fight the player.
 */
public class Hunter extends Monster {

	/**
	 * Shared by all hunters. resetHunt and then setupHunt for every hunter must run before any
	 * hunter acts, or the average below is stale or divides by zero.
	 */
	private static int hunterDistanceSum;

	private static int hunterCount;

	private Behavior[] behaviors = new Behavior[] {

	new UnequipBehavior(),

	new EquipBehavior(),

	new HuntBehavior()

	};

	private Behavior[] stupidBehaviors = new Behavior[] {

	new FightPlayerBehavior()

	};

	private int myLastDistance;

	public Hunter(Word word, DungeonStatusCallback callback) {

		super(word, callback, CreatureCharacter.Hunter);
	}

	@Override
	protected Behavior[] getBehaviors() {

		// While INTELLIGENCE_DROWN is active, hunters skip coordination and only fight.
		return (UniverseBendingMgr.getInstance().isBenderActive(UniverseBender.INTELLIGENCE_DROWN) ? stupidBehaviors : behaviors);
	}

	@Override
	public void eventFired(EventSource source, EventObject event) {

		super.eventFired(source, event);

	}

	/**
	 * Reset the collected hunt statistics.
	 */
	public static void resetHunt() {

		hunterDistanceSum = 0;

		hunterCount = 0;
	}

	/*
	 * Collect hunters once before execution
	 */
	public void setupHunt(Level level, int x, int y) {

		int myDistance = level.getMoveCache().get("PLAYER", x, y);

		hunterCount++;

		hunterDistanceSum += myDistance;

		// Snapshot taken at setup. The movement choice compares the average with this value, not
		// with the live distance.
		myLastDistance = myDistance;
	}

	@Override
	public int getClassDescriptionId() {

		return R.string.ev_desc_hunter;
	}

	@Override
	public int getClassNameId() {

		return R.string.ent_hunter;
	}

	private class HuntBehavior extends AbstractBehavior {

		@Override
		public boolean isApplicable() {
			return true;
		}

		@Override
		public void act() {

			// A lone hunter has no one to wait for.
			if (hunterCount == 1) {
				actFightPlayer(cache, content, myX, myY);
			} else {

				// Integer average: distances 3, 4 and 6 give 13 / 3 = 4.
				int avgHunterDistance = hunterDistanceSum / hunterCount;

				int myDistance = cache.get("PLAYER", myX, myY);

				// Fighting, or the step towards the player taken instead, ends the turn: the distance
				// checks below would move the hunter again from its old myX/myY.
				if (avgHunterDistance == 1 || myDistance == 1) {

					actFightPlayer(cache, content, myX, myY);

					return;
				}

				// A hunter at or beyond the average closes in. One ahead of the pack, with average
				// >= myLastDistance + 1, takes the coordinate given with the flag set instead. It
				// stays put when that coordinate is -1.
				if (avgHunterDistance <= myLastDistance) {

					actMoveTowardsPlayer(cache, content, myX, myY);

				} else if (avgHunterDistance >= myLastDistance + 1) {

					cache.getCoordinatesInDirectionOf("PLAYER", myX, myY, true, level.getContent().getDungeonValidationCallback(), coordinates);

					if (coordinates[0] != -1) {
						content.moveEntity(Hunter.this, myX, myY, coordinates[0], coordinates[1]);
					}
				}
			}

		}
	}
}
