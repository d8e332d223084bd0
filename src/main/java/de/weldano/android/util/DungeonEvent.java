package de.weldano.android.util;

import de.weldano.android.webraid.engine.entity.DungeonEntity;

/**
 * An event in the dungeon that may trigger text messages.
 *
 */
public class DungeonEvent extends EventObject {
	/**
	 * What happens?
	 */
	private DungeonEventAction action;
	
	/**
	 * What, who causes the action?
	 */
	private DungeonEntity subject;
	
	/**
	 * Who/what is the target of the action?
	 */
	private DungeonEntity object;
	
	/**
	 * Create a dungeon event
	 * @param parent
	 * @param action
	 * @param subject
	 * @param object
	 * @param additionalInfo
	 */
	public DungeonEvent(Object parent, DungeonEventAction action, DungeonEntity subject, DungeonEntity object, String additionalInfo) {
		// The additional info is stored as the base event's string and is read back through
		// getString(); it may be null.
		super(parent, additionalInfo);
		this.action = action;
		this.subject = subject;
		this.object = object;
	}
	
	/**
	 * The action, i.e. the verb in the sentence.
	 * @return
	 */
	public DungeonEventAction getAction() {
		return action;
	}

	/**
	 * The active object in the sentence
	 * @return
	 */
	public DungeonEntity getSubject() {
		return subject;
	}

	/**
	 * Possibly null, the passive object in the sentence
	 * if any, i.e. it might be null
	 * @return
	 */
	public DungeonEntity getObject() {
		// When null, MessageSystem ends the sentence after the verb.
		return object;
	}
}
