/*
 * Evicts one configured cache key when trigger() runs, using a CacheManager that is injected
 * through setCacheManager.
 */
package org.quademex.cache;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quademex.core.util.StringUtils;

public class PostTrigger {

	protected final Log logger = LogFactory.getLog(getClass());

	protected CacheManager cacheManager;

	private String cacheKey;

	public PostTrigger(final String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void trigger() throws Exception {
		// A null or empty key makes trigger a no-op; otherwise the cache manager must already be
		// set.
		if (StringUtils.notEmpty(cacheKey)) {
			this.cacheManager.delete(cacheKey);
		}
	}

	public void setCacheManager(final CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

}
