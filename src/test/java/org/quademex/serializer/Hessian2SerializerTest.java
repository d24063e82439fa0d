/*
 * Checks that Hessian2Serializer round trips a HashMap and a Serializable bean, writes null as an
 * empty array, and reads an empty array back as null.
 */
package org.quademex.serializer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.Serializable;
import java.util.HashMap;

import org.junit.Test;

public class Hessian2SerializerTest {

    /**
     * The bean implements Serializable and defines equals, so assertEquals compares the
     * round-tripped copy by its fields, not by identity.
     */
    public static class Bean implements Serializable {
        private static final long serialVersionUID = 1L;
        String name;
        int age;

        @Override
        public boolean equals(Object other) {
            // Two beans are equal when both name and age match.
            return other instanceof Bean && ((Bean) other).name.equals(name) && ((Bean) other).age == age;
        }

        @Override
        public int hashCode() {
            // Hashing on age alone agrees with equals, since equal beans always share an age.
            return age;
        }
    }

    private final Serializer serializer = new Hessian2Serializer();

    @Test
    public void roundTripsAMapAndABeanAndReadsNothingAsNull() {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("one", 1);
        Bean bean = new Bean();
        bean.name = "ann";
        bean.age = 42;
        assertEquals(map, serializer.deserialize(serializer.serialize(map), HashMap.class));
        assertEquals(bean, serializer.deserialize(serializer.serialize(bean), Bean.class));
        assertArrayEquals(new byte[0], serializer.serialize(null));
        assertNull(serializer.deserialize(new byte[0], Object.class));
    }
}
