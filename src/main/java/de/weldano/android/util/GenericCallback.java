package de.weldano.android.util;

/**
 * A generic callback allows to pass code into services.
 *
 */
public interface GenericCallback {
	/**
	 * call me
	 * @param args -- information from the call side
	 */
	public void run(Object[] args);
}
