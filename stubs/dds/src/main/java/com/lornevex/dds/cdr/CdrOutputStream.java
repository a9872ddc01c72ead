// Stand-in for the DDS middleware API: a CDR (XCDR1/XCDR2) encoder writing into a CdrBuffer.
package com.lornevex.dds.cdr;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.lornevex.dds.typecode.ExtensibilityKind;

public class CdrOutputStream extends OutputStream {
    /** Set while a derived type writes its base type's members (no own DHEADER or sentinel). */
    public boolean inBaseClass;
    public boolean useExtendedMemberId;
    public boolean skipListEndId;

    private final CdrBuffer buffer;
    private short encapsulationKind = CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE;
    private int alignBase;
    private boolean dirty;

    public CdrOutputStream() {
        this(256);
    }

    public CdrOutputStream(int size) {
        this(new CdrBuffer(size));
    }

    public CdrOutputStream(CdrBuffer buffer) {
        this.buffer = buffer;
    }

    public CdrBuffer getBuffer() { return buffer; }

    /** The bytes written so far. */
    public byte[] toByteArray() { return buffer.toByteArray(); }

    public void reset() {
        buffer.setCurrentPosition(0);
        alignBase = 0;
        dirty = false;
        inBaseClass = false;
    }

    @Override
    public void close() {
    }

    public boolean isDirty() { return dirty; }
    public void setDirtyBit(boolean d) { dirty = d; }

    public short getEncapsulationKind() { return encapsulationKind; }
    public void setEncapsulationKind(short kind) { encapsulationKind = kind; }

    private boolean xcdr2() { return encapsulationKind > 3; }
    private boolean little() { return (encapsulationKind & 1) == 1; }

    /** Makes alignment count from the current position; returns the previous origin. */
    public int resetAlignment() {
        int old = alignBase;
        alignBase = buffer.currentPosition();
        return old;
    }

    public void restoreAlignment(int origin) { alignBase = origin; }

    /** Writes the 4-byte encapsulation header (identifier and options) and adopts that encoding. */
    public void serializeAndSetCdrEncapsulation(short kind) {
        buffer.ensure(4);
        int p = buffer.currentPosition();
        buffer.put(p, (byte) (kind >> 8));
        buffer.put(p + 1, (byte) kind);
        buffer.put(p + 2, (byte) 0);
        buffer.put(p + 3, (byte) 0);
        buffer.setCurrentPosition(p + 4);
        encapsulationKind = kind;
    }

    public void serializeAndSetCdrEncapsulation(short finalKind, ExtensibilityKind extensibility) {
        serializeAndSetCdrEncapsulation(CdrEncapsulation.getEncapsulationFromFinal(finalKind, extensibility));
    }

    private void align(int n) {
        if (xcdr2() && n > 4) {
            n = 4;
        }
        int pad = (int) CdrPrimitiveType.getPadSize(buffer.currentPosition() - alignBase, (long) n);
        buffer.ensure(pad);
        for (int i = 0; i < pad; i++) {
            buffer.put(buffer.currentPosition(), (byte) 0);
            buffer.setCurrentPosition(buffer.currentPosition() + 1);
        }
    }

    private void raw(long v, int n) {
        buffer.ensure(n);
        int p = buffer.currentPosition();
        putAt(p, v, n);
        buffer.setCurrentPosition(p + n);
    }

    private void putAt(int p, long v, int n) {
        for (int i = 0; i < n; i++) {
            int shift = little() ? 8 * i : 8 * (n - 1 - i);
            buffer.put(p + i, (byte) (v >>> shift));
        }
    }

    @Override
    public void write(int b) { raw(b, 1); }

    public void writeBoolean(boolean v) { raw(v ? 1 : 0, 1); }
    public void writeByte(byte v) { raw(v, 1); }
    public void writeChar(char v) { raw((byte) v, 1); }
    public void writeWchar(char v) { align(4); raw(v, 4); }
    public void writeShort(int v) { align(2); raw(v, 2); }
    public void writeUnsignedShort(int v) { align(2); raw(v, 2); }
    public void writeInt(int v) { align(4); raw(v, 4); }
    public void writeUnsignedInt(long v) { align(4); raw(v, 4); }
    public void writeLong(long v) { align(8); raw(v, 8); }
    public void writeFloat(float v) { writeInt(Float.floatToIntBits(v)); }
    public void writeDouble(double v) { writeLong(Double.doubleToLongBits(v)); }

    /** A long double travels as 16 bytes: the double's bits followed by 8 zero bytes. */
    public void writeLongDouble(double v) {
        align(8);
        raw(Double.doubleToLongBits(v), 8);
        raw(0, 8);
    }

