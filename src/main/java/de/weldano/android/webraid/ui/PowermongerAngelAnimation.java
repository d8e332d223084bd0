/*
 * Angel that climbs over sixteen steps, cycling four images, and takes its rise and wobble from
 * ClimbingImageAnimation.
 */
package de.weldano.android.webraid.ui;

import de.weldano.android.webraid.R;

/**
 * Animation zum Hochsteigen vom Powermonger angel.
 */
public class PowermongerAngelAnimation extends ClimbingImageAnimation {

	@Override
	public int getSteps() {
		return 16;
	}

	@Override
	protected int getResourceKey(int step) {
		int resourceKey;
		// The step modulo 4 picks the frame, so the four images repeat four times, and steps 3, 7,
		// 11 and 15 show angel4.
		switch (step % 4) {
		case 0:
			resourceKey = R.drawable.angel1;
			break;
		case 1:
			resourceKey = R.drawable.angel2;
			break;
		case 2:
			resourceKey = R.drawable.angel3;
			break;
		default:
			resourceKey = R.drawable.angel4;
			break;
		}
		return resourceKey;
	}
}
