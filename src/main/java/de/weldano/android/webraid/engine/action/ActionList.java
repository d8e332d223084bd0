package de.weldano.android.webraid.engine.action;

import java.util.ArrayList;
import java.util.List;

/**
 * This class returns the list of all actions a player can perform.
 */
public class ActionList
{
	/**
	 * Gets a list of all possible actions for the player
	 * @return list of action. Empty if no action possible.
	 */
	public static List<Action> allActions()
	{
		// A new list is built on every call, so callers may change it without affecting later
		// calls.
		return new ArrayList<Action>();
	}
}
