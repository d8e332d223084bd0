package de.weldano.android.webraid.engine.background;

import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.io.ObjectOutputStream;

/**
 * A background actually is what you stand on and what you can interact with by bumping into it.
 * Backgrounds that don't differ from one another should directly use a StandardBackground-Instance,
 * otherwise the background must implement this interface.
 */
public interface Background
{
	/**
	 * Gets the key for that background
	 * @return the key
	 */
	public String getKey();

	/**
	 * Gets the graphical key to the background
	 * @return the graphics resource id
	 */
	public int getGfxKey();
	
	/**
	 * Gets a description of the background the player can see.
	 * @return the description
	 */
	public String getDescription();
		
	/**
	 * Returns true if an entity can walk over the background or put an entity in its place
	 * @return true if walkable
	 */
	public boolean canBeWalkedOn();
	
	/**
	 * Operates the background.
	 * @param operator The entity who operates the background.
	 * @param status The status callback to the level object
	 * @return true if background could be operated, false otherwise
	 */
	public boolean operate(DungeonEntity operator, DungeonStatusCallback status);
	
	/**
	 * Writes the background information to a stream 
	 * @param stream The stream to output to 
	 */
	public void saveToStream(ObjectOutputStream stream);
}
