/*
 * Gives a DataWriterImpl a typed face for ScalarTimeSeries samples. Every public method takes
 * ScalarTimeSeries in place of Object and forwards its arguments unchanged to the matching
 * _untyped method of the superclass. Where that method returns something, the result is passed
 * back, so all behavior, checks and errors come from the superclass. The methods fall into
 * register, unregister, write and dispose groups, each with plain, timestamp and params variants,
 * plus key lookup.
 */
package com.lornevex.tools.sample_archive.timeseries;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.topic.TypeSupportImpl;

public class ScalarTimeSeriesDataWriter extends DataWriterImpl {

    /**
     * Package-private, so only code in this package can create the writer; the native writer
     * handle, listener, mask and type support go straight to the superclass.
     */
    ScalarTimeSeriesDataWriter(
            long native_writer,
            DataWriterListener listener,
            int mask,
            TypeSupportImpl type) {
        super(native_writer, listener, mask, type);
    }

    public InstanceHandle_t register_instance(ScalarTimeSeries instance_data) {
        return register_instance_untyped(instance_data);
    }

    /**
     * The timestamp variants pass the caller's source timestamp through, while every params
     * variant takes a WriteParams_t and no separate instance handle.
     */
    public InstanceHandle_t register_instance_w_timestamp(ScalarTimeSeries instance_data, Time_t source_timestamp) {
        return register_instance_w_timestamp_untyped(instance_data, source_timestamp);
    }

    public InstanceHandle_t register_instance_w_params(ScalarTimeSeries instance_data, WriteParams_t params) {
        return register_instance_w_params_untyped(instance_data, params);
    }

    public void unregister_instance(ScalarTimeSeries instance_data, InstanceHandle_t handle) {
        unregister_instance_untyped(instance_data, handle);
    }

    public void unregister_instance_w_timestamp(ScalarTimeSeries instance_data, InstanceHandle_t handle, Time_t source_timestamp) {
        unregister_instance_w_timestamp_untyped(instance_data, handle, source_timestamp);
    }

    public void unregister_instance_w_params(ScalarTimeSeries instance_data, WriteParams_t params) {
        unregister_instance_w_params_untyped(instance_data, params);
    }

    public void write(ScalarTimeSeries instance_data, InstanceHandle_t handle) {
        write_untyped(instance_data, handle);
    }

    public void write_w_timestamp(ScalarTimeSeries instance_data, InstanceHandle_t handle, Time_t source_timestamp) {
        write_w_timestamp_untyped(instance_data, handle, source_timestamp);
    }

    public void write_w_params(ScalarTimeSeries instance_data, WriteParams_t params) {
        write_w_params_untyped(instance_data, params);
    }

    public void dispose(ScalarTimeSeries instance_data, InstanceHandle_t instance_handle) {
        dispose_untyped(instance_data, instance_handle);
    }

    public void dispose_w_timestamp(ScalarTimeSeries instance_data, InstanceHandle_t instance_handle, Time_t source_timestamp) {
        dispose_w_timestamp_untyped(instance_data, instance_handle, source_timestamp);
    }

    public void dispose_w_params(ScalarTimeSeries instance_data, WriteParams_t params) {
        dispose_w_params_untyped(instance_data, params);
    }

    /**
     * The key holder is a caller-owned ScalarTimeSeries passed straight to the untyped call
     * together with the handle.
     */
    public void get_key_value(ScalarTimeSeries key_holder, InstanceHandle_t handle) {
        get_key_value_untyped(key_holder, handle);
    }

    public InstanceHandle_t lookup_instance(ScalarTimeSeries key_holder) {
        return lookup_instance_untyped(key_holder);
    }
}
