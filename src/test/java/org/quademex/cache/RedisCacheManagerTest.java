package org.quademex.cache;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.Test;
import org.quademex.cache.redis.RedisCacheManager;
import org.quademex.serializer.Hessian2Serializer;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Needs a Redis server on localhost:6379.
 */
public class RedisCacheManagerTest extends CacheManagerTestBase {

	private static final JedisPool pool = new JedisPool("localhost", 6379);

	private final RedisCacheManager manager = new RedisCacheManager();

	public RedisCacheManagerTest() {
		this.manager.setJedisPool(pool);
	}

	@AfterClass
	public static void close() {
		pool.destroy();
	}

	@Override
	protected CacheManager manager() {
		return this.manager;
	}

	@Test
	public void storesStringsAsRawUtf8() {
		final String key = this.keys.cacheKey("raw");
		this.manager.set(key, "héllo");
		try (Jedis jedis = new Jedis("localhost", 6379)) {
			assertEquals("héllo", jedis.get(key));
		}
		assertEquals("héllo", this.manager.get(key, String.class));
		this.manager.delete(key);
	}

	@Test
	public void readsBackAMapThroughHessian() {
		final HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("one", 1);
		this.manager.setSerializer(new Hessian2Serializer());
		this.manager.set(this.keys.cacheKey("hessian"), map, 60);
		assertEquals(map, this.manager.get(this.keys.cacheKey("hessian"), HashMap.class));
	}

}
