/*
 * A heart that climbs over sixteen steps while cycling through three heart images.
 */
package de.weldano.android.webraid.ui;

import de.weldano.android.webraid.R;

/**
 * Animation zum Hochsteigen eines Herzens
 */
public class ClimbingHeartAnimation extends ClimbingImageAnimation {

	@Override
	public int getSteps() {
		return 16;
	}

	@Override
	protected int getResourceKey(int step) {
		int resourceKey = R.drawable.heart2;
		// Frames repeat every four steps: 0 gives heart1, 2 gives heart3, and 1 and 3 give heart2.
		switch (step % 4) {
		case 0:
			resourceKey = R.drawable.heart1;
			break;
		case 2:
			resourceKey = R.drawable.heart3;
			break;
		}
		return resourceKey;
	}
}
