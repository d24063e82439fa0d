/*
 * Stores values in an in-memory OSCache instance and attaches an ExpiresPolicy built from the
 * lifetime to each put. A read that OSCache finds stale or missing raises NeedsRefreshException.
 * getSet then either cancels the pending update and returns null, or loads through the callback
 * and puts the result, which settles the update. get is getSet without a callback.
 */
package org.quademex.cache.oscache;

import com.opensymphony.oscache.base.Cache;
import com.opensymphony.oscache.base.EntryRefreshPolicy;
import com.opensymphony.oscache.base.NeedsRefreshException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quademex.cache.CacheManager;
import org.quademex.cache.RefreshCallback;

public class OsCacheManager implements CacheManager {

	private static final Log logger = LogFactory.getLog(OsCacheManager.class);

	private Cache cache = null;

	public OsCacheManager() {
		this.cache = new Cache(true, true, true);
	}

	@Override
	public <T> T get(String key, Class<? extends T> type) {
		return this.getSet(key, type, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getSet(final String key, final Class<? extends T> type, final RefreshCallback<T> callback) {
		try {
			// A hit returns directly, and the unchecked cast ignores type.
			return (T) this.cache.getFromCache(key);
		} catch (final NeedsRefreshException e) {
			if (callback == null) {
				// With no callback nothing will be put, so the update claimed by the miss must be
				// cancelled before returning null.
				this.cache.cancelUpdate(key);
				return null;
			}
			if (logger.isTraceEnabled()) {
				logger.trace(new StringBuilder("refresh cache, key: ").append(key).toString());
			}
			final Object value;
			try {
				value = callback.refresh();
			} catch (final RuntimeException ex) {
				// The miss holds the key's update; a failed load must hand it back.
				this.cache.cancelUpdate(key);
				throw ex;
			}
			// Putting the loaded value completes the claimed update; for example, a lifetime of 60
			// makes the entry stale 60 s after this put.
			this.set(key, value, callback.getExpiresSeconds());
			return (T) value;
		}
	}

	public void set(final String key, final Object value) {
		this.set(key, value, -1);
	}

	@Override
	public void set(final String key, final Object value, final int expiresSeconds) {
		// A lifetime of -1 from set(key, value) never expires, while 0 makes every later read
		// stale.
		final EntryRefreshPolicy policy = new ExpiresPolicy(expiresSeconds);
		this.cache.putInCache(key, value, policy);
	}

	@Override
	public void delete(final String... keys) {
		for (final String key : keys) {
			// Flushing marks the entry stale, so the next read of that key goes through the
			// NeedsRefreshException path.
			this.cache.flushEntry(key);
		}
	}

}
