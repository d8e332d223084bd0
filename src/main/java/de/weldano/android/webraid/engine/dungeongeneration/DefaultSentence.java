package de.weldano.android.webraid.engine.dungeongeneration;

import java.util.ArrayList;

/**
 * A sentence of a web page; its words are the runs of three or more letters in it
 */
public class DefaultSentence implements Sentence {
	/**
	 * Shorter runs, such as "a" or "of", give no word; Scanner counts words the same way.
	 */
	private static final int MIN_WORD_LENGTH = 3;

	private String text;
	private Word[] words;
	private Word biggestWord;

	public DefaultSentence(String text) {
		setText(text);
	}

	@Override
	public void setText(String text) {
		this.text = text;
		ArrayList<Word> list = new ArrayList<Word>();
		// The empty word is the smallest of all, so a sentence without words still has one.
		biggestWord = new DefaultWord("");
		int len = text.length();
		int start = 0;
		for(int i = 0; i <= len; i++) {
			if(i == len || !Character.isLetter(text.charAt(i))) {
				if(i - start >= MIN_WORD_LENGTH) {
					Word word = new DefaultWord(text.substring(start, i));
					list.add(word);
					if(word.compareTo(biggestWord) > 0)
						biggestWord = word;
				}
				start = i + 1;
			}
		}
		words = new Word[list.size()];
		list.toArray(words);
	}

	@Override
	public Word[] getWords() {
		return words;
	}

	@Override
	public Word getBiggestWord() {
		return biggestWord;
	}

	@Override
	public String getText() {
		return text;
	}
}
