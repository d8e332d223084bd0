/*
 * Wraps ScaleGestureDetector and passes its callbacks to a PinchListener. At the start it stores
 * the finger span and accepts only spans over 20 px. During the pinch it passes each step's scale
 * factor. At the end it passes the ratio of the final span to the starting span.
 */
package de.weldano.android.webraid.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch-Detector fuer Android 2.2 oder hoeher (API >= 8)
 */
public class WorkingPinchDetector implements PinchDetector {

	private PinchListener pinchListener;

	private ScaleGestureDetector detector = null;

	/**
	 * Span at the start of the current gesture, shared by the begin and end callbacks. It stays 0
	 * until a gesture begins.
	 */
	private float firstSpan = 0; 
	
	public WorkingPinchDetector(Context context, PinchListener listener) {
		this.pinchListener = listener;
		detector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.OnScaleGestureListener() {
					@Override
					public void onScaleEnd(ScaleGestureDetector detector) {
						// Example: a pinch starting at 100 px and ending at 250 px gives 2.5.
						float factor = detector.getCurrentSpan() / firstSpan;
						pinchListener.onScaleEnd(factor);
					}

					@Override
					public boolean onScaleBegin(ScaleGestureDetector detector) {
						firstSpan = detector.getCurrentSpan();
						// The listener is told even when the gesture is then refused because the
						// span is 20 px or less.
						pinchListener.onScaleBegin();
						return firstSpan > 20;
					}

					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float factor = detector.getScaleFactor();
						pinchListener.onScale(factor);
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean isInProgress() {
		return detector.isInProgress();
	}


}
