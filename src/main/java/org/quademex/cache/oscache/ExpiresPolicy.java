/*
 * OSCache refresh policy that marks an entry stale once a fixed number of seconds has passed since
 * its last update; the period is held internally in milliseconds.
 */
package org.quademex.cache.oscache;

import com.opensymphony.oscache.base.CacheEntry;
import com.opensymphony.oscache.base.EntryRefreshPolicy;

public class ExpiresPolicy implements EntryRefreshPolicy {

	private static final long serialVersionUID = 8221275538220579875L;

	private long refreshPeriod;

	public ExpiresPolicy(final int refreshPeriod) {
		this.refreshPeriod = refreshPeriod * 1000L;
	}

	@Override
	public boolean needsRefresh(final CacheEntry entry) {
		final long currentTimeMillis = System.currentTimeMillis();
		// A negative period never expires: set(key, value) passes -1, which is stored as -1000 ms.
		// A zero period makes every read stale.
		if (this.refreshPeriod >= 0) {
			// For example, with a 30 s period and a last update at t, the entry is stale from t +
			// 30000 ms on.
			if (currentTimeMillis >= (entry.getLastUpdate() + this.refreshPeriod)) {
				return true;
			}
		}
		return false;
	}

	public long getRefreshPeriod() {
		// Converts back to seconds by integer division.
		return this.refreshPeriod / 1000;
	}

	public void setRefreshPeriod(final long refreshPeriod) {
		this.refreshPeriod = refreshPeriod * 1000;
	}

}
