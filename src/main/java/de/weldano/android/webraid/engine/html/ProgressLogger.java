/*
 * Tracks progress against a maximum, keeping the whole-number percentage reached and the last
 * message.
 */
package de.weldano.android.webraid.engine.html;

public class ProgressLogger implements ProgressCallback {
	private int maxProgress = 100;
	private int currProgress = 0;
	private int percentage = 0;
	private String message = "";
	
	@Override
	public void addProgress(int num) {
		currProgress+=num;
		checkForLog();
	}
	
	private void checkForLog() {
		// Integer percentage, e.g. 250 of 1000 gives 25; maxProgress must not be 0, or the
		// division throws ArithmeticException.
		int newPerc = currProgress*100/maxProgress;
		if (newPerc != percentage) {
			
			percentage = newPerc;
		}
	}

	@Override
	public void setMax(int max) {
		maxProgress = max;
		currProgress = 0;
		percentage = 0;
	}

	@Override
	public void show(String message) {
		this.message = message;
	}

}
