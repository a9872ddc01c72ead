/*
 * Jackson deserializer for byte arrays that takes the text of the current JSON token and turns it
 * into bytes through SerDesUtils.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesUtils;

import java.io.IOException;

/**
 * Reads the hex text written by {@link ByteArraySerializer} back into bytes.
 */
public class ByteArrayDeserializer extends StdDeserializer<byte[]> {

    /**
     * Needed because StdDeserializer is Serializable.
     */
    private static final long serialVersionUID = 2170371584322906142L;

    public ByteArrayDeserializer() {
        super(byte[].class);
    }

    @Override
    public byte[] deserialize(JsonParser parser, DeserializationContext context) throws IOException, JacksonException {
        // getText() yields the current token as text; the decoding rules are those of
        // SerDesUtils.byteArrayFromString.
        return SerDesUtils.byteArrayFromString(parser.getText());
    }
}
