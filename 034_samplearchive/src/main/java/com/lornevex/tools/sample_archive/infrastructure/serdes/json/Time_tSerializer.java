/*
 * Writes a Time_t as a JSON object with sec and nanosec fields. Each field goes through the
 * provider's default serializer for its value type.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.lornevex.dds.infrastructure.Time_t;

import java.io.IOException;

public class Time_tSerializer extends StdSerializer<Time_t> {
	
	private static final long serialVersionUID = -8771211952408689150L;

    /**
     * Time_tDeserializer reads both names back, so any change must be made in both places.
     */
    public static final String SEC_NAME = "sec";
    public static final String NANOSEC_NAME = "nanosec";

	public Time_tSerializer() {
        super(Time_t.class);
    }

    @Override
    public void serialize(Time_t time, JsonGenerator generator, SerializerProvider serializerProvider) throws IOException {
    	generator.writeStartObject();
        serializerProvider.defaultSerializeField(SEC_NAME, time.sec, generator);
        serializerProvider.defaultSerializeField(NANOSEC_NAME, time.nanosec, generator);
        generator.writeEndObject();
    }
}
