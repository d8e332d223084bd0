/*
 * Element effect that cycles five images three times over 15 steps, held 5 px above its point
 * without climbing or wobbling.
 */
package de.weldano.android.webraid.ui;

import de.weldano.android.webraid.R;

/**
 * Animation eines Elements
 */
public class ElementAnimation extends ClimbingImageAnimation {

	@Override
	public int getSteps() {
		return 15;
	}

	@Override
	protected int getResourceKey(int step) {
		int resourceKey;
		// The step modulo 5 picks the frame, so steps 0, 5 and 10 show elementanim1.
		switch (step % 5) {
		case 0:
			resourceKey = R.drawable.elementanim1;
			break;
		case 1:
			resourceKey = R.drawable.elementanim2;
			break;
		case 2:
			resourceKey = R.drawable.elementanim3;
			break;
		case 3:
			resourceKey = R.drawable.elementanim4;
			break;
		default:
			resourceKey = R.drawable.elementanim5;
			break;
		}
		return resourceKey;
	}
	/**
	 * These two overrides replace the inherited climb and sideways wobble with a fixed position.
	 */
	@Override
	public int getYOffset(int step) {
		return -5;
	}
	
	@Override
	public int getXOffset(int step) {
		return 0;
	}
	
}
