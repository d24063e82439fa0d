package org.quademex.core.util;

import java.util.Date;

public class DateUtils {

	/**
	 * The moment that many seconds from now.
	 */
	public static Date afterSeconds(final int seconds) {
		return new Date(System.currentTimeMillis() + seconds * 1000L);
	}

}
