/*
 * Reads a SampleArchiveHeader from JSON with the application-wide mapper held by AppInf, and is
 * offered for the JSON storage format. The value and registry arguments are ignored, and the whole
 * stream is handed to the mapper.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.lornevex.tools.sample_archive.SampleArchiveHeader;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Deserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

public class SampleArchiveHeaderJsonDeserializer  implements Deserializer<SampleArchiveHeader> {

    @Override
    public Class<?> getHandledType() {
        return SampleArchiveHeader.class;
    }

    @Override
    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.JSON;
    }

    @Override
    public Optional<SampleArchiveHeader> deserialize(Optional<SampleArchiveHeader> value, InputStream inputStream, SerDesRegistry registry) throws IOException {
        
        // A JSON null literal gives Optional.empty(). Malformed input throws Jackson's exception,
        // which is an IOException.
        return Optional.ofNullable(AppInf.INSTANCE.getJsonMapper().readValue(inputStream, SampleArchiveHeader.class));
    }
}
