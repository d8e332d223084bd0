package de.weldano.android.webraid.engine.behavior;

/**
 * One thing a monster can do in its turn
 */
public interface Behavior {
	/**
	 * True if the behavior can be done now.
	 */
	public boolean isApplicable();

	/**
	 * Does the behavior; called only after isApplicable returned true.
	 */
	public void act();
}
