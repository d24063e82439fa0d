/*
 * Common contract for the cache backends: read, read-or-load through a RefreshCallback, store with
 * optional expiry, and delete keys.
 */
package org.quademex.cache;

public interface CacheManager {

	<T> T get(String key, Class<? extends T> type);

	<T> T getSet(String key, Class<? extends T> type, RefreshCallback<T> refresh);

	void set(String key, Object value);

	void set(String key, Object value, int expiresSeconds);

	void delete(String... keys);

}
