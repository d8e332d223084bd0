package de.weldano.android.webraid.engine.html;

/**
 * Receives sentences and links from Scanner; returning false from textScanned unsubscribes the
 * listener.
 */
public interface HTMLListener {
	/**
	 * Passes all the plain text from the HTML
	 * 
	 * @return true, if it is interested in consuming more text.
	 */
	public boolean textScanned(String text);

	/***
	 * Passes an HTML Link
	 * 
	 * @param link
	 * @return true, if it is interested in consuming more text.
	 */
	public boolean linkScanned(String link);
}
