package de.weldano.android.webraid.engine.anim;

/**
 * This interface defines some standard animation ids
 */
public interface AnimationIds
{
	/**
	 * These ids go to AnimationScheduler.createAnimationSet and are handed unchanged to each
	 * listener.
	 */
	public static int ID_CLIMBING_TEXT = 0;
	public static int ID_POWERMONGER_ANGELS = 1;
	public static int ID_HEARTS = 2;
	public static int ID_TELEPORT = 3;
	public static int ID_ELEMENTS = 4;
}
