package com.lornevex.tools.sample_archive.infrastructure;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes the 4-byte (big-endian) length prefixes that precede each block in a record.
 */
public class StreamUtils {

    private StreamUtils() {
    }

    public static void writeInt(OutputStream outputStream, int value) throws IOException {
        outputStream.write((value >>> 24) & 0xFF);
        outputStream.write((value >>> 16) & 0xFF);
        outputStream.write((value >>> 8) & 0xFF);
        outputStream.write(value & 0xFF);
    }

    /**
     * @throws EOFException at the end of the stream, which ends a single-file archive
     */
    public static int readInt(InputStream inputStream) throws IOException {
        int b1 = inputStream.read();
        int b2 = inputStream.read();
        int b3 = inputStream.read();
        int b4 = inputStream.read();
        if ((b1 | b2 | b3 | b4) < 0) {
            throw new EOFException();
        }
        return (b1 << 24) | (b2 << 16) | (b3 << 8) | b4;
    }
}
