/*
 * Stores values in Redis through connections borrowed from an injected Jedis pool, one per call
 * and returned afterward. Strings are written as raw UTF-8 bytes, and other objects go through the
 * pluggable Serializer, which defaults to JDK serialization. Reads decode according to the
 * requested type. getSet reads first and, on a miss, loads through the callback and writes the
 * result with its lifetime.
 */
package org.quademex.cache.redis;

import com.google.common.base.Charsets;

import org.quademex.cache.CacheManager;
import org.quademex.cache.RefreshCallback;
import org.quademex.serializer.JdkSerializationSerializer;
import org.quademex.serializer.SerializationUtils;
import org.quademex.serializer.Serializer;

import redis.clients.jedis.Jedis;
import redis.clients.util.Pool;
import redis.clients.util.SafeEncoder;

public class RedisCacheManager implements CacheManager {

	private Serializer serializer = new JdkSerializationSerializer();

	private Pool<Jedis> jedisPool;

	@Override
	public <T> T get(final String key, final Class<? extends T> type) {
		final Jedis jedis = this.jedisPool.getResource();
		byte[] binary = null;
		try {
			binary = jedis.get(SafeEncoder.encode(key));
		} finally {
			// The connection goes back to the pool even when the read throws; a broken one is dropped.
			jedis.close();
		}
		// Decoding happens after the connection is released, so a slow or failing decode does not
		// hold a pooled connection.
		return deserialize(binary, type);
	}

	@Override
	public <T> T getSet(final String key, final Class<? extends T> type, final RefreshCallback<T> callback) {
		// An absent key or an empty value decodes to null and counts as a miss.
		T bean = this.get(key, type);
		if (bean != null) {
			return bean;
		}
		// With no callback, the miss is returned as null.
		if (callback != null) {
			bean = callback.refresh();
			this.set(key, bean, callback.getExpiresSeconds());
		}
		return bean;
	}

	public void set(final String key, final Object value) {
		this.set(key, value, -1);
	}

	public void set(final String key, final Object value, final int seconds) {
		// Serializing first means a serialization failure throws before any connection is
		// borrowed.
		final byte[] binary = serialize(value);

		final Jedis jedis = this.jedisPool.getResource();
		try {
			final byte[] keybytes = SafeEncoder.encode(key);
			jedis.set(keybytes, binary);
			if (seconds > 0) {
				// Expiry is a separate command after the write; for example, 300 removes the key
				// 300 s later. Because SET clears any earlier TTL, non-positive seconds leave the
				// key persistent.
				jedis.expire(keybytes, seconds);
			}
		} finally {
			jedis.close();
		}
	}

	@Override
	public void delete(final String... keys) {
		final Jedis jedis = this.jedisPool.getResource();
		try {
			// All the keys are sent in a single DEL command.
			jedis.del(keys);
		} finally {
			jedis.close();
		}
	}

	private byte[] serialize(final Object bean) {
		// Strings skip the serializer and are stored as plain text, so they come back as the same
		// string only when read with String.class.
		if (bean instanceof String) {
			return ((String) bean).getBytes(Charsets.UTF_8);
		}
		return this.serializer.serialize(bean);
	}

	@SuppressWarnings("unchecked")
	private <T> T deserialize(final byte[] bytes, final Class<? extends T> type) {
		if (SerializationUtils.isEmpty(bytes)) {
			return null;
		}
		// Only a request for exactly String.class decodes as UTF-8; any other type, including
		// Object, goes to the serializer.
		if (type == String.class) {
			return (T) new String(bytes, Charsets.UTF_8);
		}
		return this.serializer.deserialize(bytes, type);
	}

	public void setJedisPool(final Pool<Jedis> jedisPool) {
		this.jedisPool = jedisPool;
	}

	public void setSerializer(Serializer serializer) {
		this.serializer = serializer;
	}

}
