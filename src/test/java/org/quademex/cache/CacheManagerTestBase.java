/*
 * Contract tests that each back-end test class inherits by supplying manager(). They check a plain
 * set and get, a getSet that runs its callback only once, a delete of two keys in one call, and
 * expiry one second after a set. A back end that keeps entries past their expiry sets
 * ignoresExpiry, which changes what the expiry test expects to read.
 */
package org.quademex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * What every back end does through the facade; each back end's test names its manager.
 */
public abstract class CacheManagerTestBase {

	/**
	 * Fails any test that runs longer than 20 seconds, so a test against an unreachable server or
	 * a blocked load ends instead of hanging.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(20);

	/**
	 * KeysTest shows that two Keys with no prefix give different keys for the same name, so each
	 * test instance writes entries that earlier runs on a shared server did not leave behind.
	 */
	protected final Keys keys = new Keys(null);

	/** Set by the back ends that ignore expiry. */
	protected boolean ignoresExpiry;

	protected abstract CacheManager manager();

	@Test
	public void setsGetsLoadsOnceAndDeletesSeveral() {
		final CacheManager manager = manager();
		final HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("one", 1);
		manager.set(this.keys.cacheKey("text"), "hello");
		manager.set(this.keys.cacheKey("map"), map, 60);
		assertEquals("hello", manager.get(this.keys.cacheKey("text"), String.class));
		assertEquals(map, manager.get(this.keys.cacheKey("map"), HashMap.class));

		final AtomicInteger loads = new AtomicInteger();
		final RefreshCallback<String> callback = new RefreshCallback<String>(1, TimeUnit.MINUTES) {
			@Override
			public String refresh() {
				return "loaded " + loads.incrementAndGet();
			}
		};
		// The first call misses and stores "loaded 1". The second must read that value back, so
		// the counter stays at 1.
		assertEquals("loaded 1", manager.getSet(this.keys.cacheKey("load"), String.class, callback));
		assertEquals("loaded 1", manager.getSet(this.keys.cacheKey("load"), String.class, callback));
		assertEquals(1, loads.get());

		manager.delete(this.keys.cacheKey("text"), this.keys.cacheKey("map"));
		assertNull(manager.get(this.keys.cacheKey("text"), String.class));
		assertNull(manager.get(this.keys.cacheKey("map"), HashMap.class));
	}

	@Test
	public void valueSetWithSecondsIsGoneOnceTheyPass() throws InterruptedException {
		final CacheManager manager = manager();
		manager.set(this.keys.cacheKey("short"), "soon gone", 1);
		assertEquals("soon gone", manager.get(this.keys.cacheKey("short"), String.class));
		// 2100 ms is more than twice the 1-second expiry, which leaves room for a back end that
		// checks expiry late.
		Thread.sleep(2100);
		assertEquals(this.ignoresExpiry ? "soon gone" : null, manager.get(this.keys.cacheKey("short"), String.class));
	}

}
