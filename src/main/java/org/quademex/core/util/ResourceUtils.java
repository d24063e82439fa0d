package org.quademex.core.util;

import java.io.Closeable;
import java.io.IOException;

public class ResourceUtils {

	/**
	 * Closes the resource, ignoring a failure to close it.
	 */
	public static void closeResource(final Closeable resource) {
		try {
			resource.close();
		} catch (final IOException e) {
			// nothing more can be done with a stream that fails to close
		}
	}

}
