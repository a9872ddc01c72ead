/*
 * Reads one count-prefixed CDR sample of a generated type into an object that the caller supplies,
 * using the TypeSupportImpl given at construction. The read buffer is kept by the instance and
 * reused. It is replaced only when a larger sample arrives and is read in full; otherwise the
 * payload goes into its first size bytes. deserialize is synchronized because calls share that
 * buffer.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.cdr;

import com.lornevex.dds.topic.TypeSupportImpl;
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
 * A Deserializer for generated type samples to generated type samples, using
 * Extensible Common Data Representation (XCDR) representation.
 */
public class GeneratedTypeCdrDeserializer implements
        Deserializer<Object> {

    private static final Logger logger =
            LogManager.getLogger(GeneratedTypeCdrDeserializer.class);

    /**
     * May be longer than the current sample. Bytes past size are left over from earlier reads,
     * which is why the decode call is given size explicitly.
     */
    protected byte[] inputBuffer;

    protected final TypeSupportImpl generatedTypeSupport;

    public GeneratedTypeCdrDeserializer(
            TypeSupportImpl generatedTypeSupport) {
        this.generatedTypeSupport = generatedTypeSupport;
    }

    @Override
    public Class<?> getHandledType() {
        return Object.class;
    }

    @Override
    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.CDR;
    }

    @Override
    public synchronized Optional<Object> deserialize(
            Optional<Object> sample,
            InputStream inputStream,
            SerDesRegistry registry) throws IOException {

        // Decoding fills an existing object, so without one nothing is consumed from the stream.
        if (sample.isEmpty()) {
            logger.error("Deserializing empty samples is not supported.");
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

        Object sampleValue = sample.get();

        // Read precisely size bytes from the file
        int bytesRead;
        // Example: with a 100-byte buffer, a 40-byte sample is read into bytes 0 to 39. A 150-byte
        // sample is read into a new array, which becomes the buffer only if all 150 bytes arrived.
        if (inputBuffer == null || inputBuffer.length < size) {
            byte[] data = inputStream.readNBytes(size);
            bytesRead = data.length == 0 ? -1 : data.length;
            if (bytesRead == size) {
                inputBuffer = data;
            }
        } else {
            // readNBytes keeps reading until size bytes or end of stream; nothing read means end
            // of stream.
            int n = inputStream.readNBytes(inputBuffer, 0, size);
            bytesRead = n == 0 ? -1 : n;
        }
        if (bytesRead == -1) {
            throw new EOFException("End of file reached.");
        } else if (bytesRead != size) {
            throw new IOException(
                "Failed to read " + size + " bytes from the file for the next, was only able" +
                " to read " + bytesRead + " bytes.");
        }

        // Only the first size bytes are decoded into sampleValue, and that same object is
        // returned.
        generatedTypeSupport.deserialize_from_cdr_buffer(sampleValue, inputBuffer, size);

        return Optional.of(sampleValue);
    }
}
