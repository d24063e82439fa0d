/*
 * Checks that Keys joins prefix and name with a slash, that a null name leaves just "prefix/", and
 * that two prefix-less Keys differ for one name.
 */
package org.quademex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class KeysTest {

	@Test
	public void namespacesKeys() {
		final Keys keys = new Keys("prefix");
		assertEquals("prefix/42", keys.cacheKey("42"));
		assertEquals("prefix/", keys.cacheKey(null));
		assertNotEquals(new Keys(null).cacheKey("42"), new Keys(null).cacheKey("42"));
	}

}
