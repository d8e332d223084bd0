package de.weldano.android.webraid.engine.entity;

import java.io.ObjectInputStream;

public class EntityLoader {

	/**
	 * Loads an entity from an object input stream.
	 * @param objectinput
	 * @return always null
	 */
	public static DungeonEntity load(ObjectInputStream objectinput) {
		// The stream is never read, so its position stays unchanged.
		return null;
	}
	
}
