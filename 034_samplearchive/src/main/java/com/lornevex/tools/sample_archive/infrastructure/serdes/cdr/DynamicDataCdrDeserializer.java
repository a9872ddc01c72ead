/*
 * Reads one length-prefixed CDR sample back into a DynamicData object that the caller supplies.
 * This is the reading side of the layout that DynamicDataCdrSerializer writes. An int count is
 * read through StreamUtils: a count of zero means an empty sample was stored, a negative count is
 * rejected, and otherwise exactly that many bytes are read into a fresh array. Those bytes are
 * then decoded in place with from_cdr_buffer, and the instance keeps no state between calls.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.cdr;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.StreamUtils;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Deserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DynamicDataCdrDeserializer implements
        Deserializer<DynamicData> {

    private static final Logger logger = LogManager.getLogger(DynamicDataCdrDeserializer.class);

    @Override
    public Class<?> getHandledType() {
        return DynamicData.class;
    }

    @Override
    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.CDR;
    }

    @Override
    public Optional<DynamicData> deserialize(
            Optional<DynamicData> sample,
            InputStream inputStream,
            SerDesRegistry registry) throws IOException {

        // A prototype is required because decoding fills an existing object rather than creating
        // one; without it nothing is read from the stream.
        if (sample.isEmpty()) {
            logger.error("Deserializing empty DynamicData samples is not supported.");
            return Optional.empty();
        }

        int size = StreamUtils.readInt(inputStream);
        if (size == 0) {
            // We have already written a null sample
            return Optional.empty();
        }
        if (size < 0) {
            throw new IOException(
                    "Invalid sample size " + size + " read from the file.");
        }

        DynamicData sampleValue = sample.get();

        // Read precisely size bytes from the file
        byte[] inputBuffer = inputStream.readNBytes(size);
        // readNBytes blocks until size bytes arrive or the stream ends, and size is positive here.
        // So an empty array means the stream ended before any payload, and a shorter one, such as
        // 30 of 100 bytes, means a truncated record.
        int bytesRead = inputBuffer.length == 0 ? -1 : inputBuffer.length;
        if (bytesRead == -1) {
            throw new EOFException("End of file reached.");
        } else if (bytesRead != size) {
            throw new IOException(
                    "Failed to read " + size + 
                    " bytes from the file for the next, was only able" +
                    " to read " + bytesRead + " bytes.");
        }

        sampleValue.from_cdr_buffer(inputBuffer);

        return Optional.of(sampleValue);
    }
}
