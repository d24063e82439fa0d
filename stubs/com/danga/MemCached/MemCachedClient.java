/*
 * Stand-in for the danga memcached client, which no registry serves: only the calls that
 * MemCacheManager makes, each handed on to com.whalin.MemCached.MemCachedClient on whalin's
 * default SockIOPool. Point that pool at a server with SockIOPool.getInstance().setServers(...)
 * and initialize() before use.
 */
package com.danga.MemCached;

import java.util.Date;

public class MemCachedClient {

	private final com.whalin.MemCached.MemCachedClient client = new com.whalin.MemCached.MemCachedClient();

	public Object get(final String key) {
		return this.client.get(key);
	}

	public boolean set(final String key, final Object value) {
		return this.client.set(key, value);
	}

	public boolean set(final String key, final Object value, final Date expiry) {
		return this.client.set(key, value, expiry);
	}

	public boolean delete(final String key) {
		return this.client.delete(key);
	}

}
