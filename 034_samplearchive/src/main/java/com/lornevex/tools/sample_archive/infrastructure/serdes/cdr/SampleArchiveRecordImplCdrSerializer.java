/*
 * Writes a record as its sample followed by its sample info, both in CDR form through the
 * registry. The caller's data representation is passed only to the sample serialization. This
 * field order is what the record deserializer reads back.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.cdr;

import com.lornevex.tools.sample_archive.impl.SampleArchiveRecordImpl;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Serializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A Serializer for SampleArchiveRecords to CDR format.
 */
public class SampleArchiveRecordImplCdrSerializer implements Serializer<SampleArchiveRecordImpl<?>> {

    private static final Logger logger =
            LogManager.getLogger(SampleArchiveRecordImplCdrSerializer.class);

    @Override
    public Class<?> getHandledType() {
        return SampleArchiveRecordImpl.class;
    }

    @Override
    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.CDR;
    }

    @Override
    public void serialize(
            Optional<SampleArchiveRecordImpl<?>> record,
            OutputStream outputStream,
            SerDesRegistry registry,
            short dataRepresentation) throws IOException {

        // An empty record is logged and skipped without writing anything, so the stream holds no
        // marker for it. The sample serializers differ: they write a count of 0 for an empty
        // sample.
        if (record.isEmpty()) {
            // No support for serializing empty SampleArchiveRecords at this time
            logger.warn("Empty SampleArchiveRecords are not currently supported.");
            return;
        }
        registry.serializeSample(record.get().getSample(),
                DataStorageFormat.CDR, outputStream, dataRepresentation);
        registry.serializeSampleInfo(
                record.get().getSampleInfo(), DataStorageFormat.CDR, outputStream);
    }
}
