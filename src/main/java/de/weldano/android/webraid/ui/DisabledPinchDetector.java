/*
 * Pinch detector that never recognises a pinch and never consumes a touch event.
 */
package de.weldano.android.webraid.ui;

import android.view.MotionEvent;

/**
 * Pinch-Detector fuer Android-Versionen < 2.2
 */
public class DisabledPinchDetector implements PinchDetector {

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean isInProgress() {
		return false;
	}

}
