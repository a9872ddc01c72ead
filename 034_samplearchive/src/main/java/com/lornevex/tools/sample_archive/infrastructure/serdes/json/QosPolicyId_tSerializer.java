/*
 * Writes a QosPolicyId_t as a JSON object whose only field, name, holds the value returned by
 * name(). The archive therefore records the policy by that name and not by any other form of the
 * value.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.lornevex.dds.infrastructure.QosPolicyId_t;

import java.io.IOException;

public class QosPolicyId_tSerializer extends StdSerializer<QosPolicyId_t> {

	private static final long serialVersionUID = -7985270958306042517L;
	
	public QosPolicyId_tSerializer() {
        super(QosPolicyId_t.class);
    }
	
	@Override
    public void serialize(QosPolicyId_t policyId, JsonGenerator generator, SerializerProvider serializerProvider) throws IOException {
        
		generator.writeStartObject();
        generator.writeStringField("name", policyId.name());
        generator.writeEndObject();		
    }

}
