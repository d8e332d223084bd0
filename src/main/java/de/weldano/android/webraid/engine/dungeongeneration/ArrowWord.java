package de.weldano.android.webraid.engine.dungeongeneration;

import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.Kind;
import de.weldano.android.webraid.engine.entity.CreatureCharacter;

/**
 * Fixed word shared by all arrows: the text "arrow", value 1, key 0, and every mutator does
 * nothing.
 */
public class ArrowWord implements Word {
	private static final String TEXT = "arrow";
	private static final int VALUE = 1;

	@Override
	public void setText(String text) {
	}

	@Override
	public void addText(String text) {
	}

	@Override
	public String getText() {
		return TEXT;
	}

	@Override
	public Kind getKind() {
		return Kind.ARROW;
	}

	/**
	 * A fresh array with the vowels of "arrow", so no caller can change what all arrows share.
	 */
	@Override
	public int[] getElementCount() {
		int[] count = new int[Element.values().length];
		for(int i = 0; i < TEXT.length(); i++) {
			Element elem = Element.getElement(TEXT.charAt(i));
			if(elem != null)
				count[elem.ordinal()]++;
		}
		return count;
	}

	@Override
	public long getKey() {
		return 0;
	}

	@Override
	public int getValue() {
		return VALUE;
	}

	@Override
	public CreatureCharacter getCharacter() {
		return null;
	}

	@Override
	public boolean getCharacterProperty(int[] traits) {
		return false;
	}

	/**
	 * Ascending by value, then by text, as DefaultWord; grease words sort after it.
	 */
	@Override
	public int compareTo(Word another) {
		if(another instanceof GreaseWord)
			return -1;
		int result = VALUE - another.getValue();
		if(result == 0)
			result = TEXT.compareTo(another.getText());
		return result;
	}

	@Override
	public void swapExtremeElements() {
	}

	@Override
	public void ripElement(int index) {
	}
}
