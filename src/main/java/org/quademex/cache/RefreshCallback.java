/*
 * Loader that getSet calls on a miss; a subclass supplies refresh() and the lifetime in seconds
 * for the stored entry.
 */
package org.quademex.cache;

import java.util.concurrent.TimeUnit;

public abstract class RefreshCallback<T> {

	private int expiresSeconds;

	public RefreshCallback(final int expires) {
		this.expiresSeconds = expires;
	}

	public RefreshCallback(final int expires, final TimeUnit unit) {
		// Converts the value to seconds and casts the long to int; for example, (2,
		// TimeUnit.MINUTES) gives 120.
		this.expiresSeconds = (int) unit.toSeconds(expires);
	}

	public abstract T refresh();

	public int getExpiresSeconds() {
		return expiresSeconds;
	}

	public void setExpriredSeconds(int expiresSeconds) {
		this.expiresSeconds = expiresSeconds;
	}

}
