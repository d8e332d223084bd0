package de.weldano.android.webraid.engine.entity;

import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.content.VerbCase;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

/**
 * An entity that can be activated. An activated entity can be deactivated if it's state is revertable.
 * 
 *
 */
public abstract class ActivatableDungeonEntity extends AbstractDungeonEntity {
	protected ActivatableDungeonEntity remote = null;
	private boolean isActive = false;
	protected boolean canBeReverted = true;

	
	public ActivatableDungeonEntity(Word word, DungeonStatusCallback callback) {
		super(word, callback);
	}
	
	public abstract String getActivationVerb(VerbCase vc);

	/**
	 * Activates the entity
	 */
	public void activate() {
		// No check is made; reversibility matters only on deactivation.
		isActive = true;
	}

	/**
	 * Deactivates the entity and sends a message, when this is not possible. The result of this call indicates if it is deactivated or not.
	 * @return true, if deactivated, false else
	 */
	public boolean deactivate() {
		// Returns true when revertable or when not active. The message and false occur only for an
		// active entity that cannot be reverted, which then stays active.
		boolean retval = true;
		if (canBeReverted) {
			isActive = false;
		} else {
			if (isActive) {
				MessageSystem.getInstance().putMessageUnlocalized("Can't " +  getDeactivationVerb(VerbCase.INFINITIVE) + " " + getName());
				retval = false;
			}
		}
		return retval;
	}
	
	/**
	 * @return The verb for deactivation of the monsterpart.
	 */
	public abstract String getDeactivationVerb(VerbCase vc);  

}
