/*
 * Contract for one recorded achievement: kind, value, time, achiever and display texts, written to
 * a writer and naturally ordered for sorted storage.
 */
package de.weldano.android.webraid.engine.global;

import java.io.IOException;
import java.io.PrintWriter;

public interface Achievable  extends Comparable<Achievable> {

	public int getValue();

	public void write(PrintWriter w) throws IOException;

	public AchievementKind getKind();

	public long getTime();
	
	public String getText();
	
	public String getAchiever();

	public String getWord();

	public String getExtras();

}
