package de.weldano.android.webraid.engine.dungeongeneration;

import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.Kind;
import de.weldano.android.webraid.engine.entity.CreatureCharacter;

/**
 * A word of a web page. Everything the dungeon makes of it follows from its lower case text.
 */
public class DefaultWord implements Word {
	/**
	 * Letters rarer than this (b, j, k, p, q, v, x, y, z) are worth two, all others one.
	 */
	private static final float RARE_LETTER_PROBABILITY = 0.02f;
	/**
	 * Creatures weigh 100 - 2 * value, so the value stays below 50.
	 */
	private static final int MAX_VALUE = 49;

	private String text;
	private int value;
	private long key;
	private Kind kind;
	private CreatureCharacter character;
	private int[] elementCount = new int[Element.values().length];

	public DefaultWord(String text) {
		setText(text);
	}

	@Override
	public void setText(String text) {
		this.text = text.toLowerCase();
		determine();
	}

	@Override
	public void addText(String text) {
		this.text = this.text + text.toLowerCase();
		determine();
	}

	/**
	 * Kind and character depend on the first two letters only, so adding text keeps the class of
	 * the entity the word stands for. Example: "player" has the value 8 (p and y are rare).
	 */
	private void determine() {
		int len = text.length();
		value = 0;
		key = 0;
		for(int i = 0; i < elementCount.length; i++)
			elementCount[i] = 0;
		for(int i = 0; i < len; i++) {
			char ch = text.charAt(i);
			float probability = EnglishLetterDistributor.getLetterProbability(ch);
			if(probability > 0)
				value += probability < RARE_LETTER_PROBABILITY ? 2 : 1;
			key = key * 31 + ch;
			Element elem = Element.getElement(ch);
			if(elem != null)
				elementCount[elem.ordinal()]++;
		}
		if(value > MAX_VALUE)
			value = MAX_VALUE;
		// The distributor's slots are the kinds, and it gives no letter to the slots of NPC,
		// PLAYER, GREASE and ARROW. A character without a slot counts as slot 0, the monster.
		int slot = len > 0 ? AbstractLevelContent.getDistributor().getSlot(text.charAt(0)) : -1;
		if(slot == -1)
			slot = 0;
		kind = Kind.values()[slot];
		int first = len > 0 ? text.charAt(0) : 0;
		int second = len > 1 ? text.charAt(1) : 0;
		CreatureCharacter[] characters = CreatureCharacter.values();
		character = characters[(first * 31 + second) % characters.length];
	}

	/**
	 * Ascending by value, then by text; grease words sort after every other word.
	 */
	@Override
	public int compareTo(Word another) {
		if(another instanceof GreaseWord)
			return -1;
		int result = value - another.getValue();
		if(result == 0)
			result = text.compareTo(another.getText());
		return result;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public Kind getKind() {
		return kind;
	}

	/**
	 * Counts of the vowels a, e, i, o, u by Element ordinal. Returns the internal array, so writes
	 * through it change this word.
	 */
	@Override
	public int[] getElementCount() {
		return elementCount;
	}

	@Override
	public long getKey() {
		return key;
	}

	@Override
	public int getValue() {
		return value;
	}

	@Override
	public CreatureCharacter getCharacter() {
		return character;
	}

	/**
	 * traits holds ten weights in PersonalityTrait order. The word holds one trait of each pair:
	 * the first if bit n of its key is set for pair n, else the second. The property holds when
	 * the weights of the held traits make at least half of the total weight.
	 */
	@Override
	public boolean getCharacterProperty(int[] traits) {
		int total = 0;
		int held = 0;
		for(int i = 0; i < traits.length; i++) {
			total += traits[i];
			boolean firstOfPair = ((key >> (i / 2)) & 1) == 1;
			if(firstOfPair == (i % 2 == 0))
				held += traits[i];
		}
		return held * 2 >= total;
	}

	/**
	 * On ties the first index wins, as in GreaseWord.
	 */
	@Override
	public void swapExtremeElements() {
		int maxIndex = 0;
		int minIndex = 0;
		for(int i = 1; i < elementCount.length; i++) {
			if(elementCount[i] > elementCount[maxIndex])
				maxIndex = i;
			if(elementCount[i] < elementCount[minIndex])
				minIndex = i;
		}
		int max = elementCount[maxIndex];
		elementCount[maxIndex] = elementCount[minIndex];
		elementCount[minIndex] = max;
	}

	@Override
	public void ripElement(int index) {
		elementCount[index] = 0;
	}
}
