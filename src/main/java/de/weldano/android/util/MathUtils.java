package de.weldano.android.util;

/**
 * Utility functions ...
 * 
 *
 */
public class MathUtils {

	/**
	 * The average value of an array of doubles.
	 * Returns 0.0 if the array is empty.
	 * @param d -- an array of doubles
	 * @return
	 */
	public static double average(double[] d) {
		double sum = 0.0;
		int len = d.length;
		if (len == 0) {
			return 0.0;
		}
		for (int i=0; i<len; ++i) {
			sum += d[i];
		}
		// For example, {1, 2, 6} sums to 9 and gives 3.0.
		return sum / len;
	}

	/**
	 * Calculate the maximum distance from valOfInterest for
	 * all elements in the given array d
	 * @param d
	 * @param valOfInterest
	 * @return
	 */
	public static double maxDistance(double[] d, double valOfInterest) {
		// Starting at 0 makes an empty array return 0.0. For example, {1, 5} around 2 gives 3.0.
		double max = 0.0;
		for (int i=0; i<d.length; ++i) {
			double dist = Math.abs(d[i]-valOfInterest);
			if (dist > max) {
				max = dist;
			}
		}
		return max;
	}
}
