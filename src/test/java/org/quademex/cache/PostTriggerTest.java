/*
 * Checks PostTrigger on the in-memory map. An empty key evicts nothing, and "user/1" evicts
 * exactly that entry.
 */
package org.quademex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.quademex.cache.map.ConcurrentMapCacheManager;

public class PostTriggerTest {

	@Test
	public void evictsItsKeyAndNothingForAnEmptyKey() throws Exception {
		final CacheManager manager = new ConcurrentMapCacheManager();
		manager.set("", "kept");
		manager.set("user/1", "cached");

		final PostTrigger empty = new PostTrigger("");
		empty.setCacheManager(manager);
		// With an empty key the trigger removes nothing, so the entry stored under "" is still
		// "kept".
		empty.trigger();
		assertEquals("kept", manager.get("", String.class));

		final PostTrigger trigger = new PostTrigger("user/1");
		trigger.setCacheManager(manager);
		trigger.trigger();
		assertNull(manager.get("user/1", String.class));
	}

}
