/*
 * Records one achievement as a page reference, a description text, the achiever's name, a word, a
 * numeric value, a kind and a creation time, and renders, orders and stores it. Instances come
 * from a DungeonEntity, from explicit fields, or from read(), which parses a line-based stream.
 * write() emits the seven fields one per line in exactly the order read() consumes them, so the
 * two must change together. toString() builds a sentence chosen by kind, and compareTo() and
 * equals() rank entries by value, highest first, then by text.
 */
package de.weldano.android.webraid.engine.global;

import de.weldano.android.webraid.PageSelectionActivity;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Player;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

public class DefaultDungeonAchievable implements Achievable {

    private String pageInfo;
    private String entityInfo;
    private String achiever;
    private String word;
    private int value;
    private AchievementKind kind;
    private long time;

    /**
     * The description comes from getText(e), so it reads like "Found a fierce weapon: name"; the
     * word, value and kind all come from the entity's word, and the time is the moment of
     * construction.
     */
    public DefaultDungeonAchievable(String pageInfo, DungeonEntity e,
            String achiever) {
        this.pageInfo = pageInfo;
        this.entityInfo = getText(e);
        this.achiever = achiever;
        this.word = e.getWord().getText();
        this.value = e.getWord().getValue();
        this.kind = AchievementKind.get(e.getWord().getKind());
        this.time = System.currentTimeMillis();
    }

    public DefaultDungeonAchievable(AchievementKind kind,
            String pageInfo, String message, String word, int value, String achiever) {
        this.pageInfo = pageInfo;
        this.entityInfo = message;
        this.achiever = achiever;
        this.word = word;
        this.value = value;
        this.kind = kind;
        this.time = System.currentTimeMillis();
    }

    /**
     * Used by read() to restore a stored entry: it keeps the saved time instead of stamping the
     * current one, and turns the stored kind string back into an AchievementKind through
     * parseAchievement.
     */
    public DefaultDungeonAchievable(String pageInfo, String entityInfo,
            String achiever, String word, int value, long time, String kind) {
        this.pageInfo = pageInfo;
        this.entityInfo = entityInfo;
        this.achiever = achiever;
        this.word = word;
        this.value = value;
        this.time = time;
        this.kind = AchievementKind.parseAchievement(kind);
    }

    /**
     * Uses the bare entity name as text, the current URL from PageSelectionActivity as page, and
     * the Player singleton's name as achiever.
     */
    public DefaultDungeonAchievable(DungeonEntity e) {
        this.entityInfo = e.getName();
        this.pageInfo = PageSelectionActivity.getURL();
        this.achiever = Player.getInstance().getName();
        this.word = e.getWord().getText();
        this.value = e.getWord().getValue();
        this.kind = AchievementKind.get(e.getWord().getKind());
        this.time = System.currentTimeMillis();
    }

    public String getDungeonPageInfo() {
        return pageInfo;
    }

    
    @Override
    public String getText() {
        return entityInfo;
    }
    
    @Override
    public String toString() {
        // The switch has no default, so a kind that matches no case leaves ret null, and a null
        // kind makes the switch throw NullPointerException.
        String ret = null;

        switch (kind) {
        case SPELL:
            ret = pickupToString("powerful amulet");
            break;
        case TREASURE:
            ret = pickupToString("precious treasure");
            break;
        case MONSTER:
            // Example: value 5, entityInfo "orc" and word "grunt" give "Killed a level 5 orc
            // (grunt) and got away with it".
            ret = "Killed a level " + value + " "
                    + entityInfo + " (" + word + ")" + " and got away with it";
            break;
        case ARMOR:
            ret = pickupToString("strong armor");
            break;
        case WEAPON:
            ret = pickupToString("fierce weapon");
            break;
        case BOW:
            ret = pickupToString("strong bow");
            break;
        case TC:
            ret = "Killed every single monster in a level and got away with it. Total levels: "
                    + value;
            break;
        case KILL:
            ret = "Killed many monsters, all their levels is " + value;
            break;
        case WEBRAID:
            ret = "Raided a whole dungeon, score: " + value;
            break;
        }

        return ret;
    }

