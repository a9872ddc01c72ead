/*
 * Writes a BuiltinTopicKey_t as a JSON object with one field. That field holds the key's int array
 * in the string form produced by SerDesUtils, which BuiltinTopicKey_tDeserializer parses back.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesUtils;

import java.io.IOException;

public class BuiltinTopicKey_tSerializer extends StdSerializer<BuiltinTopicKey_t> {
    
    private static final long serialVersionUID = 8907486117766320432L;
    
    /**
     * BuiltinTopicKey_tDeserializer looks up this same constant, so both sides always agree on the
     * field name.
     */
    public static final String VALUE_FIELD_NAME = "value";

    public BuiltinTopicKey_tSerializer() {
        super(BuiltinTopicKey_t.class);
    }

    @Override
    public void serialize(BuiltinTopicKey_t key, JsonGenerator generator, SerializerProvider serializerProvider) throws IOException {
        generator.writeStartObject();
        generator.writeStringField(VALUE_FIELD_NAME, SerDesUtils.intArrayToString(key.value));
        generator.writeEndObject();
    }
}
