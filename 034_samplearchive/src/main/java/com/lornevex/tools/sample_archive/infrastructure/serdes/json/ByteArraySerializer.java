/*
 * Writes a byte array as a single JSON string built by SerDesUtils.byteArrayToString. Wherever
 * this serializer is registered, that string takes the place of Jackson's default encoding for
 * byte arrays.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesUtils;

import java.io.IOException;

public class ByteArraySerializer extends StdSerializer<byte[]> {
    
    private static final long serialVersionUID = 494977789323526041L;

    public ByteArraySerializer() {
        super(byte[].class);
    }

    @Override
    public void serialize(byte[] array, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.writeString(SerDesUtils.byteArrayToString(array));
    }
}
