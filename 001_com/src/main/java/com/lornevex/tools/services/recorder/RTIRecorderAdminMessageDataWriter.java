/*
 * Gives RTIRecorderAdminMessage a typed publishing interface. Each public method takes the message
 * type and forwards its arguments unchanged to the matching untyped method inherited from
 * DataWriterImpl, so the added value is compile-time type checking. Registration, unregistration,
 * writing and disposal each come in plain, timestamped and params forms. The constructor passes
 * the native writer handle, listener, status mask and type support straight to the superclass.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.topic.TypeSupportImpl;

public class RTIRecorderAdminMessageDataWriter extends DataWriterImpl {


    /**
     * The returned handle is what the handle-taking write, unregister and dispose overloads below
     * accept for the same instance.
     */
    public InstanceHandle_t register_instance(RTIRecorderAdminMessage instance_data) {
        return register_instance_untyped(instance_data);
    }

    public InstanceHandle_t register_instance_w_timestamp(RTIRecorderAdminMessage instance_data, Time_t source_timestamp) {
        return register_instance_w_timestamp_untyped(instance_data, source_timestamp);
    }

    public InstanceHandle_t register_instance_w_params(RTIRecorderAdminMessage instance_data, WriteParams_t params) {
        return register_instance_w_params_untyped(instance_data, params);
    }

    public void unregister_instance(RTIRecorderAdminMessage instance_data, InstanceHandle_t handle) {
        unregister_instance_untyped(instance_data, handle);
    }

    public void unregister_instance_w_timestamp(RTIRecorderAdminMessage instance_data, InstanceHandle_t handle, Time_t source_timestamp) {
        unregister_instance_w_timestamp_untyped(instance_data, handle, source_timestamp);
    }

    /**
     * Unlike the other unregister forms, this one takes no handle argument; only the data and the
     * params object are forwarded.
     */
    public void unregister_instance_w_params(RTIRecorderAdminMessage instance_data, WriteParams_t params) {
        unregister_instance_w_params_untyped(instance_data, params);
    }

    public void write(RTIRecorderAdminMessage instance_data, InstanceHandle_t handle) {
        write_untyped(instance_data, handle);
    }

    public void write_w_timestamp(RTIRecorderAdminMessage instance_data, InstanceHandle_t handle, Time_t source_timestamp) {
        write_w_timestamp_untyped(instance_data, handle, source_timestamp);
    }

    public void write_w_params(RTIRecorderAdminMessage instance_data, WriteParams_t params) {
        write_w_params_untyped(instance_data, params);
    }

    public void dispose(RTIRecorderAdminMessage instance_data, InstanceHandle_t instance_handle) {
        dispose_untyped(instance_data, instance_handle);
    }

    public void dispose_w_timestamp(RTIRecorderAdminMessage instance_data, InstanceHandle_t instance_handle, Time_t source_timestamp) {
        dispose_w_timestamp_untyped(instance_data, instance_handle, source_timestamp);
    }

    public void dispose_w_params(RTIRecorderAdminMessage instance_data, WriteParams_t params) {
        dispose_w_params_untyped(instance_data, params);
    }

    /**
     * key_holder is passed to the untyped call together with handle, as the holder for that
     * instance's key value.
     */
    public void get_key_value(
        RTIRecorderAdminMessage key_holder, InstanceHandle_t handle) {

        get_key_value_untyped(key_holder, handle);
    }

    /**
     * Resolves an instance handle from the key fields of key_holder by delegating to the inherited
     * untyped lookup.
     */
    public InstanceHandle_t lookup_instance(RTIRecorderAdminMessage key_holder) {
        return lookup_instance_untyped(key_holder);
    }

    /**
     * Package-private, so only code in this package can create a writer.
     */
    RTIRecorderAdminMessageDataWriter(
        long native_writer, DataWriterListener listener, int mask, TypeSupportImpl type) {

        super(native_writer, listener, mask, type);
    }

}
