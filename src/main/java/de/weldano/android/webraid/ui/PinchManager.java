package de.weldano.android.webraid.ui;

import android.content.Context;
import android.os.Build;

/**
 * Liefert Pinch-Detector, der fuer passende Android-Version passt
 */
public class PinchManager { 
	
	/**
	 * API 8 is Android 2.2, the first with ScaleGestureDetector. Checked once when the class
	 * loads.
	 */
	private static boolean froyoOrGreater  = Build.VERSION.SDK_INT >= 8;

	/**
	 * Older versions get a detector that ignores all events, so WorkingPinchDetector is never
	 * created there.
	 */
	public static PinchDetector getDetector(Context context, PinchListener listener) {
		return froyoOrGreater ? new WorkingPinchDetector(context, listener) : new DisabledPinchDetector();
	}
	
	/**
	 * Liefert true wenn Pinch von dieser Android-Version unterstuetzt wird
	 */
	public static boolean canDetectPinch() {
		return froyoOrGreater;
	}
	
}
