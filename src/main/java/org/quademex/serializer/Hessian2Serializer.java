/*
 * Converts objects to and from Hessian 2 binary form in memory. Each call builds its own byte
 * stream and Hessian writer or reader around the shared serializerFactory. A null object maps to
 * an empty array, and empty input maps back to null, so that case round-trips.
 */
package org.quademex.serializer;

import com.caucho.hessian.io.AbstractHessianInput;
import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;
import com.caucho.hessian.io.SerializerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.quademex.core.util.ResourceUtils;

/**
 * HessianSerializer用于序列化对象，并反序列化为对象，与JSON序列化不同，但该种方式对象可读性差，需要使用对应的反序列化方法
 */
public class Hessian2Serializer implements Serializer {
    /**
     * Handed to every Hessian output and input this class creates, so both directions use the same
     * type mappings.
     */
    private SerializerFactory serializerFactory;

    @Override
    public byte[] serialize(Object bean) {
        if (bean == null) {
            return SerializationUtils.EMPTY_ARRAY;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(128);
        try {
            AbstractHessianOutput out = new Hessian2Output(bos);
            out.setSerializerFactory(serializerFactory);
            out.writeObject(bean);
            // Hessian2Output buffers internally, so without this flush toByteArray could return
            // truncated bytes.
            out.flush();
            return bos.toByteArray();
        } catch (Throwable ex) {
            throw new RuntimeException("Failed to serialize object to hessian output", ex);
        } finally {
            ResourceUtils.closeResource(bos);

        }
    }

    @Override
    public Object deserialize(byte[] bytes, Class type) {
        if (SerializationUtils.isEmpty(bytes)) {
            return null;
        }
        ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
        try {
            AbstractHessianInput in = new Hessian2Input(byteStream);
            in.setSerializerFactory(serializerFactory);
            // The type argument is not consulted; the class of the result comes from the type
            // information in the stream.
            return in.readObject();
        } catch (Throwable ex) {
            throw new RuntimeException("Failed to deserialize from hessian input ", ex);
        } finally {
            ResourceUtils.closeResource(byteStream);
        }
    }
}
