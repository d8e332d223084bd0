/*
 * Provides a dug-hole tile that entities can walk on but not operate; it has a fixed key, drawable
 * and description, and writes nothing when saved.
 */
package de.weldano.android.webraid.engine.background;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.io.ObjectOutputStream;

/**
 * This is a hole that has been dug
 *
 */
public class Hole implements Background
{
	public Hole()
	{
	}

	@Override
	public String getKey()
	{
		return "HOLE";
	}

	@Override
	public int getGfxKey()
	{
		return R.drawable.hole;
	}
	
	@Override
	public String getDescription()
	{
		return "A hole that you've dug";
	}

	@Override
	public boolean canBeWalkedOn()
	{
		// Unlike Block, a hole stays walkable, so entities can move onto it or be put there.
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
