/*
 * Reads a record back by decoding first its sample and then its sample info through the registry.
 * It fills the record passed in and returns that same Optional. The order must match the record
 * serializer, which writes the sample before the sample info.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.cdr;

import com.lornevex.tools.sample_archive.impl.SampleArchiveRecordImpl;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Deserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

public class SampleArchiveRecordImplCdrDeserializer<T>
        implements Deserializer<SampleArchiveRecordImpl<T>> {

    @Override
    public Class<?> getHandledType() {
        return SampleArchiveRecordImpl.class;
    }

    @Override
    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.CDR;
    }

    @Override
    public Optional<SampleArchiveRecordImpl<T>> deserialize(
            Optional<SampleArchiveRecordImpl<T>> record,
            InputStream inputStream,
            SerDesRegistry registry) throws IOException {

        // With no record there are no targets to fill, so nothing is read from the stream.
        if (record.isEmpty()) {
            return Optional.empty();
        }

        // The record's current sample is passed as the object to fill, and the registry's result
        // replaces it.
        record.get().setSample(registry.deserializeSample(
                record.get().getSample(),
                DataStorageFormat.CDR,
                inputStream));
        record.get().setSampleInfo(registry.deserializeSampleInfo(
                record.get().getSampleInfo(), DataStorageFormat.CDR, inputStream));
        return record;
    }
}
