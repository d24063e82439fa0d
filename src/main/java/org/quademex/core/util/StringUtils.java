package org.quademex.core.util;

public class StringUtils {

	/**
	 * True for a non-null string with at least one character.
	 */
	public static boolean notEmpty(final String str) {
		return str != null && str.length() > 0;
	}

}
