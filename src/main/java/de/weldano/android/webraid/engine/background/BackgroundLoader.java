package de.weldano.android.webraid.engine.background;

import java.io.ObjectInputStream;

/**
 * Loads a background entity from stream
 *
 */
public class BackgroundLoader
{
	/**
	 * Constructs background entity from a stream
	 * @param stream The stream to load from
	 * @return The new background entity
	 */
	public static Background load(ObjectInputStream stream)
	{
		// Every call returns null, so callers must handle a null background.
		return null;
	}
}
