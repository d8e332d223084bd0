/*
 * Sorts the words of all sentences by kind into ascending lists, counts them, and hands out the
 * smallest of a kind on request. randomize can then shuffle the lists with seed-driven swaps, so
 * the front of a list is no longer always the smallest word.
 */
package de.weldano.android.webraid.engine.dungeongeneration;

import de.weldano.android.webraid.engine.Kind;
import de.weldano.android.webraid.engine.LevelGenome;
import de.weldano.android.webraid.engine.PatheticSentenceException;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The list of words to go into a level generation
 */
public class WordList {
	private ArrayList<Word>[] wordsByKind;
	// Cached number of entities
	private int numWords;
	
	public WordList(ArrayList<Sentence> sentences) {
		// TreeSets order words by compareTo and drop any word comparing equal to one already
		// present, so numWords counts distinct words, not all words.
		TreeSet<Word>[] wordsByKindSorter = new TreeSet[Kind.values().length];
		wordsByKind = new ArrayList[Kind.values().length];
		for(int i = 0; i < wordsByKindSorter.length; i++) {
			wordsByKindSorter[i] = new TreeSet<Word>();
			wordsByKind[i] = new ArrayList<Word>();
		}
		
		for(Sentence s : sentences) {
			Word[] words = s.getWords();
			for(int i = 0; i < words.length; i++) {
				wordsByKindSorter[words[i].getKind().ordinal()].add(words[i]);
			}
		}
		
		numWords = 0;
		for(int i = 0; i < wordsByKind.length; i++) {
			TreeSet<Word> sorter = wordsByKindSorter[i];
			ArrayList<Word> list = wordsByKind[i];
			numWords += sorter.size();
			for(Word w : sorter)
				list.add(w);
		}
	}
	
	public int size() {
		return numWords;
	}
	
	public boolean hasEntity(Kind k) {
		return !wordsByKind[k.ordinal()].isEmpty();
	}
	

	/**
	 * Returns null for an empty kind; only the removing path updates the cached count.
	 */
	public Word getSmallestEntity(Kind k, boolean remove) {
		ArrayList<Word> set = wordsByKind[k.ordinal()];
		Word word;
		if(set.isEmpty()) {
			word = null;
		} else {
			if(remove) {
				numWords--;
				word = set.remove(0);
			} else {
				word = set.get(0);
			}
		}
		return word;
	}
	
	public Word[] getAllWords() {
		// Leaves the lists untouched; merging all kinds into one TreeSet returns them in ascending
		// compareTo order and again drops equal-comparing words.
		TreeSet<Word> result = new TreeSet<Word>();
		for(int i = 0; i < wordsByKind.length; i++) {
			ArrayList<Word> w = wordsByKind[i];
			for(Word word : w)
				result.add(word);
		}
		Word[] array = new Word[result.size()];
		result.toArray(array);
		return array;
	}
	
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		for(int i = 0; i < wordsByKind.length; i++) {
			b.append("Kind ");
			b.append(Kind.values()[i]);
			b.append(": ");
			b.append(wordsByKind[i].size());
		}
		return b.toString();
	}

	private static final int distance[] = { 5, 10, 20, 30, 5, 50, 10, 5, 10,
		50, 30, 5, 10, 80, 5, 10, 80, 5, 10, 20, 30, 10, 20, 80, 30, 5 };
	private static final int MIN = 5;
	private static final int LOW = 10;
	private static final int MED = 20;
	private static final int HIG = 30;
	private static final int VER = 50;
	private static final int XTR = 80;
	private static final int MAX_SWAPS = 40;
	

	public void randomize(int percentage, String seed) {
		try {
			LevelGenome genome = new LevelGenome(seed);
			genome.next();
			// The genome's answer for the percentage, times MAX_SWAPS over 100, gives the number
			// of swaps; if the genome throws, swaps already made stay.
			int count = genome.getValue(percentage) * MAX_SWAPS / 100;
			for(int i = 0; i < count; i++) {
				randomizeStep(genome);
			}
		} catch (PatheticSentenceException e) {
			// Ops?
			return;
		}
	}

	private void randomizeStep(LevelGenome genome) throws PatheticSentenceException {
		int kinds = wordsByKind.length;
		// Pick a kind
		int i = genome.get0To25();
		// Draws past the last kind map to kind 0, so kind 0 is picked more often than the others.
		i = i % (kinds + 7);
		if(i >= wordsByKind.length)
			i = 0;
		ArrayList<Word> list = wordsByKind[i];
		int size = list.size();
		if(size == 0)
			return;
		// Pick an element number
		int first = (genome.get0To25() * 26 + genome.get0To25()) % size;
		// Pick a distance percent
		int p = distance[genome.get0To25()];
		// Example: size 10 and p 30 give a distance of 3; from first 8 going up, second is 11 and
		// is clamped to 9. A second equal to first leaves the list unchanged.
		int distanceNum = size * p / 100;
		// Determine the direction
		int dir = genome.get0To25() % 2;
		// Get the other
		int second = dir == 0 ? first + distanceNum : first - distanceNum;
		if(second < 0)
			second = 0;
		else if(second >= size)
			second = size - 1;
		// Swap
		Word w1 = list.get(first);
		Word w2 = list.get(second);
		list.set(first, w2);
		list.set(second, w1);
	}
}
