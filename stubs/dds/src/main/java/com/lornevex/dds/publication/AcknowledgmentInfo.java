// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.SampleIdentity_t;

public class AcknowledgmentInfo implements java.io.Serializable {
    public InstanceHandle_t subscription_handle = new InstanceHandle_t();
    public SampleIdentity_t sample_identity = new SampleIdentity_t();
    public boolean valid_response_data;
}
