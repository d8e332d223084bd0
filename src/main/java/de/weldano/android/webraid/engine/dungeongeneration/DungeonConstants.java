package de.weldano.android.webraid.engine.dungeongeneration;

/**
 * Constants shared by the level contents
 */
public interface DungeonConstants {
}
