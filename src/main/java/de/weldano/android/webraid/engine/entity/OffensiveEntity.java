package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

/**
 * A usable entity that subclasses supply with a name and a kind. Callers cast the kind to the enum
 * type of the concrete entity.
 */
public abstract class OffensiveEntity extends UsableDungeonEntity {

	public OffensiveEntity(final Word word, final DungeonStatusCallback callback) {

		super(word, callback);
	}
	
	/**
	 * Get the offensive entity's name.
	 * 
	 * @return the offensive entity's name
	 */
	public abstract String getOffensiveName();	
	
	/**
	 * Get the offensive entity's kind. The return value is an enum, to be
	 * cast to the correct value, depending on which offensive entity it is. 
	 * 
	 * @return the offensive entity's kind
	 */
	public abstract Enum getOffensiveKind();
}
