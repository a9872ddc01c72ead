// Stand-in for the DDS middleware API: a sample with its info.
package com.lornevex.connext.infrastructure;

import com.lornevex.dds.subscription.SampleInfo;

/** A data sample together with its SampleInfo. */
public interface Sample<T> {
    T getData();

    SampleInfo getInfo();
}
