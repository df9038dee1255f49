package primes.core.util;

/**
 * Statistics over arrays for the histograms.
 */
public class ArrayStats {

	/** Population standard deviation. */
	public static double stdDev(int[] values) {
		double mean = 0;
		for (int v : values) {
			mean += v;
		}
		mean /= values.length;
		double sum = 0;
		for (int v : values) {
			sum += (v - mean) * (v - mean);
		}
		return Math.sqrt(sum / values.length);
	}

	public static double average(double[] values) {
		double sum = 0;
		for (double v : values) {
			sum += v;
		}
		return sum / values.length;
	}

	/**
	 * Scales the values in place so that they add up to 100 (percent); an all-zero array stays
	 * as it is.
	 */
	public static void normalize(double[] values) {
		double sum = 0;
		for (double v : values) {
			sum += v;
		}
		if (sum == 0) {
			return;
		}
		for (int i = 0; i < values.length; i++) {
			values[i] = values[i] * 100.0 / sum;
		}
	}
}
