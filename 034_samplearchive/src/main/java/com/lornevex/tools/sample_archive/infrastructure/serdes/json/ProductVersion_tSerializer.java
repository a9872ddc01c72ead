/*
 * Writes a ProductVersion_t as a single JSON string taken from toVersionString.
 * ProductVersion_tDeserializer parses that string back through ProductVersionUtils.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.lornevex.dds.infrastructure.ProductVersion_t;

import java.io.IOException;

public class ProductVersion_tSerializer extends StdSerializer<ProductVersion_t> {

    private static final long serialVersionUID = -4265691311089773619L;

    public ProductVersion_tSerializer() {
        super(ProductVersion_t.class);
    }

    @Override
    public void serialize(ProductVersion_t value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        // A plain string is written, not an object, because the deserializer reads only the
        // current token's text.
        generator.writeString(value.toVersionString());
    }
}
