// Stand-in for the DDS middleware API: a sample with its info.
package com.lornevex.connext.infrastructure;

import com.lornevex.dds.subscription.SampleInfo;

/** A plain Sample holding a data object and its info. */
public class SampleImpl<T> implements Sample<T>, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private final T data;
    private final SampleInfo info;

    public SampleImpl(T data) {
        this(data, new SampleInfo());
    }

    public SampleImpl(T data, SampleInfo info) {
        this.data = data;
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public SampleInfo getInfo() {
        return info;
    }

    public String toString() {
        return "Sample{" + data + "}";
    }
}
