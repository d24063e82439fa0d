/*
 * Converts Serializable objects to and from standard Java object-stream bytes held in memory. A
 * null object becomes an empty array, and empty input deserializes to null. Any other failure,
 * Errors included, is rethrown as a RuntimeException that keeps the cause.
 */
package org.quademex.serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.quademex.core.util.ResourceUtils;

/**
 * 使用JDK的序列化方式
 */
public class JdkSerializationSerializer implements Serializer {
    @Override
    public byte[] serialize(Object bean) {
        if (bean == null) {
            return SerializationUtils.EMPTY_ARRAY;
        }
        // Rejects the top-level object early with a clear message, but non-serializable fields
        // inside it still fail during writeObject.
        if (!(bean instanceof Serializable)) {
            throw new IllegalArgumentException(getClass() + " requires Serializable ");
        }

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(128);
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteStream);
            objectOutputStream.writeObject(bean);
            // Pushes the object stream's buffered block data into byteStream before its bytes are
            // copied.
            objectOutputStream.flush();
            return byteStream.toByteArray();
        } catch (Throwable ex) {
            throw new RuntimeException("Failed to serialize object ", ex);
        } finally {
            ResourceUtils.closeResource(byteStream);
        }

    }

    @Override
    public Object deserialize(byte[] bytes, Class type) {
        if (SerializationUtils.isEmpty(bytes)) {
            return null;
        }
        ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteStream);
            // Reads the single object that serialize wrote; the type argument is ignored, so the
            // caller's cast decides the result type.
            return objectInputStream.readObject();
        } catch (Throwable ex) {
            throw new RuntimeException("Failed to deserialize ", ex);
        } finally {
            ResourceUtils.closeResource(byteStream);
        }
    }
}
