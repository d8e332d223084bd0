/*
 * Provides a walkable burnt-floor tile that cannot be operated, shared through one lazily created
 * instance whose description is fetched from the translation lookup on first use and then cached.
 */
package de.weldano.android.webraid.engine.background;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.io.ObjectOutputStream;

/**
 * This class represents a burnt background which can be walked over
 *
 */
public class BurntFloor implements Background
{
	/**
	 * Created by the first getInstance call and returned by each later call.
	 */
	private static BurntFloor instance = null;
	/**
	 * Null until getDescription first runs, then holds the translated text so later calls skip the
	 * lookup.
	 */
	private String theDesc = null;
	
	/**
	 * Gets instance of class
	 * @return instance
	 */
	public static BurntFloor getInstance()
	{
		if (instance == null)
		{
			instance = new BurntFloor();
		}
		return instance;
	}
	
	@Override
	public String getKey()
	{
		return "FLOOR";
	}
	
	@Override
	public int getGfxKey()
	{
		return R.drawable.blackash;
	}
	
	@Override
	public String getDescription()
	{
		if (theDesc == null)
			theDesc = Names.getTranslation(R.string.bg_burnt_floor);
		return theDesc;
	}

	@Override
	public boolean canBeWalkedOn()
	{
		return true;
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
