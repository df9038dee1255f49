/*
 * Squares a value; square(-3) returns 9.
 */
package lib.math.stat.functions;

public class Statistics {

	public static double square(double x) {
		return x * x;
	}
}
