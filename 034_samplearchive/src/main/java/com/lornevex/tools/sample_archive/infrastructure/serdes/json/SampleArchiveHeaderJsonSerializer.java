/*
 * Writes a SampleArchiveHeader as JSON with AppInf's shared mapper and is offered for the JSON
 * storage format. When the header is empty, nothing is written at all. The registry and data
 * representation arguments are not used.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.lornevex.tools.sample_archive.SampleArchiveHeader;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Serializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Optional;

public class SampleArchiveHeaderJsonSerializer implements Serializer<SampleArchiveHeader> {

    @Override
    public Class<?> getHandledType() {
        return SampleArchiveHeader.class;
    }

    @Override
    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.JSON;
    }

    @Override
    public void serialize(Optional<SampleArchiveHeader> archiveHeader,
                          OutputStream outputStream,
                          SerDesRegistry registry,
                          short dataRepresentation) throws IOException {
    	// An empty header writes zero bytes. This differs from the Java serializer's null marker,
    	// so a reader finds no header at all.
    	if(archiveHeader.isPresent()) {
    		final String sampleArchiveHeaderAsJsonString = AppInf.INSTANCE.getJsonMapper().writeValueAsString(archiveHeader);
            // getBytes() encodes with the platform default charset.
            outputStream.write(sampleArchiveHeaderAsJsonString.getBytes());
    	}
    }
}
