package de.weldano.android.webraid.engine.action;

import de.weldano.android.webraid.engine.entity.Creature;

/**
 * This interface defines an action a player could perform
 *
 */
public interface Action
{
	/**
	 * If an action is not possible, this value gets returned
	 */
	public static final double ACTION_NOT_POSSIBLE = -10; 
	
	/**
	 * Minimal value an action can be rated with
	 */
	public static final double ACTION_MINIMAL_VALUE = -1000000;
	
	/**
	 * Gets the key the player must press in order to execute this action (only possible for the player)
	 * @return the key
	 */
	public char getPlayerKey();
	
	/**
	 * Gets a short description of this action
	 * @return short string
	 */
	public String getDescription();
	
	/**
	 * Performs the action and returns true on success.
	 * @param who The creature who performs the action.
	 * @return true if the action has been performed.
	 */
	public boolean perform(Creature who);
	
	/**
	 * Checks if an action is possible.
	 * @param who The creature who wants to perform the action
	 * @return true If the action is possible; false otherwise
	 */
	public boolean isPossible(Creature who);

	/**
	 * Returns true if an executed action should consume time, e.g. advance the calendar, age the entities, let creatures
	 * perform their next move, ... This has nothing to do with the time it takes for an entity to perform an action.
	 * @return true if an executed action should consume time, false otherwise
	 */
	public boolean consumesTime();	
}