    public void writeByteArray(byte[] v, int offset, int length) {
        buffer.ensure(length);
        for (int i = 0; i < length; i++) {
            buffer.put(buffer.currentPosition() + i, v[offset + i]);
        }
        buffer.setCurrentPosition(buffer.currentPosition() + length);
    }

    @Override
    public void write(byte[] b, int off, int len) { writeByteArray(b, off, len); }

    @Override
    public void write(byte[] b) { writeByteArray(b, 0, b.length); }

    /** A string: length including the NUL, the UTF-8 bytes, the NUL. */
    public void writeString(String s, int bound) {
        byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        if (bound > 0 && b.length > bound) {
            throw new IllegalCdrStateException("string longer than its bound " + bound);
        }
        writeInt(b.length + 1);
        writeByteArray(b, 0, b.length);
        raw(0, 1);
    }

    /** A wide string: the number of characters, then 2 bytes per character. */
    public void writeWstring(String s, int bound) {
        String v = s == null ? "" : s;
        writeInt(v.length());
        for (int i = 0; i < v.length(); i++) {
            raw(v.charAt(i), 2);
        }
    }

    @SuppressWarnings("rawtypes")
    public void writeStringSeq(List seq, int maxLength, int bound) {
        int n = seq == null ? 0 : seq.size();
        if (n > maxLength) {
            throw new IllegalCdrStateException("sequence longer than its bound " + maxLength);
        }
        writeInt(n);
        for (int i = 0; i < n; i++) {
            writeString((String) seq.get(i), bound);
        }
    }

    /** Reserves a DHEADER (the length of what follows) and returns its position. */
    public int writeDHeader() {
        align(4);
        int p = buffer.currentPosition();
        raw(0, 4);
        return p;
    }

    public void setDHeader(int position) {
        putAt(position, buffer.currentPosition() - (position + 4), 4);
    }

    /**
     * Writes a member header: in XCDR1 a parameter id with a length to fill in later (short form, or the
     * extended form carrying a 4-byte id and length); in XCDR2 an EMHEADER, followed by a length word when
     * the length code is 4 or more. Returns where the length goes (-1 when there is none).
     */
    public int writeMemberId(boolean xcdr1, int memberId, boolean mustUnderstand, boolean extended, int lengthCode, boolean keyHash) {
        align(4);
        if (xcdr1) {
            if (extended) {
                raw(0x3F01 | (mustUnderstand ? 0x4000 : 0), 2);
                raw(8, 2);
                raw(memberId, 4);
                int p = buffer.currentPosition();
                raw(0, 4);
                return p;
            }
            raw((memberId & 0x3FFF) | (mustUnderstand ? 0x4000 : 0), 2);
            int p = buffer.currentPosition();
            raw(0, 2);
            return p;
        }
        int lc = lengthCode >= 4 ? 4 : lengthCode;
        raw((mustUnderstand ? 0x80000000L : 0) | ((long) lc << 28) | (memberId & 0x0FFFFFFF), 4);
        if (lc == 4) {
            int p = buffer.currentPosition();
            raw(0, 4);
            return p;
        }
        return -1;
    }

    public int writeMemberId(int memberId) { return writeMemberId(true, memberId, false, true, 4, false); }
    public int writeMemberId(short memberId) { return writeMemberId(true, memberId, false, false, 4, false); }
    public int writeMemberId(short memberId, boolean mustUnderstand) { return writeMemberId(true, memberId, mustUnderstand, false, 4, false); }

    public void writeMemberLength(boolean xcdr1, int position, int memberId, int unused, boolean extended, int lengthCode, boolean padding) {
        if (xcdr1) {
            writeMemberLength(position, extended);
        } else if (position >= 0) {
            putAt(position, buffer.currentPosition() - (position + 4), 4);
        }
    }

    public void writeMemberLength(int position, boolean extended) {
        if (extended) {
            putAt(position, buffer.currentPosition() - (position + 4), 4);
        } else {
            putAt(position, buffer.currentPosition() - (position + 2), 2);
        }
    }

    /** XCDR1: a parameter header (empty when absent); XCDR2: a presence flag. */
    public int writeOptionalMemberHeader(boolean xcdr1, int memberId, boolean mustUnderstand, boolean extended, int lengthCode, boolean present, boolean keyHash) {
        if (xcdr1) {
            return writeMemberId(true, memberId, mustUnderstand, extended, lengthCode, keyHash);
        }
        writeBoolean(present);
        return -1;
    }

    public void writeOptionalMemberLength(boolean xcdr1, int position, int memberId, int unused, boolean extended, int lengthCode, boolean padding) {
        if (xcdr1) {
            writeMemberLength(position, extended);
        }
    }
}
