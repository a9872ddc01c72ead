// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

public final class SampleStateKind {
    public static final int READ_SAMPLE_STATE = 0x0001;
    public static final int NOT_READ_SAMPLE_STATE = 0x0002;
    public static final int ANY_SAMPLE_STATE = 0xFFFF;

    private SampleStateKind() {
    }
}
