// Stand-in for the DDS middleware API: a CDR (XCDR1/XCDR2) decoder reading from a CdrBuffer.
package com.lornevex.dds.cdr;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Decodes CDR from a CdrBuffer up to its read limit, and each read throws IllegalCdrStateException
 * when too few bytes remain. The encapsulation kind, read from a big-endian 4-byte header, sets
 * the byte order (odd kinds are little-endian) and caps alignment at 4 for XCDR2. Padding is
 * counted from alignBase, which resetAlignment moves to the current position. The byteSwap
 * argument is ignored. XCDR1 member headers hold a 16-bit id and length, followed by a 4-byte id
 * and length when the id is 0x3F01. In an XCDR2 header the length code gives 1, 2, 4 or 8 bytes, a
 * following length, or 4 plus a scaled count.
 */
public class CdrInputStream extends InputStream {
    /** Set while a derived type reads its base type's members. */
    public boolean inBaseClass;

    private final CdrBuffer buffer;
    private short encapsulationKind = CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE;
    private int alignBase;

    public CdrInputStream(int size) {
        this(new CdrBuffer(size));
    }

    public CdrInputStream(CdrBuffer buffer) {
        this.buffer = buffer;
    }

    public CdrInputStream(byte[] bytes, int length, boolean byteSwap) {
        this(new CdrBuffer(bytes, length));
    }

    public CdrInputStream(byte[] bytes, boolean byteSwap) {
        this(bytes, bytes.length, byteSwap);
    }

    public CdrInputStream(byte[] bytes, int length) {
        this(bytes, length, false);
    }

    public CdrBuffer getBuffer() { return buffer; }

    public void reset() {
        buffer.resetToZero();
        alignBase = 0;
        inBaseClass = false;
    }

    @Override
    public void close() {
    }

    public short getEncapsulationKind() { return encapsulationKind; }
    public void setEncapsulationKind(short kind) { encapsulationKind = kind; }

    private boolean xcdr2() { return encapsulationKind > 3; }
    private boolean little() { return (encapsulationKind & 1) == 1; }

    @Override
    public int available() {
        return buffer.getDesBufferSize() - buffer.currentPosition();
    }

    public int resetAlignment() {
        int old = alignBase;
        alignBase = buffer.currentPosition();
        return old;
    }

    public void restoreAlignment(int origin) { alignBase = origin; }

    /** Reads the 4-byte encapsulation header and adopts its encoding. */
    public void deserializeAndSetCdrEncapsulation() {
        need(4);
        int p = buffer.currentPosition();
        short kind = (short) (((buffer.get(p) & 0xFF) << 8) | (buffer.get(p + 1) & 0xFF));
        if (!CdrEncapsulation.isValidEncapsulationKind(kind)) {
            throw new IllegalCdrStateException("unknown encapsulation " + kind);
        }
        buffer.setCurrentPosition(p + 4);
        encapsulationKind = kind;
    }

    public void skipEncapsulation() {
        deserializeAndSetCdrEncapsulation();
    }

    private void need(int n) {
        if (buffer.currentPosition() + n > buffer.getDesBufferSize()) {
            throw new IllegalCdrStateException("not enough data: need " + n + ", have " + available());
        }
    }

    private void align(int n) {
        if (xcdr2() && n > 4) {
            n = 4;
        }
        int pad = (int) CdrPrimitiveType.getPadSize(buffer.currentPosition() - alignBase, (long) n);
        need(pad);
        buffer.setCurrentPosition(buffer.currentPosition() + pad);
    }

    private long raw(int n) {
        need(n);
        int p = buffer.currentPosition();
        long v = 0;
        for (int i = 0; i < n; i++) {
            int shift = little() ? 8 * i : 8 * (n - 1 - i);
            v |= (buffer.get(p + i) & 0xFFL) << shift;
        }
        buffer.setCurrentPosition(p + n);
        return v;
    }

    @Override
    public int read() {
        if (available() <= 0) {
            return -1;
        }
        return (int) raw(1);
    }

