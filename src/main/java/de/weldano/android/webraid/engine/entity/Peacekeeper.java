/*
 * Defines a monster that polices fights: it remembers who last attacked or slew someone and hunts
 * that creature down. Its own behaviors run only when none of the default Monster behaviors
 * applies. They are tried in array order, from equipping first to random walking last. Because the
 * random walk always applies, a behavior is always chosen.
 */
package de.weldano.android.webraid.engine.entity;

import de.weldano.android.util.DungeonEvent;
import de.weldano.android.util.DungeonEventAction;
import de.weldano.android.util.EventObject;
import de.weldano.android.util.EventSource;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.UniverseBender;
import de.weldano.android.webraid.engine.UniverseBendingMgr;
import de.weldano.android.webraid.engine.behavior.AbstractBehavior;
import de.weldano.android.webraid.engine.behavior.Behavior;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class Peacekeeper extends Monster {

	private boolean usesArmor;
	private Creature lastAttacker = null;
	private Behavior[] behaviors;

	private static final int[] charPropUsesArmor = new int[10];
	static {
		charPropUsesArmor[1] = 1;
	}

	public Peacekeeper(final Word word, final DungeonStatusCallback callback) {

		super(word, callback, CreatureCharacter.Peacekeeper);
		usesArmor = word.getCharacterProperty(charPropUsesArmor);
		// Under the INTELLIGENCE_DROWN bender it equips neither armor nor weapons, although
		// SearchForEquipmentBehavior still receives the unmodified usesArmor flag.
		boolean dumb = UniverseBendingMgr.getInstance().isBenderActive(
				UniverseBender.INTELLIGENCE_DROWN);
		equipsArmor = usesArmor && (!dumb);
		equipsWeapons = (!dumb);
		behaviors = new Behavior[5];
		int n = 0;
		behaviors[n++] = new EquipBehavior();
		behaviors[n++] = new UnequipBehavior();
		behaviors[n++] = new SearchForEquipmentBehavior(usesArmor);
		behaviors[n++] = new FightLastAttackerBehavior();
		behaviors[n++] = new RandomWalkBehavior();
	}

	@Override
	protected Behavior[] getBehaviors() {

		return behaviors;
	}

	/**
	 * Some dungeon event has occurred. Check it for actions for me.
	 * 
	 * @param event
	 *            the event
	 */
	@Override
	public void eventFired(final EventSource source, final EventObject event) {

		DungeonEvent devent = (DungeonEvent) event;
		DungeonEventAction action = devent.getAction();
		if ((action == DungeonEventAction.ATTACKS)
				|| (action == DungeonEventAction.SLAYS)) {
			Creature subject = (Creature) devent.getSubject();
			Creature object = (Creature) devent.getObject();
			// The current target is kept when it is the one being attacked. For example, after A
			// attacks B the target is A; if C, or this peacekeeper, then attacks A, the target
			// stays A.
			if (lastAttacker != object) {
				lastAttacker = subject;
			}
		}
	}

	@Override
	public int getClassDescriptionId() {

		return R.string.ev_desc_peacekeeper;
	}

	@Override
	public int getClassNameId() {

		return R.string.ent_peacekeeper;
	}

	/**
	 * Behavior for fighting last attacker.
	 */
	private class FightLastAttackerBehavior extends AbstractBehavior {

		private int attackerX;
		private int attackerY;

		@Override
		public boolean isApplicable() {

			boolean result = false;
			if (lastAttacker != null) {
				// coordinates is a static array shared by all monsters, so the position is copied
				// into fields before act runs. An x of -1 means the attacker was not found on the
				// level.
				content.getLocation(lastAttacker, coordinates);
				attackerX = coordinates[0];
				attackerY = coordinates[1];
				if (attackerX != -1) {
					result = true;
				}
			}
			return result;
		}

		@Override
		public void act() {

			// Adjacency includes diagonals: at most one step of difference on each axis.
			if ((Math.abs(attackerX - myX) <= 1)
					&& (Math.abs(attackerY - myY) <= 1)) {
				// Next to attacker -> fight
				fight(content, attackerX, attackerY);
			} else {
				// A player is approached along the movement cache's PLAYER path, and is fought
				// once the cached distance is 1.
				if (lastAttacker instanceof Player) {
					actFightPlayer(cache, content, myX, myY);
				} else {
					// Attacker is away -> move towards!
					content.getMoveCoordinatesInDirectionOf(myX, myY,
							attackerX, attackerY, false,
							coordinates);
					content.moveEntity(Peacekeeper.this, myX, myY,
							coordinates[0], coordinates[1]);
				}
			}
		}
	}
}
