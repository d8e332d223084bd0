package de.weldano.android.webraid.ui;

import android.view.MotionEvent;

/**
 * Interface fuer Pinch-detector
 */
public interface PinchDetector {

	/**
	 * Reicht ein Touch-Event an die Pinch-Erkennung weiter
	 */
	public boolean onTouchEvent(MotionEvent ev);

	/**
	 * Async pinch handling im Gange?
	 */
	public boolean isInProgress();
	
}
