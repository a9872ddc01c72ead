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

/**
 * A Deserializer for DynamicData samples to DynamicData samples, using
 * Extensible Common Data Representation (XCDR) representation, with
 * a private buffer owned by the instance.
 */
public class DynamicDataCdrDeserializerPrivateBuffer implements
        Deserializer<DynamicData> {

    private static final Logger logger = 
        LogManager.getLogger(DynamicDataCdrDeserializerPrivateBuffer.class);

    /**
     * Reused across calls and only replaced when a larger sample arrives, so it may be longer than
     * the current record; access is guarded by the synchronized deserialize.
     */
    protected byte[] inputBuffer;
    
    @Override
    public Class<?> getHandledType() {
        return DynamicData.class;
    }

    @Override
    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.CDR;
    }

    @Override
    public synchronized Optional<DynamicData> deserialize(
            Optional<DynamicData> sample,
            InputStream inputStream,
            SerDesRegistry registry) throws IOException {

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
        int bytesRead;
        // Buffer is missing or too small: read into a new array, and keep it only when the full
        // size was read, so a short read leaves the old buffer in place.
        if (inputBuffer == null  || inputBuffer.length < size) {
            byte[] data = inputStream.readNBytes(size);
            bytesRead = data.length == 0 ? -1 : data.length;
            if (bytesRead == size) {
                inputBuffer = data;
            }
        } else {
            // Reads until size bytes arrive or the stream ends; a short read at end of stream is
            // reported by the size check below.
            int count = inputStream.readNBytes(inputBuffer, 0, size);
            bytesRead = count == 0 ? -1 : count;
        }
        if (bytesRead == -1) {
            throw new EOFException("End of file reached.");
        } else if (bytesRead != size) {
            throw new IOException(
                    "Failed to read " + size + 
                    " bytes from the file for the next, was only able" +
                    " to read " + bytesRead + " bytes.");
        }

        // The whole buffer is passed, so for a reused buffer the bytes past size are left over
        // from an earlier, larger sample.
        sampleValue.from_cdr_buffer(inputBuffer);

        return Optional.of(sampleValue);
    }
}
