/*
 * Checks that the JDK serializer round trips a HashMap, writes null as an empty array, and reads
 * both null and empty bytes as null. It also checks that an object that cannot be serialized is
 * refused.
 */
package org.quademex.serializer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.junit.Test;

public class JdkSerializationSerializerTest {

    private final Serializer serializer = new JdkSerializationSerializer();

    @Test
    public void roundTripsAnObjectAndReadsNothingAsNull() {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("one", 1);
        assertEquals(map, serializer.deserialize(serializer.serialize(map), HashMap.class));
        assertArrayEquals(new byte[0], serializer.serialize(null));
        assertNull(serializer.deserialize(null, Object.class));
        assertNull(serializer.deserialize(new byte[0], Object.class));
    }

    /**
     * A plain Object does not implement Serializable, and the test expects serialize to report
     * that as an IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException.class)
    public void refusesANonSerializableObject() {
        serializer.serialize(new Object());
    }
}
