// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

public class SampleRejectedStatusKind extends com.lornevex.dds.util.Enum {
    public static final SampleRejectedStatusKind NOT_REJECTED = new SampleRejectedStatusKind("NOT_REJECTED", 0);
    public static final SampleRejectedStatusKind REJECTED_BY_INSTANCES_LIMIT =
            new SampleRejectedStatusKind("REJECTED_BY_INSTANCES_LIMIT", 1);
    public static final SampleRejectedStatusKind REJECTED_BY_SAMPLES_LIMIT =
            new SampleRejectedStatusKind("REJECTED_BY_SAMPLES_LIMIT", 2);
    public static final SampleRejectedStatusKind REJECTED_BY_SAMPLES_PER_INSTANCE_LIMIT =
            new SampleRejectedStatusKind("REJECTED_BY_SAMPLES_PER_INSTANCE_LIMIT", 3);

    protected SampleRejectedStatusKind(String name, int ordinal) {
        super(name, ordinal);
    }
}
