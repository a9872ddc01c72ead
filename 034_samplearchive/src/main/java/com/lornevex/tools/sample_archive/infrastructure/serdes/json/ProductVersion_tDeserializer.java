/*
 * Reads a ProductVersion_t from a JSON string token by passing its text to
 * ProductVersionUtils.convertFromString. This reverses the version string that
 * ProductVersion_tSerializer writes.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.utils.ProductVersionUtils;

import java.io.IOException;

public class ProductVersion_tDeserializer extends StdDeserializer<ProductVersion_t> {

    private static final long serialVersionUID = 929032676425002324L;
    
    public ProductVersion_tDeserializer() {
        super(ProductVersion_t.class);
    }

    @Override
    public ProductVersion_t deserialize(JsonParser parser, DeserializationContext context) throws IOException, JacksonException {
        
        // getText reads only the current token, so this expects a scalar string, not an object.
        return ProductVersionUtils.convertFromString(parser.getText());
    }
}
