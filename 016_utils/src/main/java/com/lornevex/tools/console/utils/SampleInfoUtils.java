package com.lornevex.tools.console.utils;

import com.lornevex.dds.subscription.SampleInfo;

/**
 * Creates SampleInfo objects whose nested members are all allocated, ready to be filled in place.
 */
public final class SampleInfoUtils {

    private SampleInfoUtils() {
    }

    public static SampleInfo create() {
        return new SampleInfo();
    }
}
