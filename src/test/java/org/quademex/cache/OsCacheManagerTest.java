package org.quademex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.quademex.cache.oscache.OsCacheManager;

public class OsCacheManagerTest extends CacheManagerTestBase {

	private final OsCacheManager manager = new OsCacheManager();

	@Override
	protected CacheManager manager() {
		return this.manager;
	}

	@Test
	public void missingKeyReadsNullTwiceThenLoads() {
		assertNull(this.manager.get("never set", String.class));
		assertNull(this.manager.get("never set", String.class));
		assertEquals("loaded", this.manager.getSet("never set", String.class, new RefreshCallback<String>(60) {
			@Override
			public String refresh() {
				return "loaded";
			}
		}));
	}

}
