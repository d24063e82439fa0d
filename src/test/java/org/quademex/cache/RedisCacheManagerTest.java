/*
 * Runs the shared contract on Redis and adds three checks. Strings are stored as raw UTF-8 that a
 * plain client can read, and a map round trips through Hessian. A read that times out must not
 * leave its late reply to be picked up by the next read.
 */
package org.quademex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.Test;
import org.quademex.cache.redis.RedisCacheManager;
import org.quademex.serializer.Hessian2Serializer;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.exceptions.JedisConnectionException;

/**
 * Needs a Redis server on localhost:6379.
 */
public class RedisCacheManagerTest extends CacheManagerTestBase {

	/**
	 * JUnit builds a new instance for each test method, so the pool is static: one pool serves all
	 * instances and close() destroys it once.
	 */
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
			// A plain Jedis get returns the same text, non-ASCII "é" included, so strings go to
			// the server as their UTF-8 bytes, not as serialized objects.
			assertEquals("héllo", jedis.get(key));
		}
		assertEquals("héllo", this.manager.get(key, String.class));
		this.manager.delete(key);
	}

	@Test
	public void readsBackAMapThroughHessian() {
		final HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("one", 1);
		// The serializer is set on this instance only, so other tests, each with a fresh manager,
		// keep the default one.
		this.manager.setSerializer(new Hessian2Serializer());
		this.manager.set(this.keys.cacheKey("hessian"), map, 60);
		assertEquals(map, this.manager.get(this.keys.cacheKey("hessian"), HashMap.class));
	}

	@Test
	public void aTimedOutReadLeavesNoReplyForTheNextOne() throws InterruptedException {
		this.manager.set(this.keys.cacheKey("first"), "first");
		this.manager.set(this.keys.cacheKey("second"), "second");
		// The last argument is a 200 ms socket timeout, much shorter than the half-second script
		// below.
		final JedisPool impatientPool = new JedisPool(new JedisPoolConfig(), "localhost", 6379, 200);
		final RedisCacheManager impatient = new RedisCacheManager();
		impatient.setJedisPool(impatientPool);
		// A script that keeps the server busy for half a second makes the next read time out.
		final Thread busy = new Thread(() -> {
			try (Jedis jedis = new Jedis("localhost", 6379)) {
				jedis.eval("local t = redis.call('TIME') repeat local n = redis.call('TIME')"
						+ " until (n[1] - t[1]) * 1000000 + n[2] - t[2] > 500000");
			}
		});
		busy.start();
		// Sleeping 100 ms lets the script start first, so the read waits on a busy server and
		// times out.
		Thread.sleep(100);
		try {
			impatient.get(this.keys.cacheKey("first"), String.class);
			fail();
		} catch (final JedisConnectionException expected) {
			busy.join();
			// Once the script ends, the read of "second" must return "second". The test fails if
			// the late reply meant for "first" is read instead.
			assertEquals("second", impatient.get(this.keys.cacheKey("second"), String.class));
		} finally {
			// Destroying the pool in finally closes its connections even when an assertion fails.
			impatientPool.destroy();
		}
	}

}
