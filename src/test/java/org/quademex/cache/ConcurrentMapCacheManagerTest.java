/*
 * Runs the shared contract on the in-memory map, which keeps entries past their expiry, so the
 * constructor sets ignoresExpiry.
 */
package org.quademex.cache;

import org.quademex.cache.map.ConcurrentMapCacheManager;

public class ConcurrentMapCacheManagerTest extends CacheManagerTestBase {

	private final ConcurrentMapCacheManager manager = new ConcurrentMapCacheManager();

	public ConcurrentMapCacheManagerTest() {
		this.ignoresExpiry = true;
	}

	@Override
	protected CacheManager manager() {
		return this.manager;
	}

}
