/*
 * Adds no behavior to UsableDungeonEntity and only passes the word and callback through, giving
 * wearable entities a common abstract supertype.
 */
package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public abstract class WearableDungeonEntity extends UsableDungeonEntity
{

	public WearableDungeonEntity(Word word, DungeonStatusCallback callback)
	{
		super(word, callback);
	}

}