    /**
     * Example: pickupToString("strong bow") with value 3 and word "yew" yields "Brought home a
     * strong bow of level 3 (yew)".
     */
    private String pickupToString(String kindName) {
        return "Brought home a " + kindName + " of level " + value + " ("
                + word + ")";
    }

    
    @Override
    public String getWord() {
        return word;
    }

    
    @Override
    public String getAchiever() {
        return achiever;
    }

    /**
     * Kinds without a case get "Unknown Achievement"; the default label sitting before BOW does
     * not change matching, since Java tries every case label before falling back to default.
     */
    private String getText(DungeonEntity de) {
        String ret = null;

        switch (de.getWord().getKind()) {
        case SPELL:
            ret = "Cast a powerful spell: " + de.getName();
            break;
        case TREASURE:
            ret = "Found a precious treasure: " + de.getName();
            break;
        case MONSTER:
            ret = "Killed a mighty monster: " + de.getName();
            break;
        case ARMOR:
            ret = "Found a strong armor: " + de.getName();
            break;
        case WEAPON:
            ret = "Found a fierce weapon: " + de.getName();
            break;
        default:
            ret = "Unknown Achievement";
            break;
        case BOW:
            ret = "Found a strong bow: " + de.getName();
            break;
        }

        return ret;
    }

    
    @Override
    public int getValue() {
        return value;
    }

    
    
    /**
     * Returns a negative number when this value is higher, so higher values sort first: this value
     * 10 against 4 gives 4 - 10 = -6. Equal values fall back to lexical order of the texts.
     */
    public int compareTo(Achievable o) {        

        int ov = o.getValue();

        if (value == ov) {
            return getText().compareTo(o.getText());
        }

        return ov - value;
    }

    public boolean equals(Object obj) {
        // Equality needs only the same value and the same text, so entries from different
        // achievers or pages can still be equal.
        return (obj instanceof Achievable) ? compareTo((Achievable) obj) == 0 : false;
    }

    /**
     * Reads one record of seven lines: page, text, achiever, word, value, time, kind. It returns
     * null when the stream ends before a record starts.
     */
    public static Achievable read(BufferedReader r) throws IOException {
        String pageInfo = r.readLine();
        if (pageInfo == null)
            return null;
        String entityInfo = r.readLine();
        String achiever = r.readLine();
        String word = r.readLine();
        String kind = "";
        boolean found = false;
        boolean eof = false;
        int value;
        long time;
        Achievable ret = null;
        
        try {
            String valString = r.readLine();
            // parseInt and parseLong also throw NumberFormatException on null, so a record cut
            // short at the end of the stream goes to the recovery loop, which then hits the end
            // and returns null.
            value = Integer.parseInt(valString);
            String timeString = r.readLine();
            time = Long.parseLong(timeString);
            kind = r.readLine();
            return new DefaultDungeonAchievable(pageInfo, entityInfo, achiever, word, value, time, kind);
        }
        catch (NumberFormatException e) {
        }
        
        // corrupt entry: skip lines up to the next kind line
        while (!found && !eof) {
            // Reads lines until one parses as a kind or the stream ends. The next record then
            // starts on the line after that kind line. An empty line is no kind.
            found = kind.length() > 0 && AchievementKind.parseAchievement(kind) != null;
            if (found)
                continue;
            
            kind = r.readLine();
            if (kind == null) {
                eof = true;
            }
        }
        // After a kind line is found, the recursive call reads the next record; each corrupt
        // record passed over adds one stack frame.
        return found ? read(r) : ret;
    }

    /**
     * Each field must stay free of line breaks, because read() takes exactly one line per field
     * and an extra line would shift every field after it.
     */
    public void write(PrintWriter w) throws IOException {
        w.println(pageInfo);
        w.println(entityInfo);
        w.println(achiever);
        w.println(word);
        w.println(Integer.toString(value));
        w.println(Long.toString(time));
        w.println(kind.toString());
    }

    
    public AchievementKind getKind() {
        return kind;
    }

    
    
    public long getTime() {
        return time;
    }

    
    /**
     * Returns the same page info as getDungeonPageInfo().
     */
    public String getExtras() {
        return pageInfo;
    }

}
