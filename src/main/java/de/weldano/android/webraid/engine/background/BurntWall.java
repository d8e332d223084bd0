package de.weldano.android.webraid.engine.background;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.io.ObjectOutputStream;

/**
 * This class represents a background which is a burnt wall (e.g. cannot be walked over)
 *
 */
public class BurntWall implements Background
{
	/**
	 * Created by the first getInstance call, then shared by every burnt wall tile.
	 */
	private static BurntWall instance = null;
	private String theDesc = null;		// Prevents allocations each call
	
	/**
	 * Gets instance of class
	 * @return instance
	 */
	public static BurntWall getInstance()
	{
		if (instance == null)
		{
			instance = new BurntWall();
		}
		return instance;
	}
	
	@Override
	public String getKey()
	{
		// Reports the key WALL. Only the graphic and the description show that it is burnt.
		return "WALL";
	}
	
	@Override
	public int getGfxKey()
	{
		return R.drawable.burntbrick;
	}
	
	@Override
	public String getDescription()
	{
		// The lookup waits until first use instead of running at construction; the result is then
		// reused.
		if (theDesc == null)
			theDesc = Names.getTranslation(R.string.bg_burnt_wall);
		return theDesc;
	}

	@Override
	public boolean canBeWalkedOn()
	{
		return false;
	}

	@Override
	public boolean operate(DungeonEntity operator, DungeonStatusCallback status)
	{
		return false;
	}
	
	@Override
	public void saveToStream(ObjectOutputStream stream)
	{
	}
}
