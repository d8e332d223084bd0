/*
 * Process-wide store of achievements, held as one sorted set per kind. Adding a new entry fires an
 * event to registered listeners, and a duplicate only replaces the stored copy when its time is
 * earlier. onRestart loads the private app file through updateFromReader, and onPause saves
 * entries with a value of at least 8. The same map feeds the formatted lists, the brag log and the
 * per-player star grid.
 */
package de.weldano.android.webraid.engine.global;

import android.content.Context;
import android.util.Log;

import de.weldano.android.util.EventListener;
import de.weldano.android.util.EventSource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

	public class AchievementMgr {
	private static final String FILENAME = "achievements.twa";
	
	protected static final long SLEEP_TIME_IN_MSEC = 1000 * 60 * 15;
	
	/**
	 * Created eagerly when the class loads, so getInstance always returns this one object.
	 */
	private static AchievementMgr instance = new AchievementMgr();
	
	/**
	 * Sets are created lazily in addAchievable and are TreeSets, so lookup and ordering follow
	 * Achievable.compareTo.
	 */
	private Map<AchievementKind, Set<Achievable>> map = new HashMap<AchievementKind, Set<Achievable>>();

	private EventSource eventSource = new EventSource();

	private AchievementMgr() {}
	
	public static AchievementMgr getInstance() {
		return instance;
	}

	public void addAchievable(Achievable a) {
		AchievementKind kind = a.getKind();
		Set<Achievable> set = map.get(kind);
		if (set == null) {
			set = new TreeSet<Achievable>();
			map.put(kind, set);
		}
		// Only genuinely new entries fire "Achievement reached". TreeSet.contains decides this
		// with compareTo, while the scan below uses equals.
		if (set.contains(a) == false) {
			set.add(a);
			eventSource.fireEvent(new AchievementEventObject(this, "Achievement reached", a));
		} else {
		    boolean found = false;
			/* If the achievement is already there, check only for the
			 * time and replace, if it's older which means the achievement 
			 * is better.
			 */
		    Achievable foundAch = null;
			Iterator<Achievable> iter = set.iterator();
			while (iter.hasNext() && found == false) {
				foundAch = iter.next();
				if (foundAch.equals(a)) 
					found = true;
			}
			if (found && foundAch != null) {
				long existingTime = foundAch.getTime();
				long newTime = a.getTime();
				// The earlier timestamp wins. For example, a stored entry at 2000 is replaced by
				// an equal one at 1500. The remove must come first, because the TreeSet would
				// reject the add while a compare-equal element is present.
				if (existingTime > newTime) {
					set.remove(foundAch);
					set.add(a);
				}
			}
		}
	}
	
	public void addAchievementListener(EventListener l) {
		eventSource.addListener(l);
	}
	
	public void removeAchievementListener(EventListener l) {
		eventSource.removeEventListener(l);
	}
	
	/**
	 * gets achievements for a given kind.
	 */
	public Achievable[] getAchievements(AchievementKind kind) {
		// Returns a fresh array in the set's sorted order, or an empty array when the kind has
		// never been recorded.
		Set<Achievable> set = map.get(kind);
		Achievable[] result;
		if (set == null) {
			result = new Achievable[0];
		} else {
			result = new Achievable[set.size()];
			set.toArray(result);
		}
		return result;
	}
	
    /**
     * Chooses the star thresholds: by default ranges start at 10 in steps of 5, TC uses 50/50,
     * KILL uses 250/250 and WEBRAID uses 400/400.
     */
    public boolean[] getAchievementCheck(String playerName, AchievementKind kind) {
        int startValue = 10;
        int incrValue = 5;
        switch (kind) {
        case TC:
            startValue = 50;
            incrValue = 50;
            break;
        case KILL:
            startValue = 250;
            incrValue = 250;
            break;
        case WEBRAID:
            startValue = 400;
            incrValue = 400;
            break;
        }
        return getAchievementCheck(playerName, kind, incrValue, startValue);
    }

    public String getRangeString(AchievementKind kind, int index) {
        int startValue = 10;
        int incrValue = 5;
        switch (kind) {
        case TC:
            startValue = 50;
            incrValue = 50;
            break;
        case KILL:
            startValue = 250;
            incrValue = 250;
            break;
        case WEBRAID:
            startValue = 400;
            incrValue = 400;
            break;
        }
        // These bounds must match the thresholds in getAchievementCheck. For example, the default
        // kind at index 2 gives 10+2*5=20 and 3*5+10-1=24, so "20 to 24".
        int from = startValue + index * incrValue;
        int to = (index + 1) * incrValue + startValue - 1;
        return "" + from + " to " + to;
    }

    /**
     * Marks which of the seven value ranges the player has reached; values above
     * the last range count for the last one.
     */
    public boolean[] getAchievementCheck(String playerName, AchievementKind kind, int incrValue, int startValue) {
		Set<Achievable> set = map.get(kind);
		boolean[] result = new boolean[7];
		if (set != null) {
			for (Achievable a : set) {
				// Entries whose achiever is "unknown player" count for every player name.
				if (a.getAchiever().equals(playerName) || a.getAchiever().equals("unknown player")) {
				    int value = a.getValue();
				    // For example, with start 10 and step 5: value 23 gives 13/5=2, so range 2.
				    // Value 100 gives 18, which is clamped to 6. Value 7 gives -3/5=0 because
				    // integer division truncates, so the check below is what drops it.
				    int range = (value - startValue) / incrValue;
				    if (range >= result.length)
				        range = result.length - 1;
				    // Values below the first range are dropped.
				    if (value >= startValue)
				        result[range] = true;
				}
			}
		}
		return result;
	}

	
	public void onRestart(Context context) {
		read(context);
	}
	
	private void read(Context context) {
		InputStream in;
		try {
			in = context.openFileInput(FILENAME);
			BufferedReader rd = new BufferedReader(new InputStreamReader(in));
			// If the file is absent, openFileInput throws FileNotFoundException, which is caught
			// below, so the map stays as it was.
			updateFromReader(rd);
			rd.close();
		} catch (IOException e) {
			Log.e("Webraid", "Couldn't read achievements", e);
		}
	}

	/**
	 * Reads entries until DefaultDungeonAchievable.read returns null. Each entry goes through
	 * addAchievable, so duplicates are resolved by time and new ones fire events.
	 */
	public void updateFromReader(BufferedReader rd) throws IOException {
		Achievable a;
		do {
			a = DefaultDungeonAchievable.read(rd);
			if (a != null)
				addAchievable(a);
		} while (a != null);
	}


	public void onPause(Context context) {
		write(context);
	}
	
	public void write(Context context) {
		PrintWriter wr;
		try {
			FileOutputStream out = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
			wr = new PrintWriter(new BufferedWriter(new OutputStreamWriter(out)));
			// Only achievements with a value of 8 or more are persisted. writeToWriter also closes
			// the stream.
			writeToWriter(wr, 8);
		} catch (IOException e) {
			System.err.println("ERROR WRITING ACHIEVEMENTS!");
			e.printStackTrace();
		}
	}

	
	public void writeToWriter(PrintWriter wr, int minLevel) throws IOException {
    	synchronized(map) {
    		for (AchievementKind kind : map.keySet()) {
    			Set<Achievable> set = map.get(kind);
    			for (Achievable a : set) {
    				if (a.getValue() >= minLevel)
    					a.write(wr);
    			}
    		}
    	}
    	// Flushes and closes the caller's writer, so the writer cannot be used after this call.
    	wr.flush();
    	wr.close();
	}
	
	public String[] getAchievementTexts(AchievementKind kind) {
		Achievable[] achievements = getAchievements(kind);
		String[] result = new String[achievements.length];
		for (int i  = 0; i < achievements.length; i++) {
			result[i] = achievements[i].getText();
		}
		return result;
	}

	/**
	 * Builds fixed-column rows: rank ending at column 3, achiever at 20, value at 25, then text,
	 * word and extras. When playerNameSub is set, a row is kept if the name appears anywhere in
	 * it, not just in the achiever column.
	 */
	public String getAchievementList(AchievementKind kind, String playerNameSub) {
		Achievable[] achievements = getAchievements(kind);
		StringBuilder big = new StringBuilder();
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < achievements.length; i++) {
			Achievable a = achievements[i];
			setbuf(line, Integer.toString(i+1), 3);
			setbuf(line, a.getAchiever(), 20);
			setbuf(line, Integer.toString(a.getValue()), 25);
			String extras = a.getExtras();
			String word = a.getWord();
			// With no word but some extras, the extras take the text column up to 75.
			if (word == null && extras != null) 
				setbuf(line, extras, 75);
			else {
				setbuf(line, achievements[i].getText(), 70);
				setbuf(line, word, 90);
				setbuf(line, extras, 130);
			}
			line.append("\n");
			String lineString = line.toString();
			if (playerNameSub != null) {
				if (lineString.indexOf(playerNameSub) != -1) {
					 big.append(lineString);
				}
			} else {
				big.append(lineString);
			}
			line = new StringBuilder();
		}
		return big.toString();
	}
	
	public String getBragLog() {
		StringBuilder result = new StringBuilder();
		for (AchievementKind kind : map.keySet()) {
			Set<Achievable> set = map.get(kind);
			if (set != null && !set.isEmpty()) {
				// Takes the first entry in the set's sort order for each kind.
				Achievable a = set.iterator().next();
				String kindStr = kind.toString();
				result.append(kindStr);
				// Pads the kind label to 20 characters so the texts line up.
				for (int i = kindStr.length(); i < 20; i++) {
					result.append(" ");
				}
				result.append(a.getText());
				result.append(" (");
				result.append(a.getValue());
				result.append(")\n");
			}
		}
		return result.toString();
	}
	
	/**
	 * Appends the string so the buffer ends exactly at column max, cutting it to leave at least
	 * one trailing space. For example, with length 3, a 24-character string and max 20, 27 > 19,
	 * so 16 characters are kept, the buffer reaches 19, and one space pads it to 20.
	 */
	private void setbuf(StringBuilder buf, String string, int max) {
		int len = buf.length();
		int slen = string.length();
		buf.append(len + slen > max - 1 ? string.substring(0, max - 1 - len) : string);
		while (buf.length() < max) buf.append(" "); 
	}

	public void addAchievables(List<Achievable> resultList) {
		for (Achievable a : resultList) {
			addAchievable(a);
		}
	}

	public String[] getKindsAsStrings() {
		// The order follows HashMap iteration and is unspecified.
		Set<AchievementKind> set = map.keySet();
		String[] result = new String[set.size()];
		int i = 0;
		for (AchievementKind kind : set) {
			result[i] = kind.toString();
			i++;
		}
		return result;
	}
	
	public AchievementKind[] getKinds() {
		Set<AchievementKind> set = map.keySet();
		AchievementKind[] result = new AchievementKind[set.size()];
		set.toArray(result);
		return result;
	}

	/**
	 * One row per AchievementKind constant in declaration order, each holding seven range flags.
	 * Kinds with no entries give all-false rows.
	 */
	public boolean[][] getStars(String playerName) {
		AchievementKind[] kinds = AchievementKind.values();
		boolean[][] result = new boolean[kinds.length][];
		for (int i = 0; i < result.length; i++) {
			boolean[] stars = getAchievementCheck(playerName, kinds[i]);
			result[i] = stars;
		}
		return result;
    }

}
