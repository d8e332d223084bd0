package de.weldano.android.webraid.engine.background;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.io.ObjectOutputStream;

/**
 * This class represents a background which can be walked over.
 * Another graphic makes the tile look less burnt
 *
 */
public class LightBurntFloor implements Background
{
	/**
	 * Created by the first getInstance call and shared. It differs from BurntFloor only in key,
	 * graphic and description.
	 */
	private static LightBurntFloor instance = null;
	private String theDesc = null;
	
	/**
	 * Gets instance of class
	 * @return instance
	 */
	public static LightBurntFloor getInstance()
	{
		if (instance == null)
		{
			instance = new LightBurntFloor();
		}
		return instance;
	}
	
	@Override
	public String getKey()
	{
		// Has its own key LFLOOR, while BurntFloor reports FLOOR.
		return "LFLOOR";
	}
	
	@Override
	public int getGfxKey()
	{
		return R.drawable.greyash;
	}

	@Override
	public String getDescription()
	{
		if (theDesc == null)
			theDesc = Names.getTranslation(R.string.bg_burnt_floor_light);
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
