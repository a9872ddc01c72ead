/*
 * Writes a sample archive record with Java serialization. Each call opens a fresh
 * ObjectOutputStream on the caller's stream, so every record carries its own stream header for the
 * deserializer's new ObjectInputStream to read. An empty record is written as a serialized null.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.java;

import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Serializer;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Optional;

public class SerializableJavaSerializer<T extends Serializable>  implements Serializer<SampleArchiveRecord<T>> {

    @Override
    public Class<?> getHandledType() {
        return SerDesRegistry.SERIALIZABLE_CLASS;
    }

    @Override
    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.JAVA;
    }

    @Override
    public void serialize(Optional<SampleArchiveRecord<T>> record, OutputStream outputStream, SerDesRegistry registry, short dataRepresentation) throws IOException {
    	// A null is written instead of nothing, so each call produces exactly one object and a
    	// reader stays in step with the stream.
    	if(record.isEmpty()) {
    		final ObjectOutputStream nullOutput = new ObjectOutputStream(outputStream);
    		nullOutput.writeObject(null);
    		nullOutput.flush();
    		return;
    	}
    	
        // The ObjectOutputStream is not closed, because closing it would also close the caller's
        // stream.
        final ObjectOutputStream objectOutput = new ObjectOutputStream(outputStream);
        objectOutput.writeObject(record.get());
        objectOutput.flush(); // necessary to ensure it all gets written to the file
    }
}
