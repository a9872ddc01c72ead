// Stand-in for the DDS middleware API: a growable byte buffer with a read/write position and a read limit.
package com.lornevex.dds.cdr;

public class CdrBuffer {
    private byte[] buf;
    private int pos;
    private int desSize;

    public CdrBuffer(int size) {
        buf = new byte[Math.max(size, 0)];
        desSize = buf.length;
    }

    public CdrBuffer(byte[] bytes, int length) {
        buf = bytes;
        desSize = length;
    }

    public byte[] getBuffer() { return buf; }
    public int getSize() { return buf.length; }
    public int currentPosition() { return pos; }
    public void setCurrentPosition(int p) { pos = p; }
    public int getDesBufferSize() { return desSize; }
    public void setDesBufferSize(int s) { desSize = s; }

    /** Restores a read limit and a position saved around a member. */
    public void restore(int size, int position) {
        desSize = size;
        pos = position;
    }

    public void resetToZero() {
        pos = 0;
        desSize = buf.length;
    }

    void ensure(int more) {
        if (pos + more > buf.length) {
            byte[] n = new byte[Math.max(buf.length * 2, pos + more + 64)];
            System.arraycopy(buf, 0, n, 0, buf.length);
            buf = n;
            desSize = buf.length;
        }
    }

    void put(int at, byte b) { buf[at] = b; }
    byte get(int at) { return buf[at]; }

    byte[] toByteArray() {
        byte[] r = new byte[pos];
        System.arraycopy(buf, 0, r, 0, pos);
        return r;
    }
}
