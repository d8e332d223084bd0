/*
 * Teleport effect: one image for all 12 steps, with no rise but the inherited sideways wobble.
 */
package de.weldano.android.webraid.ui;

import de.weldano.android.webraid.R;

/**
 * Animation für Teleporter
 */
public class TeleportAnimation extends ClimbingImageAnimation implements
		Animation {

	@Override
	public int getSteps() {
		return 12;
	}

	@Override
	protected int getResourceKey(int step) {
		return R.drawable.teleport1;
	}

	/**
	 * A Y offset of 0 keeps the image in place, while the X offset still moves it -2, 0 and +2 px.
	 */
	@Override
	public int getYOffset(int step) {
		return 0;
	}
	
	
}
