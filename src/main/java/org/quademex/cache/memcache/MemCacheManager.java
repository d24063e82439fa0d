/*
 * Stores values on a memcached server through an injected MemCachedClient, which must be set
 * before any call. get is getSet without a callback. getSet loads and writes back on a miss. set
 * passes a positive lifetime to the client as an expiry Date.
 */
package org.quademex.cache.memcache;

import com.danga.MemCached.MemCachedClient;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quademex.cache.CacheManager;
import org.quademex.cache.RefreshCallback;
import org.quademex.core.util.DateUtils;

public class MemCacheManager implements CacheManager {

	private static final Log logger = LogFactory.getLog(MemCacheManager.class);

	private MemCachedClient memCachedClient;

	@Override
	public <T> T get(String key, Class<? extends T> type) {
		return this.getSet(key, type, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getSet(final String key, final Class<? extends T> type, final RefreshCallback<T> callback) {
		Object o = this.memCachedClient.get(key);
		// A null reply is treated as a miss; with no callback, as when called from get, the method
		// returns null without loading.
		if (o == null) {
			if (callback == null) {
				return null;
			}
			if (logger.isTraceEnabled()) {
				logger.trace(new StringBuilder("refresh cache, key: ").append(key).toString());
			}
			// The loaded value is written with the callback's lifetime and is returned even if
			// that write fails, because set only logs errors.
			o = callback.refresh();
			this.set(key, o, callback.getExpiresSeconds());
		}
		return (T) o;
	}

	public void set(final String key, final Object value) {
		this.set(key, value, -1);
	}

	@Override
	public void set(final String key, final Object value, final int expiresSeconds) {
		try {
			if (expiresSeconds > 0) {
				// Positive seconds are turned into a Date by DateUtils.afterSeconds and passed as
				// the expiry; zero or negative seconds store without an expiry argument.
				final Date expires = DateUtils.afterSeconds(expiresSeconds);
				this.memCachedClient.set(key, value, expires);
			} else {
				this.memCachedClient.set(key, value);
			}
		} catch (final Exception e) {
			// Write failures are logged and swallowed, so no exception from the client reaches
			// callers of set.
			logger.error("set object to cached failed", e);
		}
	}

	@Override
	public void delete(final String... keys) {
		for (final String key : keys) {
			this.memCachedClient.delete(key);
		}
	}

	public void setMemCachedClient(final MemCachedClient memCachedClient) {
		this.memCachedClient = memCachedClient;
	}

}
