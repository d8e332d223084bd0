/*
 * Provides a placed-block tile that stops movement and cannot be operated; it has a fixed key,
 * drawable and description, and writes nothing when saved.
 */
package de.weldano.android.webraid.engine.background;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.io.ObjectOutputStream;

/**
 * A block that has been placed and cannot be walked on
 *
 */
public class Block implements Background
{
	public Block()
	{
	}

	@Override
	public String getKey()
	{
		return "BLOCK";
	}
	
	@Override
	public int getGfxKey()
	{
		return R.drawable.block;
	}
	
	@Override
	public String getDescription()
	{
		return "A block that you've placed";
	}

	@Override
	public boolean canBeWalkedOn()
	{
		// Returning false keeps entities from walking over this tile or being put in its place.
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
