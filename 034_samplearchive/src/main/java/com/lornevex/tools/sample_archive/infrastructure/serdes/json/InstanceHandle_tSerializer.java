/*
 * Writes an InstanceHandle_t as a JSON object with an is_valid number and a value field holding
 * the handle's bytes. The value goes through writeObjectField, so the mapper's serializer for byte
 * arrays decides its form.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.lornevex.dds.infrastructure.InstanceHandle_t;

import java.io.IOException;

public class InstanceHandle_tSerializer extends StdSerializer<InstanceHandle_t> {
    
    private static final long serialVersionUID = -4314812050729948526L;
    
    /**
     * InstanceHandle_tDeserializer reads both names, so they must stay in step with it.
     */
    public static final String IS_VALID_NAME = "is_valid";
    public static final String VALUE_NAME = "value";

    public InstanceHandle_tSerializer() {
        super(InstanceHandle_t.class);
    }

    @Override
    public void serialize(InstanceHandle_t instanceHandle, JsonGenerator generator, SerializerProvider serializerProvider) throws IOException {
        generator.writeStartObject();
        generator.writeNumberField(IS_VALID_NAME,       instanceHandle.get_is_validI());
        generator.writeObjectField(VALUE_NAME,          instanceHandle.get_values_as_byte_arrayI());
        generator.writeEndObject();
    }
}
