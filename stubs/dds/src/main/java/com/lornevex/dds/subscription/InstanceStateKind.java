// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

public final class InstanceStateKind {
    public static final int ALIVE_INSTANCE_STATE = 0x0001;
    public static final int NOT_ALIVE_DISPOSED_INSTANCE_STATE = 0x0002;
    public static final int NOT_ALIVE_NO_WRITERS_INSTANCE_STATE = 0x0004;
    public static final int NOT_ALIVE_INSTANCE_STATE = 0x0006;
    public static final int ANY_INSTANCE_STATE = 0xFFFF;

    private InstanceStateKind() {
    }
}
