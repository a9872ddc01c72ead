/*
 * Serializes DynamicData samples in the same count-then-CDR-bytes layout, but encodes into a byte
 * array that the instance keeps and reuses across calls. The first call sizes the array from a
 * size query. Later calls reuse it, replace it only when encoding throws, and then retry. Both
 * methods are synchronized because they share and replace that array.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.cdr;

import com.lornevex.dds.cdr.IllegalCdrStateException;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.StreamUtils;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Serializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Optional;

/**
 * A Serializer for DynamicData samples to DynamicData samples, using
 * Extensible Common Data Representation (XCDR) representation.
 */
public class DynamicDataCdrSerializerPrivateBuffer implements Serializer<DynamicData> {

    /**
     * Null until the first non-empty serialize call. Afterwards it may be longer than the sample
     * being written, so only the encoded length returned by to_cdr_buffer is copied out.
     */
    protected byte[] outputBuffer;
    
    @Override
    public Class<?> getHandledType() {
        return DynamicData.class;
    }

    @Override
    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.CDR;
    }

    @Override
    public synchronized void serialize(
            Optional<DynamicData> sample,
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

        boolean resizeDone = false;
        long serializedSize = -1;
        do {
            try {
                // On success to_cdr_buffer returns the encoded length, which ends the loop. An
                // IllegalCdrStateException regrows the buffer and retries. A RETCODE_ERROR also
                // regrows and retries, but a second one, tracked by resizeDone, is thrown as
                // IOException.
                serializedSize = sample.get().to_cdr_buffer(
                        outputBuffer, dataRepresentation);
            } catch (IllegalCdrStateException cdrState) {
                serializedSize = -1;
                // Buffer too small, resize
                growOutputBuffer(sample.get(), dataRepresentation);
            } catch (RETCODE_ERROR e) {
                if (resizeDone) {
                    throw new IOException(e);
                }
                serializedSize = -1;
                // Again, maybe buffer too small sample too large?
                growOutputBuffer(sample.get(), dataRepresentation);
                // Try at least once more...if it fails again, throw the exception.
                resizeDone = true;
            }
        } while (serializedSize == -1);
        if (serializedSize == -1) {
            // We have failed to serialize and have no further information.
            throw new IOException(
                    "Failed to serialize sample / sample info...no further"
                    + " information is available.");
        }

        // Example: a sample encoding to 120 bytes writes the count 120 and then bytes 0 to 119 of
        // the buffer, even if the buffer holds 500.
        StreamUtils.writeInt(outputStream, (int) serializedSize);
        outputStream.write(
                outputBuffer,
                0,
                (int) serializedSize);
    }
    
    protected synchronized long growOutputBuffer(
            DynamicData sample, short dataRepresentation) {
        // Passing a null array returns the encoded size for this sample and representation, and
        // the buffer is allocated at exactly that length. Java arrays are int-indexed, so a size
        // above Integer.MAX_VALUE is reported rather than overflowing the cast.
        long newBufferSize = sample.to_cdr_buffer((byte[]) null, dataRepresentation);
        if (newBufferSize > Integer.MAX_VALUE) {
            throw new IllegalStateException(
                    "Attempt to serialize sample who's "
                    + "serialized size, " + newBufferSize + ", is larger"
                    + " than can be accomodated.");
        }
        outputBuffer = new byte[(int) newBufferSize];
        return newBufferSize;
    }
}
