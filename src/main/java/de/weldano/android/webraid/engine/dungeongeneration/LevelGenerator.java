package de.weldano.android.webraid.engine.dungeongeneration;

import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.PatheticSentenceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A class that is responsible for generating Levels from Sentences
 */
public class LevelGenerator {
	private static final int LOWEST_LEVEL_NUMBER = 8;
	private static final int LIMIT_OF_ADDITIONAL_ENTITIES = 5;
	/**
	 * A seed starting with one of these runs randomize with (index + 1) * 100 / 9 percent: 'w'
	 * gives 11, 'o' (first found at index 1) gives 22, 's' gives 100.
	 */
	private static final String randomizerCharacters = "woioeutrs";
	private static final String spawnCharacters = "i";
	private static final String stopCharacters = "jq";

	private static class StringIterator {
		private int index;
		private int length;
		private String s;
	
		public StringIterator(String s) {
			this.s = s;
			this.length = s.length();
			this.index = 0;
		}
		
		public boolean hasNext() {
			return index < length;
		}
		
	    public char nextChar() {
	        if(!hasNext())
	            throw new NoSuchElementException("Iterator has no more element");
	        char result = s.charAt(index);
	        index++;
	        return result;
	    }
	};
	
	/**
	 * The seed must not be empty, because charAt(0) throws. Sentences that raise
	 * PatheticSentenceException are skipped. Returns null if no level can be built, connected or
	 * populated.
	 */
	public static Level generate(String seed, ArrayList<Sentence> sentences, DungeonStatusCallback callback) {
		StringIterator stringIter = new StringIterator(seed);
		Iterator<Sentence> sentIter = sentences.iterator();

		if(!sentIter.hasNext()) {
			// Seemingly not enough sentences supplied
			return null;
		} else {
			WordList wordList = new WordList(sentences);
			
			// Here, we first randomize
			char firstChar = seed.charAt(0);
			int index = randomizerCharacters.indexOf(firstChar);
			if(index != -1) {
				// Randomize a little
				wordList.randomize((index + 1) * 100 / randomizerCharacters.length(), seed);
			}

			Level root = null;
			ArrayList<Level> cand = new ArrayList<Level>();
			// Generate the first level
			while(root == null && sentIter.hasNext()) {
				try {
					root = new Level(sentIter.next(), wordList, callback);
				} catch (PatheticSentenceException e) {
					// Onto the next!
				}
			}
			if(root == null)
				return null;
			cand.add(root);
			// Main loop
			boolean stop = false;
			// Each seed char, including the first, takes the oldest queued level and gives it one
			// child, or two for 'i'. A 'j' or 'q' ends the loop early, so the tree grows
			// breadth-first.
			while(sentIter.hasNext() && stringIter.hasNext() && !stop) {
				// The queue is never empty here: each pass adds a level unless the sentences have
				// run out, which ends the loop.
				Level currCand = cand.remove(0);
				char ch = stringIter.nextChar();
				if(stopCharacters.indexOf(ch) != -1) {
					// Stop this loop
					stop = true;
					continue;
				}
				if(sentIter.hasNext()) {
					Level sub = null;
					while(sub == null && sentIter.hasNext()) {
						try {
							sub = new Level(sentIter.next(), wordList, callback);
						} catch (PatheticSentenceException e) {
							// Onto the next!
						}
					}
					if(sub != null) {
						cand.add(sub);
						currCand.addChild(sub);
					}
				}
				if(spawnCharacters.indexOf(ch) != -1 && sentIter.hasNext()) {
					Level sub = null;
					while(sub == null && sentIter.hasNext()) {
						try {
							sub = new Level(sentIter.next(), wordList, callback);
						} catch (PatheticSentenceException e) {
							// Onto the next!
						}
					}
					if(sub != null) {
						cand.add(sub);
						currCand.addChild(sub);
					}
				}
			}
			
			try {
				root.connect(1);
				root.getContent().addStairup(null);
			} catch (PatheticSentenceException e) {
				return null;
			}
			
			// Now we pick up the rest
			// Determine rest
			int size = wordList.size();
			int full = root.getDescendants();
			// For example, 50 words over 10 levels gives 5 per level.
			int entitiesPerLevel = full == 0 ? size : size / full;
			// Number of deepest levels to take the rest
			int numberOfDeepLevels = full * 20 / 21;
			// Take the rest
			try {
				populate(root, entitiesPerLevel, wordList, numberOfDeepLevels);
			} catch (PatheticSentenceException e) {
				// No, it's over
				root = null;
			}
			// Done!
			return root;
		}
	}

	/**
	 * Populates the dungeon and puts the rest of the entities
	 * into the deepest levels.
	 * @param root The dungeon tree
	 * @param num Max entities per level
	 * @param wordList The word list
	 * @param numberOfDeepLevels Number of deepest levels
	 * @throws PatheticSentenceException can't do
	 */
	private static void populate(Level root, int num, WordList wordList, int numberOfDeepLevels) throws PatheticSentenceException {
		ArrayList<Level> cand = new ArrayList<Level>();
		ArrayList<Level> lowest = new ArrayList<Level>();
		cand.add(root);
		while(!cand.isEmpty()) {
			Level level = cand.remove(0);
			lowest.add(level);
			// Keeps only the last levels in breadth-first order, which are the deepest.
			if(lowest.size() > numberOfDeepLevels)
				lowest.remove(0);
			level.populate(num);
			for(Level next : level.getChildren()) {
				cand.add(next);
			}
		}
		// Now be greedy
		Word[] leftOversSortedByLevel = wordList.getAllWords();
		int numWords = leftOversSortedByLevel.length;
		// No deep levels means there is nowhere to put the rest
		int numPerLevel = numberOfDeepLevels > 0 ? numWords / numberOfDeepLevels : 0;
		// Simple heuristics
		if(numPerLevel > LIMIT_OF_ADDITIONAL_ENTITIES)
			numPerLevel = LIMIT_OF_ADDITIONAL_ENTITIES;
		// The array is sorted ascending, so the deepest levels get the largest words. numPerLevel
		// times the number of deep levels never exceeds numWords, so the index stays at 0 or
		// above.
		int leftOversIndex = leftOversSortedByLevel.length - 1;
		for(int i = lowest.size() - 1; i >= 0; i--) {
			Level level = lowest.get(i);
			for(int j = 0; j < numPerLevel; j++) {
				Word w = leftOversSortedByLevel[leftOversIndex];
				leftOversIndex--;
				level.placeWordRandomly(w);
			}
		}
	}

}
