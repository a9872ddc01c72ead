/*
 * Checks that a PrimitiveTypes sample serialized to a CDR buffer by the type support and
 * deserialized into a fresh sample comes back equal.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PrimitiveTypesTypeSupportTest {

    @Test
    void sampleWrittenThroughTheTypeSupportReadsBackEqual() {
        PrimitiveTypes sample = (PrimitiveTypes) PrimitiveTypes.create();
        sample.myChar = 'x';
        // Casting 0xF0 gives the signed byte -16, so a negative octet value is covered.
        sample.myOctet = (byte) 0xF0;
        sample.myShort = -3;
        sample.myLong = 123456;
        sample.myUnsignedLongLong = Long.MAX_VALUE;
        sample.myFloat = 1.5f;
        sample.myDouble = -2.25;
        sample.myBoolean = true;
        sample.myColorEnum = ColorEnum.BLUE;

        byte[] buffer = new byte[4096];
        // The returned length, not the 4096-byte buffer size, is what is passed back for
        // deserialization.
        long length = PrimitiveTypesTypeSupport.get_instance().serialize_to_cdr_buffer(buffer, buffer.length, sample);
        PrimitiveTypes back = (PrimitiveTypes) PrimitiveTypes.create();
        PrimitiveTypesTypeSupport.get_instance().deserialize_from_cdr_buffer(back, buffer, length);

        assertEquals(sample, back);
    }
}
