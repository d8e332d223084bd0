package de.weldano.android.util;

/**
 * A function that can (and must) report its name to be
 * run, if this class is registered
 *
 */
public interface MainFunction {

	/**
	 * The name of this main function
	 * @return
	 */
	public String getName();
	
	/**
	 * Functionality
	 * @return
	 */
	public String run();
}
