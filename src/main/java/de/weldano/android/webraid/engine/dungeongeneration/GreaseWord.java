/*
 * Holds one count per element. Counts are read from text by mapping each character to an element
 * and written back as each element's character repeated count times, in element order. The value
 * comes from a fixed table and is nonzero only when all counts are equal. Every mutator except
 * swapExtremeElements recomputes it, and getElementCount hands out the live array.
 */
package de.weldano.android.webraid.engine.dungeongeneration;

import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.Kind;
import de.weldano.android.webraid.engine.entity.CreatureCharacter;

/**
 * A word of the grease kind, made up only of element counts
 */
public class GreaseWord implements Word {
	private static final int values[] = { 0, 3, 7, 12, 18, 25, 32, 38 };

	private int[] elementCount;
	private int value;
	
	public GreaseWord(int[] count) {
		this.elementCount = new int[count.length];
		for(int i = 0; i < elementCount.length; i++)
			this.elementCount[i] = count[i];
		determineValue();
	}
	
	/**
	 * Reads index 0, so the count array must be non-empty. With all counts equal to c, the value
	 * is values[c], capped at the last entry: counts all 2 give values[2] = 7, counts all 10 give
	 * values[7] = 38, and any mismatch leaves 0.
	 */
	private void determineValue() {
		int theValue = elementCount[0];
		value = 0;
		for(int i = 1; i < elementCount.length; i++) {
			if(elementCount[i] != theValue)
				return; // Value is zero in this case
		}
		if(theValue >= values.length)
			theValue = values.length - 1;
		value = values[theValue];
	}

	@Override
	public int compareTo(Word another) {
		// Assumes the other word has at least as many counts; the first differing index decides,
		// so counts {1,4} sort before {2,0}.
		if(another instanceof GreaseWord) {
			GreaseWord other = (GreaseWord)another;
			for(int i = 0; i < elementCount.length; i++)
				if(elementCount[i] != other.elementCount[i])
					return elementCount[i] - other.elementCount[i];
			return 0;
		}
		// Grease words sort after other words
		return 1;
	}
	
	@Override
	public void setText(String text) {
		for(int i = 0; i < elementCount.length; i++)
			elementCount[i] = 0;
		addText(text);
	}

	@Override
	public void addText(String text) {
		int len = text.length();
		for(int i = 0; i < len; i++) {
			char ch = text.charAt(i);
			Element elem = Element.getElement(ch);
			if(elem != null)
				elementCount[elem.ordinal()]++;
		}
		determineValue();
	}

	@Override
	public String getText() {
		Element[] elements = Element.values();
		StringBuilder b = new StringBuilder();
		for(int i = 0; i < elementCount.length; i++) {
			char ch = elements[i].getChar();
			for(int j = 0; j < elementCount[i]; j++) {
				b.append(ch);
			}
		}
		return b.toString();
	}

	@Override
	public Kind getKind() {
		return Kind.GREASE;
	}

	@Override
	public int[] getElementCount() {
		return elementCount;
	}

	@Override
	public long getKey() {
		return 0;
	}

	@Override
	public int getValue() {
		return value;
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
	 * Ties go to the lowest index. The value is left as is because swapping the extremes cannot
	 * change whether all counts are equal.
	 */
	@Override
	public void swapExtremeElements() {
		int[] count = getElementCount();
		int maxIndex = 0;
		int minIndex = 0;
		int maxValue = -1;
		int minValue = 100000;
		for(int i = 0; i < count.length; i++) {
			int val = count[i];
			if(val > maxValue) {
				maxValue = val;
				maxIndex = i;
			}
			if(val < minValue) {
				minValue = val;
				minIndex = i;
			}
		}
		elementCount[maxIndex] = minValue;
		elementCount[minIndex] = maxValue;
	}

	@Override
	public void ripElement(int index) {
		elementCount[index] = 0;
		determineValue();
	}


}
