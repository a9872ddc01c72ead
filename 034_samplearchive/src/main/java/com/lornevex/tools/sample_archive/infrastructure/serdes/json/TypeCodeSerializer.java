/*
 * Writes every TypeCode as an empty JSON object, so no type description reaches the output.
 * Wherever it is registered, it replaces Jackson's bean serialization of TypeCode.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.lornevex.dds.typecode.TypeCode;

import java.io.IOException;

public class TypeCodeSerializer extends StdSerializer<TypeCode> {

    private static final long serialVersionUID = 913446556438905460L;

    public TypeCodeSerializer() {
        super(TypeCode.class);
    }

    @Override
    public void serialize(TypeCode typeCode, JsonGenerator generator, SerializerProvider serializerProvider) throws IOException {
        // The start and end markers are still written, so the field holds {} instead of being left
        // without a value.
        generator.writeStartObject();
        generator.writeEndObject();
    }
}
