/*
 * Writes one DynamicData sample as an int byte count from StreamUtils followed by that many CDR
 * bytes, encoded with the caller's data representation. An empty Optional is stored as a count of
 * 0 with no payload. A new ByteSeq is created on every call, so the instance holds no state and
 * needs no locking.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.cdr;

import com.lornevex.dds.cdr.IllegalCdrStateException;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.StreamUtils;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Serializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Optional;

/**
 * A Serializer for DynamicData samples, using Extensible Common
 * Data Representation (XCDR) representation.
 */
public class DynamicDataCdrSerializer implements Serializer<DynamicData> {

    @Override
    public Class<?> getHandledType() {
        return DynamicData.class;
    }

    @Override
    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.CDR;
    }

    @Override
    public void serialize(
            Optional<DynamicData> sample,
            OutputStream outputStream,
            SerDesRegistry registry,
            short dataRepresentation) throws IOException {

        if (sample.isEmpty()) {
            // We have an empty sample. Write 0 then return
            StreamUtils.writeInt(outputStream, 0);
            return;
        }

        ByteSeq outputBuffer = new ByteSeq();
        
        try {
            // Encoding failures from the DDS library are wrapped so they surface through the
            // method's IOException signature.
            sample.get().to_cdr_buffer(outputBuffer, dataRepresentation);
        } catch (IllegalCdrStateException | RETCODE_ERROR e) {
            throw new IOException(e);
        }

        StreamUtils.writeInt(outputStream, outputBuffer.size());
        // Only the first size() bytes of the backing array are written, keeping the payload length
        // equal to the count just written.
        outputStream.write((byte[]) outputBuffer.getPrimitiveArray(), 0, outputBuffer.size());
    }
}
