/*
 * Rebuilds a BuiltinTopicKey_t from the JSON object written by BuiltinTopicKey_tSerializer. It
 * reads the value field as text and converts that text back into the key's int array.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesUtils;

import java.io.IOException;

public class BuiltinTopicKey_tDeserializer extends StdDeserializer<BuiltinTopicKey_t> {
    
    private static final long serialVersionUID = 8907486117766320432L;

    public BuiltinTopicKey_tDeserializer() {
        super(BuiltinTopicKey_t.class);
    }

    @Override
    public BuiltinTopicKey_t deserialize(JsonParser parser, DeserializationContext context) throws IOException, JacksonException {
        final JsonNode node = parser.getCodec().readTree(parser);
        // If the value field is missing, node.get returns null and asText throws a
        // NullPointerException.
        final String keyString = node.get(BuiltinTopicKey_tSerializer.VALUE_FIELD_NAME).asText();
        final BuiltinTopicKey_t key = new BuiltinTopicKey_t();
        
        // Exactly key.value.length ints are copied. A shorter parsed array throws
        // ArrayIndexOutOfBoundsException, and any extra entries are dropped.
        System.arraycopy(SerDesUtils.intArrayFromString(keyString), 0, key.value, 0, key.value.length);
        return key;
    }
}
