// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

public class SampleLostStatusKind extends com.lornevex.dds.util.Enum {
    public static final SampleLostStatusKind NOT_LOST = new SampleLostStatusKind("NOT_LOST", 0);
    public static final SampleLostStatusKind LOST_BY_WRITER = new SampleLostStatusKind("LOST_BY_WRITER", 1);
    public static final SampleLostStatusKind LOST_BY_INSTANCES_LIMIT =
            new SampleLostStatusKind("LOST_BY_INSTANCES_LIMIT", 2);

    protected SampleLostStatusKind(String name, int ordinal) {
        super(name, ordinal);
    }
}
