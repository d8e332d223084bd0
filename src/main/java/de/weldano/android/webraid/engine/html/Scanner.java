/*
 * Downloads a page, joins its lines into one string and walks it character by character, turning
 * its text into sentences for listeners and reporting anchor links. Whitespace, comments and
 * lowercase script blocks are skipped; tags go to handleTag, and text up to the next '<' goes to
 * handleText. A '.' or a p, br, hr, table or div tag calls finishSentence, which hands the
 * lowercased text to every listener if isReasonableSentence accepts it.
 */
package de.weldano.android.webraid.engine.html;

import de.weldano.android.util.Main;
import de.weldano.android.util.MainFunction;
import de.weldano.android.webraid.engine.dungeongeneration.DefaultSentence;
import de.weldano.android.webraid.engine.dungeongeneration.Sentence;
import de.weldano.android.webraid.engine.dungeongeneration.WordList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * A HTML Scanner
 */

public class Scanner {
	private static final int BUFFER_SIZE = 64*1024;
	// Umtbl contains all chars that need to be corrected
	private static final char[] umtbl = new char[] { 'ä', 'ö', 'ü', 'Ä', 'Ö',
			'Ü', 'ß', 'é' };
	/**
	 * Replacement for the umtbl character at the same index, e.g. 'ß' at index 6 becomes "ss".
	 */
	private static final String[] corrtbl = new String[] { "ae", "oe", "ue",
			"Ae", "Oe", "Ue", "ss", "e" };

	private boolean stopScanningText;
	private boolean stopScanningURLs;

	private ArrayList<HTMLListener> listeners;
	/**
	 * Index left by the last needsCorrect call, or -1 when there is no replacement; correct reads
	 * it, so both must run for the same character in that order.
	 */
	private int lastCorrectPos = -1;
	
	private boolean spaceNeeded;
	private StringBuilder textCollector;
	private ProgressCallback callback;
	private static ArrayList<Sentence> sentences = new ArrayList<Sentence>();
	
	static { initMain(); }
	
	public Scanner(ProgressCallback callback) {
		this.listeners = new ArrayList<HTMLListener>();
		this.callback = callback;
	}

	public void addListener(HTMLListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(HTMLListener listener) {
		listeners.remove(listener);
	}

	/**
	 * An unknown length (-1) is taken as 100000; the maximum is doubled because reading reports
	 * line lengths and processing reports index steps, e.g. a length of 5000 gives 10000.
	 */
	@SuppressWarnings("resource")
	public void scan(URL documentUrl) throws IOException {
		stopScanningText = false;
		stopScanningURLs = false;

		URLConnection conn = documentUrl.openConnection();
		int length = conn.getContentLength();
		if (length == -1)
			length = 100000;
		callback.setMax(length*2);
		callback.show("Reading Web Page");
		InputStream is = conn.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is), BUFFER_SIZE); 
		StringBuilder builder = new StringBuilder();
		String line = reader.readLine();

