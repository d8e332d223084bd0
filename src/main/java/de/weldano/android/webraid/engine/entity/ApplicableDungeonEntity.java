package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

/**
 * 
 * An apable dungeo entity defines itself via a word and has the capability to
 * be applied to another  one. Some of those can be consumed.
 */
public abstract class ApplicableDungeonEntity extends UsableDungeonEntity {

	/**
	 * Only forwards word and callback. Consumability and applicability are decided entirely by
	 * subclasses, and isApplicable must never receive null.
	 */
	public ApplicableDungeonEntity(Word word, DungeonStatusCallback callback) {
		super(word, callback);
	}

	/**
	 * @return if this dungeon entity can be consumed when applied
	 */
	public abstract boolean isConsumable();
	
	/**
	 * Applies this dungeon entity to the other 
	 * @param the_other
	 */
	public abstract void apply(DungeonEntity the_other);
	
	/**
	 * Determines if this dungeon entity can be used on the other.
	 * You must check that the other is not null.
	 * @param the_other
	 */
	public abstract boolean isApplicable(DungeonEntity the_other);
}
