/*
 * Supplies the wall, room and passage backgrounds of a level and saves or restores the design's
 * state through Java object streams.
 */
package de.weldano.android.webraid.engine.dungeongeneration;

import de.weldano.android.webraid.engine.background.Background;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Interface for classes which manage a design
 */
public interface LevelDesign {
	public Background getWallLevelObject();
	public Background getRoomLevelObject();
	public Background getPassageLevelObject();
	public void saveToStream(ObjectOutputStream stream) throws IOException;
	public void readFromStream(ObjectInputStream stream) throws IOException;
}
