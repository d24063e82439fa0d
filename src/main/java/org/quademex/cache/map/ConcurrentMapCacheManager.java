/*
 * Keeps values in an in-process ConcurrentHashMap, where entries stay until they are overwritten
 * or removed by delete. getSet loads through the callback on a miss and stores the result with
 * set.
 */
package org.quademex.cache.map;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.quademex.cache.CacheManager;
import org.quademex.cache.RefreshCallback;

public class ConcurrentMapCacheManager implements CacheManager {

	private ConcurrentMap<String, Object> concurrentMap = new ConcurrentHashMap<String, Object>();

	@SuppressWarnings("unchecked")
	@Override
	public <T> T get(String key, Class<? extends T> type) {
		// The cast is unchecked and type is not consulted, so a type mismatch surfaces at the
		// caller's assignment.
		return (T) concurrentMap.get(key);
	}

	@Override
	public <T> T getSet(String key, Class<? extends T> type, RefreshCallback<T> callback) {
		// A ConcurrentHashMap holds no null values, so null here always means the key is absent.
		T obj = get(key, type);
		if (obj != null) {
			return obj;
		}
		obj = callback.refresh();
		set(key, obj);
		return obj;
	}

	@Override
	public void set(String key, Object value) {
		this.concurrentMap.put(key, value);
	}

	@Override
	public void set(String key, Object value, int expiresSeconds) {
		this.concurrentMap.put(key, value);
	}

	@Override
	public void delete(String... keys) {
		for (final String key : keys) {
			this.concurrentMap.remove(key);
		}
	}

}
