package de.weldano.android.util;

/**
 * Singleton for all dungeon event listeners
 *
 */
public class DungeonEventSource extends EventSource {
	/**
	 * Created when the class loads; the EventSource constructor registers it with the EventEngine.
	 */
	private static DungeonEventSource instance = new DungeonEventSource();

	/**
	 * Private so that only the one registered instance exists.
	 */
	private DungeonEventSource() {
	}
	
	public static DungeonEventSource getInstance() {
		return instance;
	}
}
