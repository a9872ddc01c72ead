/*
 * Serializes samples of a generated type as an int byte count followed by CDR bytes produced by
 * the TypeSupportImpl; an empty Optional is stored as a count of 0. Encoding goes into a byte
 * array owned by the instance. That array is sized on first use by a size query, and it is
 * reallocated for the current sample whenever encoding throws IllegalCdrStateException, after
 * which encoding is retried. Both serialize and growOutputBuffer are synchronized because they
 * share that array.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.cdr;

import com.lornevex.dds.cdr.IllegalCdrStateException;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.StreamUtils;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Serializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Optional;

/**
 * A Serializer for generated type samples to generated type samples, using
 * Extensible Common Data Representation (XCDR) representation.
 */
public class GeneratedTypeCdrSerializer<TYPE> implements Serializer<TYPE> {

    protected final TypeSupportImpl typeSupport;
    private final Class<?> typeClass;
    protected byte[] outputBuffer;

    public GeneratedTypeCdrSerializer(TypeSupportImpl typeSupport) {
        this.typeSupport = typeSupport;
        // The concrete sample class is learned once by creating an instance, so getHandledType
        // reports the generated class rather than Object.
        typeClass = typeSupport.create_data().getClass();
    }

    @Override
    public Class<?> getHandledType() {
        return typeClass;
    }

    @Override
    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.CDR;
    }

    @Override
    public synchronized void serialize(
            Optional<TYPE> sample,
            OutputStream outputStream,
            SerDesRegistry registry,
            short dataRepresentation) throws IOException {

        if (sample.isEmpty()) {
            // We have an empty sample. Write 0 then return
            StreamUtils.writeInt(outputStream, 0);
            return;
        }

        if (outputBuffer == null) {
            growOutputBuffer(sample.get(), dataRepresentation);
        }

        long serializedSize = -1;
        do {
            try {
                // Example: with a 64-byte buffer and a sample needing 200 bytes, the first call
                // throws IllegalCdrStateException. The buffer is reallocated to 200 bytes, and the
                // retry returns 200. A RETCODE_ERROR is never retried.
                serializedSize = typeSupport.serialize_to_cdr_buffer(
                        outputBuffer, outputBuffer.length, sample.get(), dataRepresentation);
            } catch (IllegalCdrStateException cdrState) {
                serializedSize = -1;
                // Buffer too small, resize
                growOutputBuffer(sample.get(), dataRepresentation);
            } catch (RETCODE_ERROR e) {
                throw new IOException(e);
            }
        } while (serializedSize == -1);
        if (serializedSize == -1) {
            throw new IOException(
                "Failed to serialize sample / sample info.");
        }

        StreamUtils.writeInt(outputStream, (int) serializedSize);
        outputStream.write(outputBuffer, 0, (int) serializedSize);
    }

    protected synchronized long growOutputBuffer(Object sample, short dataRepresentation) {
        // A null buffer with length 0 makes the call return the encoded size for this sample and
        // representation, which becomes the new array length. Because arrays are int-indexed,
        // sizes above Integer.MAX_VALUE are refused.
        long newBufferSize = typeSupport.serialize_to_cdr_buffer(null, 0L, sample, dataRepresentation);

        if (newBufferSize > Integer.MAX_VALUE) {
            throw new IllegalStateException(
                "Attempt to serialize sample who's " + 
                "serialized size, " + newBufferSize + ", is larger" + " than can be accomodated.");
        }
        
        outputBuffer = new byte[(int) newBufferSize];
        return newBufferSize;
    }
}
