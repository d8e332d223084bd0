/*
 * Provides a walkable gate tile whose only behaviour is on operation, where it passes the operator
 * to the status callback's jumpgate handler.
 */
package de.weldano.android.webraid.engine.background;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.io.ObjectOutputStream;

/**
 * A gate which, when operated, hands the operator to the level's jumpgate handling
 *
 */
public class JumpGate implements Background
{
	public JumpGate()
	{
	}
	
	@Override
	public String getDescription()
	{
		return "An ancient gate that leads into a black void";
	}

	@Override
	public int getGfxKey()
	{
		return R.drawable.jumpgate;
	}

	@Override
	public String getKey()
	{
		return "JUMPGATE";
	}

	@Override
	public boolean canBeWalkedOn()
	{
		return true;
	}

	@Override
	public boolean operate(DungeonEntity operator, DungeonStatusCallback status)
	{
		// The callback is dereferenced without a check, so it must be non-null; the method then
		// reports success whatever the handler did.
		status.jumpgate(operator);
		return true;
	}

	@Override
	public void saveToStream(ObjectOutputStream stream)
	{
	}
}
