/*
 * Runs the shared contract on Ehcache and adds one check: a null returned by the callback is never
 * stored.
 */
package org.quademex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.quademex.cache.ehcache.EhcacheManager;

public class EhcacheManagerTest extends CacheManagerTestBase {

	private final EhcacheManager manager = new EhcacheManager();

	@Override
	protected CacheManager manager() {
		return this.manager;
	}

	@Test
	public void neverStoresNullSoTheCallbackRunsAgain() {
		final int[] loads = { 0 };
		final RefreshCallback<String> callback = new RefreshCallback<String>(60) {
			@Override
			public String refresh() {
				loads[0]++;
				return null;
			}
		};
		// Both calls return null and the counter reaches 2, because the null from the first
		// refresh leaves the key empty and the second call misses again.
		assertNull(this.manager.getSet(this.keys.cacheKey("none"), String.class, callback));
		assertNull(this.manager.getSet(this.keys.cacheKey("none"), String.class, callback));
		assertEquals(2, loads[0]);
	}

}
