/*
 * Keeps objects in one Ehcache region named obj_cache on the shared Ehcache manager, and creates
 * the region if it is absent. getSet reads the region and, on a miss, stores the callback's result
 * with the callback's expiry before returning it.
 */
package org.quademex.cache.ehcache;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.quademex.cache.CacheManager;
import org.quademex.cache.RefreshCallback;

public class EhcacheManager implements CacheManager {

	private net.sf.ehcache.CacheManager manager = net.sf.ehcache.CacheManager.create();

	/**
	 * Field initializers run before the constructor body, so this lookup happens first and may
	 * return null.
	 */
	private Cache cache = manager.getCache("obj_cache");

	public EhcacheManager() {
		if (cache == null) {
			// Allows up to 5000 elements, with no disk overflow and not eternal, a default time to
			// live of 43200 s (12 h) and a time to idle of 300 s (5 min).
			this.cache = new Cache("obj_cache", 5000, false, false, 12L * 3600, 5L * 60);
			this.manager.addCache(cache);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T get(final String key, final Class<? extends T> type) {
		final Element element = this.cache.getQuiet(key);
		return (T) (element != null ? element.getObjectValue() : null);
	}

	public <T> T getSet(final String key, final Class<? extends T> type, final RefreshCallback<T> callback) {
		T obj = this.get(key, type);
		if (obj != null) {
			return obj;
		}
		obj = callback.refresh();
		this.set(key, obj, callback.getExpiresSeconds());
		return obj;
	}

	public void set(final String key, final Object value) {
		this.set(key, value, -1);
	}

	public void set(final String key, final Object value, final int seconds) {
		// Null values are never stored, so a callback that returns null is called again on every
		// getSet.
		if (value == null) {
			return;
		}

		final Element element = new Element(key, value);
		// Zero or negative seconds, as passed by set(key, value), keep the region's 12 h default
		// lifetime.
		if (seconds > 0) {
			element.setTimeToLive(seconds);
		}
		this.cache.put(element);
	}

	public void delete(final String... keys) {
		for (final String key : keys) {
			this.cache.remove(key);
		}
	}

}
