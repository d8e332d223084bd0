/*
 * Contract for turning an integer resource id, optionally with format arguments, into text.
 */
package de.weldano.android.webraid.content;

public interface Translator {
	public String getTranslation(int id);
	public String getTranslation(int id, Object... args);
}
