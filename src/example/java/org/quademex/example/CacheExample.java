/*
 * Picks a cache back end by the first argument, or the in-memory map when none is given, and runs
 * it through three steps. First it does a plain set and get. Then a load-through getSet is called
 * twice with the same callback. Last, a PostTrigger evicts that key. One Keys with the "example"
 * namespace builds every key, so all three steps name the same entries.
 */
package org.quademex.example;

import org.quademex.cache.CacheManager;
import org.quademex.cache.Keys;
import org.quademex.cache.PostTrigger;
import org.quademex.cache.RefreshCallback;
import org.quademex.cache.ehcache.EhcacheManager;
import org.quademex.cache.map.ConcurrentMapCacheManager;
import org.quademex.cache.memcache.MemCacheManager;
import org.quademex.cache.oscache.OsCacheManager;
import org.quademex.cache.redis.RedisCacheManager;

import com.danga.MemCached.MemCachedClient;
import com.whalin.MemCached.SockIOPool;

import redis.clients.jedis.JedisPool;

/**
 * The README's example: run with a back end's name (map, ehcache, oscache, redis or memcache).
 */
public class CacheExample {

	public static void main(final String[] args) throws Exception {
		final String backEnd = args.length > 0 ? args[0] : "map";
		final CacheManager cache = create(backEnd);
		final Keys keys = new Keys("example");

		// The 60 is the expiry in seconds, the same unit the shared tests use when they wait for a
		// 1-second entry to vanish.
		cache.set(keys.cacheKey("greeting"), "hello from " + backEnd, 60);
		System.out.println("get: " + cache.get(keys.cacheKey("greeting"), String.class));

		final RefreshCallback<String> loadUser = new RefreshCallback<String>(60) {
			@Override
			public String refresh() {
				System.out.println("refresh: loading user 42");
				return "Ann, 42";
			}
		};
		// The first getSet finds nothing, so it runs refresh, which prints its line, and stores
		// "Ann, 42". The second call is expected to read the stored value back without printing
		// the refresh line again.
		System.out.println("getSet: " + cache.getSet(keys.cacheKey("user/42"), String.class, loadUser));
		System.out.println("getSet again: " + cache.getSet(keys.cacheKey("user/42"), String.class, loadUser));

		final PostTrigger trigger = new PostTrigger(keys.cacheKey("user/42"));
		trigger.setCacheManager(cache);
		// The trigger evicts "user/42", so the next get prints null.
		trigger.trigger();
		System.out.println("after trigger: " + cache.get(keys.cacheKey("user/42"), String.class));
	}

	/**
	 * Any name other than the five listed throws IllegalArgumentException. The redis and memcache
	 * choices connect to localhost on ports 6379 and 11211.
	 */
	private static CacheManager create(final String backEnd) {
		if ("map".equals(backEnd)) {
			return new ConcurrentMapCacheManager();
		} else if ("ehcache".equals(backEnd)) {
			return new EhcacheManager();
		} else if ("oscache".equals(backEnd)) {
			return new OsCacheManager();
		} else if ("redis".equals(backEnd)) {
			final RedisCacheManager manager = new RedisCacheManager();
			manager.setJedisPool(new JedisPool("localhost", 6379));
			return manager;
		} else if ("memcache".equals(backEnd)) {
			// getInstance returns the shared default pool that a MemCachedClient built with no
			// arguments uses, so setServers and initialize must run before the manager does its
			// first call.
			final SockIOPool pool = SockIOPool.getInstance();
			pool.setServers(new String[] { "localhost:11211" });
			pool.initialize();
			final MemCacheManager manager = new MemCacheManager();
			manager.setMemCachedClient(new MemCachedClient());
			return manager;
		}
		throw new IllegalArgumentException("unknown back end: " + backEnd);
	}

}
