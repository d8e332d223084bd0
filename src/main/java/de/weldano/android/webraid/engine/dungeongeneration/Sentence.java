package de.weldano.android.webraid.engine.dungeongeneration;

/**
 * An interface for a class that models sentences
 */

public interface Sentence {
	/**
	 * WordList groups these by kind and drops words whose compareTo returns 0.
	 */
	public Word[] getWords();
	public Word getBiggestWord();
	public String getText();
	public void setText(String text);
}
