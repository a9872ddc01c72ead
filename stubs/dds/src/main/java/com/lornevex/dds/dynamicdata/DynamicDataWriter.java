// Stand-in for the DDS middleware API: the data writer of DynamicData samples.
package com.lornevex.dds.dynamicdata;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.topic.TypeSupportImpl;

public class DynamicDataWriter extends DataWriterImpl {
    public DynamicDataWriter(long native_writer, DataWriterListener listener, int mask, TypeSupportImpl type) {
        super(native_writer, listener, mask, type);
    }

    public InstanceHandle_t register_instance(DynamicData instance_data) {
        return register_instance_untyped(instance_data);
    }

    public void unregister_instance(DynamicData instance_data, InstanceHandle_t handle) {
        unregister_instance_untyped(instance_data, handle);
    }

    public void write(DynamicData instance_data, InstanceHandle_t handle) {
        write_untyped(instance_data, handle);
    }

    public void write_w_timestamp(DynamicData instance_data, InstanceHandle_t handle, Time_t source_timestamp) {
        write_w_timestamp_untyped(instance_data, handle, source_timestamp);
    }

    public void write_w_params(DynamicData instance_data, WriteParams_t params) {
        write_w_params_untyped(instance_data, params);
    }

    public void dispose(DynamicData instance_data, InstanceHandle_t handle) {
        dispose_untyped(instance_data, handle);
    }

    public void get_key_value(DynamicData key_holder, InstanceHandle_t handle) {
        get_key_value_untyped(key_holder, handle);
    }

    public InstanceHandle_t lookup_instance(DynamicData key_holder) {
        return lookup_instance_untyped(key_holder);
    }
}
