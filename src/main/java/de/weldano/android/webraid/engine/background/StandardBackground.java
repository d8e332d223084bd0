package de.weldano.android.webraid.engine.background;

import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * This is some kind of floor which never differs
 *
 */
public class StandardBackground implements Background
{
	/**
	 * Keys that can be passed to getBackground. The other arguments come from the first caller for
	 * each key.
	 */
	public static final String KEY_MAZE_PASSAGE = "MAZEPASS";
	public static final String KEY_MAZE_ROOM = "MAZEROOM";
	public static final String KEY_MAZE_WALL = "MAZEWALL";
	
	private String key, description;
	private int gfxKey;
	private boolean canBeWalkedOn;
	
	/**
	 * Holds one instance per key, shared by every caller for as long as the class is loaded.
	 */
	private static HashMap<String, StandardBackground> allBackgrounds = new HashMap<String, StandardBackground>();
	
	/**
	 * Private constructor to allow only getBackground to create the background
	 */
	private StandardBackground(String key, int gfxKey, String description, boolean canBeWalkedOn)
	{
		this.key = key;
		this.gfxKey = gfxKey;
		this.description = description;
		this.canBeWalkedOn = canBeWalkedOn;
	}
	
	/**
	 * Gets the background for that key. Standard backgrounds are NEVER different one from another, therefore only
	 * one instance of the same background can exist
	 * @param key The unique key for that background
	 * @param gfxKey The gfx key pointing to the appearance of that background
	 * @param description short description for the user
	 * @param canBeWalkedOn Determines if an entity can be moved over that background
	 * @return The background to use
	 */
	public static Background getBackground(String key, int gfxKey, String description, boolean canBeWalkedOn)
	{
		// The first call for a key fixes gfxKey, description and walkability. Later calls with
		// that key get the same instance back, and their other arguments are ignored.
		StandardBackground b = allBackgrounds.get(key);
		if (b == null)
		{
			b = new StandardBackground(key, gfxKey, description, canBeWalkedOn);
			allBackgrounds.put(key, b);
		}
		return b;
	}

	public String getKey()
	{
		return key;
	}
	
	public int getGfxKey()
	{
		return gfxKey;
	}

	public String getDescription()
	{
		return description;
	}

	public boolean canBeWalkedOn()
	{
		return canBeWalkedOn;
	}

	public boolean operate(DungeonEntity operator, DungeonStatusCallback status)
	{
		return false;
	}

	@Override
	public void saveToStream(ObjectOutputStream stream)
	{
	}
}
