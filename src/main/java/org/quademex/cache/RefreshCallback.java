package org.quademex.cache;

import java.util.concurrent.TimeUnit;

public abstract class RefreshCallback<T> {

	private int expriredSeconds;

	public RefreshCallback(final int expires) {
		this.expriredSeconds = expires;
	}

	/**
	 * Converts to whole seconds: 2 MINUTES gives 120, and 1500 MILLISECONDS truncates to 1.
	 */
	public RefreshCallback(final int exprired, final TimeUnit unit) {
		this.expriredSeconds = (int) unit.toSeconds(exprired);
	}

	public abstract T refresh();

	public int getExpiresSeconds() {
		return expriredSeconds;
	}

	public void setExpriredSeconds(int expriredSeconds) {
		this.expriredSeconds = expriredSeconds;
	}

}
