/*
 * Rebuilds a Time_t from the sec and nanosec fields written by Time_tSerializer. It reads both
 * from the parsed tree and passes them to the constructor in that order.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.lornevex.dds.infrastructure.Time_t;

import java.io.IOException;

public class Time_tDeserializer extends StdDeserializer<Time_t> {

    private static final long serialVersionUID = 1569672909210533834L;

    public Time_tDeserializer() {
        super(Time_t.class);
    }

    @Override
    public Time_t deserialize(JsonParser parser, DeserializationContext context) throws IOException, JacksonException {
        final JsonNode node = parser.getCodec().readTree(parser);
        // asInt narrows larger numbers to int and gives 0 for non-numeric text. A missing field
        // throws a NullPointerException.
        return new Time_t(
        		node.get(Time_tSerializer.SEC_NAME).asInt(),
        		node.get(Time_tSerializer.NANOSEC_NAME).asInt());
    }
}
