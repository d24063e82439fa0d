/*
 * Contract for turning objects into bytes and back again.
 */
package org.quademex.serializer;

/**
 * 序列化接口
 **/

public interface Serializer {
    byte[] serialize(Object bean);
    <T> T deserialize(byte[] bytes, Class<? extends T> type);
}
