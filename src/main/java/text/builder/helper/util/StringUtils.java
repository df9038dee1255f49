/*
 * Wraps a starting string in a new StringBuilder.
 */
package text.builder.helper.util;

public class StringUtils {

	public static StringBuilder builder(String start) {
		return new StringBuilder(start);
	}
}
