/*
 * Gives DataWriterImpl a LogMessage-typed surface for registering, writing, disposing and
 * unregistering instances and for key lookups, so other sample types are rejected at compile time;
 * it keeps no state of its own.
 */
package com.lornevex.dl;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.topic.TypeSupportImpl;

/**
 * Typed front end: each method passes its arguments unchanged to the matching untyped method of DataWriterImpl.
 */
public class LogMessageDataWriter extends DataWriterImpl {

    public InstanceHandle_t register_instance(LogMessage instance_data) {
        return register_instance_untyped(instance_data);
    }

    public void unregister_instance(LogMessage instance_data, InstanceHandle_t handle) {
        unregister_instance_untyped(instance_data, handle);
    }

    public void write(LogMessage instance_data, InstanceHandle_t handle) {
        write_untyped(instance_data, handle);
    }

    /**
     * Differs from write only by the explicit source_timestamp handed to the untyped call.
     */
    public void write_w_timestamp(LogMessage instance_data, InstanceHandle_t handle, Time_t source_timestamp) {
        write_w_timestamp_untyped(instance_data, handle, source_timestamp);
    }

    /**
     * Takes a WriteParams_t where the other write calls take an instance handle.
     */
    public void write_w_params(LogMessage instance_data, WriteParams_t params) {
        write_w_params_untyped(instance_data, params);
    }

    public void dispose(LogMessage instance_data, InstanceHandle_t instance_handle) {
        dispose_untyped(instance_data, instance_handle);
    }

    public void get_key_value(LogMessage key_holder, InstanceHandle_t handle) {
        get_key_value_untyped(key_holder, handle);
    }

    public InstanceHandle_t lookup_instance(LogMessage key_holder) {
        return lookup_instance_untyped(key_holder);
    }

    /**
     * Package-private, so only code in com.lornevex.dl can build a writer; the native handle,
     * listener, mask and type support go to DataWriterImpl as given.
     */
    LogMessageDataWriter(long native_writer, DataWriterListener listener, int mask, TypeSupportImpl type) {
        super(native_writer, listener, mask, type);
    }

}
