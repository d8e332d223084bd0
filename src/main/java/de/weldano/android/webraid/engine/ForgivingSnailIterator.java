package de.weldano.android.webraid.engine;

/**
 * Wraps SnailIterator so that positions without a value are skipped instead of ending iteration.
 */
public class ForgivingSnailIterator {
	private boolean reallyHasNoValue;
	private SnailIterator below;

	public ForgivingSnailIterator(int centerX, int centerY, int sizeX, int sizeY) {
		reallyHasNoValue = false;
		below = new SnailIterator(centerX, centerY, sizeX, sizeY);
	}

	/**
	 * Once the end is confirmed, reallyHasNoValue stays true and later calls return false without
	 * advancing.
	 */
	public boolean hasValue() {
		boolean result = true;
		if (!below.hasValue()) {
			if (reallyHasNoValue) {
				result = false;
			}
			else {
				//skipping until a legal value is found
				int targetDX = -below.getDX();
				int targetDY = -below.getDY();
				while (!below.hasValue() && !(below.getDX() == targetDX && below.getDY() == targetDY)) below.next();
				//if not value found yet, skipping the other sides of the ring too; if none meets the grid, no later ring does:
				while (!below.hasValue() && below.getDX() == targetDX && below.getDY() == targetDY) below.next();
				while (!below.hasValue() && !(below.getDX() == targetDX && below.getDY() == targetDY)) below.next();
				if (!below.hasValue()) {
					reallyHasNoValue = true;
					result = false;
				}
				else
					result = true;
			}
		}
		else
			result = true;

		return result;
	}
	
	public void next() {
		below.next();
	}
	
	public int getX() {
		return below.getX();
	}
	
	public int getY() {
		return below.getY();
	}

}
