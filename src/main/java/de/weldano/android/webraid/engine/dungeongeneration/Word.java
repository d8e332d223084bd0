/*
 * Contract for a word taken from text: its kind, per-element counts, numeric key and value,
 * character data, and in-place edits to the counts. Comparable lets sorted collections order and
 * deduplicate words.
 */
package de.weldano.android.webraid.engine.dungeongeneration;

import de.weldano.android.webraid.engine.Kind;
import de.weldano.android.webraid.engine.entity.CreatureCharacter;

/**
 * An interface for a class that models words
 */
public interface Word extends Comparable<Word> {
	public void setText(String text);
	public void addText(String text);
	public String getText();
	public Kind getKind();
	public int[] getElementCount();
	public long getKey();
	public int getValue();
	public CreatureCharacter getCharacter();
	public boolean getCharacterProperty(int[] traits);
	public void swapExtremeElements();
	public void ripElement(int index);
}
