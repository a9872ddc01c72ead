/*
 * Writes a SequenceNumber_t as a JSON object with one SequenceNumber field. That field holds the
 * text from SequenceNumberUtils.sequenceNumberToString rather than separate numeric parts.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.tools.dds.utils.SequenceNumberUtils;

import java.io.IOException;

public class SequenceNumber_tSerializer extends StdSerializer<SequenceNumber_t> {
    
    private static final long serialVersionUID = 5296931285226777538L;

    /**
     * The field name is capitalised like the type, unlike the lower-case names used by the other
     * serializers.
     */
    public static final String VALUE_FIELD_NAME = "SequenceNumber";

    public SequenceNumber_tSerializer() {
        super(SequenceNumber_t.class);
    }

    @Override
    public void serialize(SequenceNumber_t sequenceNumber, JsonGenerator generator, SerializerProvider serializeProvider) throws IOException {
        generator.writeStartObject();
        generator.writeStringField(VALUE_FIELD_NAME, SequenceNumberUtils.sequenceNumberToString(sequenceNumber));
        generator.writeEndObject();
    }
}
