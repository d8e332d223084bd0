package de.weldano.android.webraid.engine.background;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.io.ObjectOutputStream;

/**
 * Stairs leading up or down to another level
 *
 */
public class Stairs implements Background
{
	/**
	 * Null marks the stairway to the surface. It is passed unchanged to the status callback.
	 */
	private Level other;
	private boolean up;
	
	/**
	 * Initializes the stairway
	 * @param up True if the stairway leads up; false otherwise
	 * @param other Other layer/dungeon object to connect them. Null if stairswell is the one to the surface
	 */
	public Stairs(boolean up, Level other)
	{
		this.up = up;
		this.other = other;
	}
	
	public String getDescription()
	{
		// Only upward stairs check other. A downward stairway with a null other is still described
		// as downward.
		return "A stairway leading " + ((up) ? ((other == null) ? "up to the surface" : "upward") : "downward");
	}

	@Override
	public int getGfxKey()
	{
		return (up) ? R.drawable.stairup : R.drawable.stairdown;
	}

	@Override
	public String getKey()
	{
		return (up) ? "STAIRUP" : "STAIRDOWN";
	}

	@Override
	public boolean canBeWalkedOn()
	{
		return true;
	}

	@Override
	public boolean operate(DungeonEntity operator, DungeonStatusCallback status)
	{
		// The direction alone picks the callback, and both directions return true.
		if (up)
			status.stairUp(operator, other);
		else status.stairDown(operator, other);
		return true;
	}
	
	public boolean isUpward()
	{
		return up;
	}

	@Override
	public void saveToStream(ObjectOutputStream stream)
	{
	}
}
