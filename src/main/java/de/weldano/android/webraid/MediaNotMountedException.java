package de.weldano.android.webraid;

/**
 * This exception is thrown when the external storage is not mounted.
 */
public class MediaNotMountedException extends Exception {

}
