/*
 * Runs the shared contract on memcached through one static manager.
 */
package org.quademex.cache;

import org.junit.BeforeClass;
import org.quademex.cache.memcache.MemCacheManager;

import com.danga.MemCached.MemCachedClient;
import com.whalin.MemCached.SockIOPool;

/**
 * Needs a memcached server on localhost:11211.
 */
public class MemCacheManagerTest extends CacheManagerTestBase {

	private static final MemCacheManager manager = new MemCacheManager();

	/**
	 * Runs once before any test. It points the shared default pool at the server and gives the
	 * static manager its client, so manager() never returns an unconnected manager.
	 */
	@BeforeClass
	public static void connect() {
		final SockIOPool pool = SockIOPool.getInstance();
		pool.setServers(new String[] { "localhost:11211" });
		pool.initialize();
		manager.setMemCachedClient(new MemCachedClient());
	}

	@Override
	protected CacheManager manager() {
		return manager;
	}

}
