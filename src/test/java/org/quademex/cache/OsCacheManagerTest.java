/*
 * Runs the shared contract on OSCache and checks that a key stays usable after misses and after a
 * load that throws.
 */
package org.quademex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.quademex.cache.oscache.OsCacheManager;

public class OsCacheManagerTest extends CacheManagerTestBase {

	private final OsCacheManager manager = new OsCacheManager();

	@Override
	protected CacheManager manager() {
		return this.manager;
	}

	@Test
	public void missingKeyStaysReadableAfterAMissOrAFailedLoad() {
		// Two misses in a row on the same key must both return null rather than fail or block.
		assertNull(this.manager.get("never set", String.class));
		assertNull(this.manager.get("never set", String.class));
		try {
			this.manager.getSet("never set", String.class, new RefreshCallback<String>(60) {
				@Override
				public String refresh() {
					throw new IllegalStateException("source down");
				}
			});
			// Reached only if getSet swallows the exception thrown by refresh.
			fail();
		} catch (final IllegalStateException expected) {
			assertNull(this.manager.get("never set", String.class));
		}
		// This load must succeed, so the failed load above left nothing that blocks a later getSet
		// on the same key; if something did block it, the 20-second timeout would fail the test.
		assertEquals("loaded", this.manager.getSet("never set", String.class, new RefreshCallback<String>(60) {
			@Override
			public String refresh() {
				return "loaded";
			}
		}));
	}

}
