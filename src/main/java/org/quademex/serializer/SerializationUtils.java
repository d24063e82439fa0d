package org.quademex.serializer;

/**
 * 序列化的公用方法
 */
public class SerializationUtils {
    /** What null serializes to. */
    public static final byte[] EMPTY_ARRAY = new byte[0];

    /** Null or empty bytes hold nothing. */
    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }
}
