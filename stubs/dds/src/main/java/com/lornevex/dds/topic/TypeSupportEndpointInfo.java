// Stand-in for the DDS middleware API: what a type plug-in learns when a writer or reader uses it.
package com.lornevex.dds.topic;

public class TypeSupportEndpointInfo {
    public long serialized_sample_max_size = -1;
}
