/*
 * Checks DefaultWord together with GreaseWord and ArrowWord: the value of a word, its kind, its
 * element counts taken from vowels, its sort order and its character traits. Only plain JUnit is
 * used, with no Android runtime.
 */
package de.weldano.android.webraid.engine.dungeongeneration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.Kind;

import org.junit.Test;

import java.util.EnumSet;
import java.util.TreeSet;

/**
 * How a word of a page becomes the level, kind and elements of an entity.
 */
public class DefaultWordTest {

	@Test
	public void valueStaysBelowFiftyAndGrowsWithTheWord() {
		// The player's default difficulty 3 needs the name "Player" in 6..9.
		int player = new DefaultWord("Player").getValue();
		assertTrue(player >= 6 && player <= 9);
		// An empty word has value 0, and a word of 200 letters still stays below 50.
		assertEquals(0, new DefaultWord("").getValue());
		StringBuilder longWord = new StringBuilder();
		for (int i = 0; i < 100; i++)
			longWord.append("zq");
		int longValue = new DefaultWord(longWord.toString()).getValue();
		assertTrue(longValue >= 0 && longValue < 50);

		DefaultWord word = new DefaultWord("sword");
		int before = word.getValue();
		word.addText("fish");
		assertEquals("swordfish", word.getText());
		assertTrue(word.getValue() > before);
		// setText lowercases the text and gives the same value as a new word built from that text.
		word.setText("Axe");
		assertEquals("axe", word.getText());
		assertEquals(new DefaultWord("axe").getValue(), word.getValue());
	}

	@Test
	public void kindIsNeverPlayerNpcGreaseOrArrow() {
		EnumSet<Kind> kinds = EnumSet.noneOf(Kind.class);
		// Takes words with each first letter from a to z, plus a number and the empty word. The
		// kinds they produce must be exactly these seven.
		for (char c = 'a'; c <= 'z'; c++) {
			Kind kind = new DefaultWord(c + "ord").getKind();
			kinds.add(kind);
		}
		kinds.add(new DefaultWord("42").getKind());
		kinds.add(new DefaultWord("").getKind());
		assertEquals(EnumSet.of(Kind.MONSTER, Kind.ARMOR, Kind.WEAPON, Kind.SPELL, Kind.TREASURE, Kind.BOOK,
				Kind.BOW), kinds);
		// Adding text keeps the kind, so a merged word still fits its entity.
		DefaultWord word = new DefaultWord("sword");
		Kind kind = word.getKind();
		word.addText("queen");
		assertEquals(kind, word.getKind());
		assertNotNull(word.getCharacter());
	}

	@Test
	public void elementsCountTheVowels() {
		// "Education" has each of a, e, i, o and u once, so each of the five elements counts 1. In
		// "queue", u and e appear twice each, giving FIRE and EARTH 2 apiece. In "banana", the
		// three a's all land in the first slot.
		int[] count = new DefaultWord("Education").getElementCount();
		assertEquals(Element.values().length, count.length);
		assertArrayEquals(new int[] { 1, 1, 1, 1, 1 }, count);
		DefaultWord word = new DefaultWord("queue");
		assertEquals(2, word.getElementCount()[Element.FIRE.ordinal()]);
		assertEquals(2, word.getElementCount()[Element.EARTH.ordinal()]);
		word.setText("banana");
		assertArrayEquals(new int[] { 3, 0, 0, 0, 0 }, word.getElementCount());
		// Here swapping the extreme elements moves the 3 from the first slot to the second, and
		// ripping FIRE then leaves every count at 0.
		word.swapExtremeElements();
		assertArrayEquals(new int[] { 0, 3, 0, 0, 0 }, word.getElementCount());
		word.ripElement(Element.FIRE.ordinal());
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0 }, word.getElementCount());
	}

	@Test
	public void wordsSortByValueThenTextAndBeforeGrease() {
		// cat and dog have the same value, so their text decides the order. A second "cat"
		// compares as 0, so the TreeSet keeps three words. Grease sorts after any default word,
		// and an arrow sorts before grease.
		DefaultWord small = new DefaultWord("cat");
		DefaultWord big = new DefaultWord("mountain");
		assertTrue(small.compareTo(big) < 0);
		assertTrue(big.compareTo(small) > 0);
		DefaultWord dog = new DefaultWord("dog");
		assertEquals(small.getValue(), dog.getValue());
		assertTrue(small.compareTo(dog) < 0);
		assertTrue(dog.compareTo(small) > 0);
		assertEquals(0, small.compareTo(new DefaultWord("cat")));
		GreaseWord grease = new GreaseWord(new int[] { 0, 0, 0, 0, 0 });
		assertTrue(big.compareTo(grease) < 0);
		assertTrue(grease.compareTo(big) > 0);
		assertTrue(new ArrowWord().compareTo(grease) < 0);

		TreeSet<Word> set = new TreeSet<Word>();
		set.add(big);
		set.add(dog);
		set.add(small);
		set.add(new DefaultWord("cat"));
		assertEquals(3, set.size());
		assertEquals(small, set.first());
		assertEquals(big, set.last());
	}

	@Test
	public void wordHoldsOneTraitOfEachPair() {
		// For each of the five trait pairs, a ten-slot input with a single 1 on the pair's first
		// slot must give a different property than one on its second slot.
		for (String text : new String[] { "cat", "dungeon", "player", "swordfish" }) {
			DefaultWord word = new DefaultWord(text);
			for (int pair = 0; pair < 5; pair++) {
				int[] first = new int[10];
				int[] second = new int[10];
				first[2 * pair] = 1;
				second[2 * pair + 1] = 1;
				assertNotEquals(word.getCharacterProperty(first), word.getCharacterProperty(second));
			}
		}
	}

	@Test
	public void greaseValueFollowsItsCounts() {
		GreaseWord grease = new GreaseWord(new int[] { 1, 1, 1, 1, 1 });
		// Counts of one per element give 3, ripping element 0 gives 0, and "aeiouaeiou" (two of
		// each vowel) gives 7.
		assertEquals(3, grease.getValue());
		grease.ripElement(0);
		assertEquals(0, grease.getValue());
		grease.setText("aeiouaeiou");
		assertEquals(7, grease.getValue());
	}
}
