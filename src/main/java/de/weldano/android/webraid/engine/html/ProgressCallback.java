/*
 * Receives a progress maximum, progress increments and status messages.
 */
package de.weldano.android.webraid.engine.html;

public interface ProgressCallback {
	public void setMax(int max);
	public void addProgress(int num);
	public void show(String string);
}
