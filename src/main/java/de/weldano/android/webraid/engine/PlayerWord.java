/*
 * A fixed Word for the player: every getter returns a constant, the mutators do nothing, and the
 * character is always Warrior.
 */
package de.weldano.android.webraid.engine;

import de.weldano.android.webraid.engine.dungeongeneration.Word;
import de.weldano.android.webraid.engine.entity.CreatureCharacter;

public class PlayerWord implements Word {
	
	

	public String getName() {
		return "Player";
	}

	@Override
	public int[] getElementCount() {
		// A fresh all-zero array with one slot per Element constant, so callers can index it the
		// same way as other words' counts.
		return new int[Element.values().length];
	}

	@Override
	public long getKey() {
		return 0;
	}

	@Override
	public Kind getKind() {
		return Kind.PLAYER;
	}

	@Override
	public String getText() {
		return "Player";
	}

	@Override
	public int getValue() {
		return 0;
	}

	@Override
	public void setText(String text) {
	}

	@Override
	public int compareTo(Word another) {
		// Reports itself as greater than any word, including another PlayerWord.
		return 1;
	}

	@Override
	public CreatureCharacter getCharacter() {
		return CreatureCharacter.Warrior;
	}

	@Override
	public boolean getCharacterProperty(int[] maxElements) {
		return false;
	}

	@Override
	public void swapExtremeElements() {
	}

	@Override
	public void ripElement(int element) {
	}

	@Override
	public void addText(String s) {
	}

}