		while (line != null) {
			// readLine strips line terminators, so a space keeps the words of two lines apart.
			builder.append(line).append(' ');
			int num = line.length();
			callback.addProgress(num);
			line = reader.readLine();
		}
		reader.close();
		// Text after the last '.' or block tag never reaches listeners; it is dropped here.
		textCollector = new StringBuilder();
		spaceNeeded = false;
		process(builder.toString());
	}

	
	private void process(String input) {
		char[] ch = input.toCharArray();
		int i = 0;
		int len = ch.length;
		int lastI = 0;
		while (i < len && i != -1 && !stopScanningText) {
			i = skipWhitespaceAndComments(ch, i, len);
			callback.addProgress(i-lastI);
			lastI = i;
			
			if (i != -1 && i < len) {
				if (ch[i] == '<')
					i = handleTag(ch, i, len);
				else
					i = handleText(ch, i, len);
			}
		}
	}

	/**
	 * Collects from '<' through the first '>' or the end of input; a string with no tag name
	 * returns -1, which stops process. Closing tags count too: "</p>" yields "p" and ends a
	 * sentence.
	 */
	private int handleTag(char[] ch, int i, int len) {
		StringBuilder text = new StringBuilder();
		boolean finished = false;
		while (!finished) {
			if (i >= len) {
				finished = true;
			} else {
				text.append(ch[i]);
				if (ch[i] == '>') {
					finished = true;
					++i;
				} else
					++i;
			}
		}
		String str = text.toString();
		String tagName = getTagName(str);
		if (tagName == null)
			i = -1;
		else {
			checkForBreakTag(tagName);
			// href is searched in the lowercased tag; the link keeps its case.
			if (tagName.equals("a")) {
				// Only a double-quoted value is found, e.g. <a href="x.html"> reports x.html; the
				// name test is case-sensitive, so an <A> tag is skipped.
				int hrefIndex = str.toLowerCase().indexOf("href");
				if (hrefIndex != -1) {
					String href = findNextQuotedString(str, hrefIndex + 4);
					if (href != null)
						for (HTMLListener l : listeners)
							l.linkScanned(href);
				}
			}
		}
		return i;
	}

	private void checkForBreakTag(String tagName) {
		boolean br = tagName.equals("p") || tagName.equals("br")
				|| tagName.equals("hr") || tagName.equals("table")
				|| tagName.equals("div");
		if (br)
			finishSentence();
	}

	/**
	 * The collector is reset first, so rejected text is discarded. Listeners answering false are
	 * removed after the loop, since removing them during the for-each would throw
	 * ConcurrentModificationException; once none are left, scanning stops.
	 */
	private void finishSentence() {
		String str = textCollector.toString().trim().toLowerCase();
		textCollector = new StringBuilder();
		spaceNeeded = false;
		if (isReasonableSentence(str)) {
			ArrayList<HTMLListener> delUs = null;

			for (HTMLListener l : listeners) {
				boolean interested = l.textScanned(str);
				if (!interested) {
					if (delUs == null) {
						delUs = new ArrayList<HTMLListener>();
					}
					delUs.add(l);
				}
			}
			if (delUs != null) {
				for (HTMLListener l : delUs)
					listeners.remove(l);
				if (listeners.isEmpty())
					stopScanningText = true;
			}
		}
	}

	/**
	 * inWord is fixed by the first character, so text starting with a non-letter fails. Otherwise
	 * four words are needed, each of three or more letters followed by a non-letter, so a final
	 * word is not counted: "the big cat sat down" passes, while "the cat sat on mats" has only
	 * three.
	 */
	private static boolean isReasonableSentence(String str) {
		boolean result = false;
		int numWords = 0;
		int numLetters = 0;
		int len = str.length();
		if (len == 0)
			return false;
		boolean inWord = Character.isLetter(str.charAt(0));
		for (int i = 0; i < len && numWords < 4; i++) {
			boolean l = Character.isLetter(str.charAt(i));
			if (inWord && l)
				numLetters++;
			else if (inWord && !l) {
				if (numLetters > 2)
					numWords++;
				numLetters = 0;
			} else
				numLetters = 0;
		}
		if (numWords >= 4) {
			result = true;
		}
		return result;
	}

	/**
	 * Skips non-letters such as '/' or '!', then takes the run of letters, which a digit ends:
	 * "<h1>" yields "h". A run that reaches the end of the string, as in a cut-off "<div", gives
	 * null.
	 */
	private String getTagName(String str) {
		String name = null;
		int i = 1;
		int len = str.length();
		while (i < len && !Character.isLetter(str.charAt(i)))
			i++;
		if (i < len) {
			int j = i + 1;
			while (j < len && Character.isLetter(str.charAt(j)))
				j++;
			if (j < len) {
				name = str.substring(i, j);
			}
		}
		return name;
	}

	private String findNextQuotedString(String str, int i) {
		String quoted = null;
		int quotIndex = str.indexOf('"', i);
		if (quotIndex != -1) {
			int endQuotIndex = str.indexOf('"', quotIndex + 1);
			if (endQuotIndex != -1)
				quoted = str.substring(quotIndex + 1, endQuotIndex);
		}
		return quoted;
	}

	/**
	 * Splits the corrected run at each '.', which is dropped: each piece before a '.' completes a
	 * sentence, and the rest stays collected. E.g. "Foo bar. Baz" finishes "Foo bar" and keeps "
	 * Baz" with spaceNeeded set; the '.' in 3.5 splits too.
	 */
	private int handleText(char[] ch, int i, int len) {
		StringBuilder text = new StringBuilder();
		boolean finished = false;
		while (!finished) {
			if (i >= len)
				finished = true;
			else {
				if (ch[i] == '<')
					finished = true;
				else {
					char c = ch[i];
					boolean needsCorrect = needsCorrect(c);
					if (needsCorrect) {
						String corr = correct(c);
						if (corr != null)
							text.append(corr);
					} else
						text.append(c);
					++i;
				}
			}
		}
		String str = text.toString();
		int strLen = str.length();
		int begIndex = 0;
		while (begIndex < strLen && begIndex != -1) {
			int eosIndex = str.indexOf('.', begIndex);
			if (eosIndex != -1) {
				String first = str.substring(begIndex, eosIndex);
				if (spaceNeeded)
					textCollector.append(" ");
				textCollector.append(first);
				finishSentence();
				begIndex = eosIndex + 1;
			} else {
				if (spaceNeeded)
					textCollector.append(" ");
				textCollector.append(str.substring(begIndex));
				spaceNeeded = true;
				begIndex = -1;
			}
		}
		return i;
	}

	/**
	 * Returns false up to 'Z' and for a to z; all other characters need handling, so [ \ ] ^ _ ` {
	 * | } ~ and any non-ASCII character outside umtbl is dropped: "a_b" becomes "ab".
	 */
	private boolean needsCorrect(char ch) {
		if (ch <= 'Z' || (ch >= 'a' && ch <= 'z'))
			return false;
		for (int i = 0; i < umtbl.length; i++)
			if (ch == umtbl[i]) {
				lastCorrectPos = i;
				return true;
			}
		// chars without a replacement are dropped
		lastCorrectPos = -1;
		return true;
	}

	private String correct(char c) {
		String result = null;
		if (lastCorrectPos != -1)
			result = corrtbl[lastCorrectPos];
		return result;
	}

	
	/**
	 * Returns right after a comment or script block, leaving any following whitespace to the next
	 * call; -1 means the input is used up.
	 */
	private int skipWhitespaceAndComments(char[] ch, int i, int len) {
		boolean finished = false;
		while (!finished) {
			if (i >= len)
				finished = true;
			else {
				char theChar = ch[i];
				if (Character.isWhitespace(theChar))
					++i;
				else if (theChar == '<') {
					if (i + 3 < len && ch[i+1] == '!' && ch[i+2] == '-' && ch[i+3] == '-') {
						i = skipComment(ch, i+2, len);
						return i;
					} else if (startsScript(ch, i+1, len)) {
						i = skipScript(ch, i+7, len);
						return i;
					} else 
						finished = true;
				} else
					finished = true;
			}
		}
		if (i >= len)
			i = -1;
		return i;
	}
	
	private boolean startsScript(char[] ch, int i, int len)
	{
		return (i + 6 < len && ch[i] == 's' && ch[i+1] == 'c' && ch[i+2] == 'r'
				&& ch[i+3] == 'i' && ch[i+4] == 'p' && ch[i+5] == 't' 
				&& (ch[i+6] == '>' || ch[i+6] == ' '));
	}
	
	/**
	 * Returns the index where "</script>" starts, so handleTag then consumes the closing tag like
	 * any other tag.
	 */
	private int skipScript(char[] ch, int i, int len)
	{
		boolean found = false;
		while (i + 8 < len && !found) {		
			if (ch[i] == '<' && ch[i+1] == '/' && ch[i+2] == 's' && ch[i+3] == 'c' && ch[i+4] == 'r'
				&& ch[i+5] == 'i' && ch[i+6] == 'p' && ch[i+7] == 't' && ch[i+8] == '>')
				found = true;
			else found = false;
			if (!found) ++i;
		}
		return i;
	}

	/**
	 * Starts at the opening "--" and returns the index after "-->", or -1 if the comment never
	 * closes, which ends processing.
	 */
	private int skipComment(char[] ch, int i, int len) {
		while (i + 2 < len) {
			if (ch[i] == '-' && ch[i+1] == '-' && ch[i+2] == '>')
				return i + 3;			
			i++;
		}
		return -1;			
	}
	
	public static void initMain() {
		Main.addMainFunction(new MainFunction() {
			@Override
			public String run() {return Scanner.main();}
			@Override
			public String getName() { return "Scanner Test"; }
		});
	}
	
	/**
	 * Scans the page named by the system property webraid.testurl (by default a fixed page) and
	 * builds a WordList from the sentences; returns null if anything fails.
	 */
	public static String main() {
		String s = null;
		ProgressLogger logger = new ProgressLogger();
		Scanner scanner = new Scanner(logger);
		scanner.addListener(new HTMLListener() {
			@Override
			public boolean linkScanned(String link) {
				return true;
			}
			@Override
			public boolean textScanned(String text) {
				Sentence s = new DefaultSentence(text);
				sentences.add(s);
				return true;
			}
		});
		try {
			scanner.scan(new URL(System.getProperty("webraid.testurl", "http://en.wikipedia.org/wiki/HTML")));
			WordList wl = new WordList(sentences);
			s = wl.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
}