    @Override
    public int read(byte[] b, int off, int len) {
        int n = Math.min(len, available());
        if (n <= 0) {
            return len == 0 ? 0 : -1;
        }
        for (int i = 0; i < n; i++) {
            b[off + i] = buffer.get(buffer.currentPosition() + i);
        }
        buffer.setCurrentPosition(buffer.currentPosition() + n);
        return n;
    }

    public boolean readBoolean() { return raw(1) != 0; }
    public byte readByte() { return (byte) raw(1); }
    public char readChar() { return (char) (raw(1) & 0xFF); }
    public char readWchar() { align(4); return (char) raw(4); }
    public short readShort() { align(2); return (short) raw(2); }
    public int readUnsignedShort() { align(2); return (int) raw(2); }
    public int readInt() { align(4); return (int) raw(4); }
    public long readUnsignedInt() { align(4); return raw(4); }
    public long readLong() { align(8); return raw(8); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public double readLongDouble() {
        double d = readDouble();
        raw(8);
        return d;
    }

    public void readByteArray(byte[] dst, int offset, int length) {
        need(length);
        for (int i = 0; i < length; i++) {
            dst[offset + i] = buffer.get(buffer.currentPosition() + i);
        }
        buffer.setCurrentPosition(buffer.currentPosition() + length);
    }

    public String readString(int bound) {
        int n = readInt();
        if (n <= 0) {
            return "";
        }
        if (bound > 0 && n - 1 > bound) {
            throw new IllegalCdrStateException("string longer than its bound " + bound);
        }
        byte[] b = new byte[n];
        readByteArray(b, 0, n);
        return new String(b, 0, b[n - 1] == 0 ? n - 1 : n, StandardCharsets.UTF_8);
    }

    public String readString() { return readString(0); }

    public String readWstring(int bound) {
        int n = readInt();
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append((char) raw(2));
        }
        return sb.toString();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void readStringSequence(List seq, int maxLength) {
        int n = readInt();
        if (n > maxLength) {
            throw new IllegalCdrStateException("sequence longer than its bound " + maxLength);
        }
        seq.clear();
        for (int i = 0; i < n; i++) {
            seq.add(readString(0));
        }
    }

    public void skipBoolean() { raw(1); }
    public void skipByte() { raw(1); }
    public void skipChar() { raw(1); }
    public void skipWchar() { readWchar(); }
    public void skipShort() { readShort(); }
    public void skipInt() { readInt(); }
    public void skipLong() { readLong(); }
    public void skipFloat() { readFloat(); }
    public void skipDouble() { readDouble(); }
    public void skipLongDouble() { readLongDouble(); }

    public void skipString() {
        int n = readInt();
        need(Math.max(n, 0));
        buffer.setCurrentPosition(buffer.currentPosition() + Math.max(n, 0));
    }

    public void skipStringSequence() {
        int n = readInt();
        for (int i = 0; i < n; i++) {
            skipString();
        }
    }

    /** Reads a member header of the mutable encodings (see CdrOutputStream.writeMemberId). */
    public CdrMemberInfo readMemberInfo(boolean xcdr1) {
        CdrMemberInfo info = new CdrMemberInfo();
        align(4);
        if (xcdr1) {
            int id = (int) raw(2);
            int len = (int) raw(2);
            info.flagMustUnderstand = (id & 0x4000) != 0;
            info.memberId = id & 0x3FFF;
            info.length = len;
            if (info.memberId == 0x3F01) {
                info.memberId = (int) raw(4) & 0x0FFFFFFF;
                info.length = raw(4);
            }
            return info;
        }
        long h = raw(4);
        info.flagMustUnderstand = (h & 0x80000000L) != 0;
        info.memberId = (int) (h & 0x0FFFFFFF);
        int lc = (int) ((h >> 28) & 7);
        if (lc < 4) {
            info.length = 1L << lc;
        } else {
            long next = raw(4);
            if (lc == 4) {
                info.length = next;
            } else {
                buffer.setCurrentPosition(buffer.currentPosition() - 4);
                info.length = 4 + (lc == 5 ? next : lc == 6 ? 4 * next : 8 * next);
            }
        }
        return info;
    }

    public CdrMemberInfo readMemberInfo() {
        return readMemberInfo(!xcdr2());
    }
}
