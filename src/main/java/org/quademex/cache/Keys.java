/*
 * Builds namespaced cache keys as prefix + "/" + key and memoizes each result, so repeated lookups
 * of one key return the same string instance.
 */
package org.quademex.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Keys {

	private Map<String, String> cached = new HashMap<String, String>();

	private final String prefix;

	public Keys(final String prefix) {
		// A null prefix becomes a random UUID, giving this instance keys that no other instance
		// shares.
		this.prefix = (prefix == null ? UUID.randomUUID().toString() : prefix);
	}

	public String cacheKey(String key) {
		if (key == null) {
			// A null key is treated as empty, so cacheKey(null) yields prefix + "/".
			key = "";
		}
		String actual = cached.get(key);
		if (actual != null) {
			return actual;
		}
		// For example, prefix "user" and key "42" give "user/42".
		actual = new StringBuilder(prefix).append("/").append(key).toString();
		cached.put(key, actual);
		return actual;
	}

}
