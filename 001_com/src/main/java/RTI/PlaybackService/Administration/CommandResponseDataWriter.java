/*
 * Wraps a DDS data writer so that it accepts CommandResponse samples. Each public method forwards
 * its sample, with any handle, source timestamp or WriteParams_t, to the matching untyped method
 * inherited from DataWriterImpl. No fields are declared here, so all writer state lives in the
 * superclass, and only code in this package can reach the constructor.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.topic.TypeSupportImpl;

public class CommandResponseDataWriter extends DataWriterImpl {
    /**
     * Returns whatever handle the untyped register call produces; the typed signature only narrows
     * which sample class is accepted.
     */
    public InstanceHandle_t register_instance(CommandResponse instance_data) {
        return register_instance_untyped(instance_data);
    }

    public InstanceHandle_t register_instance_w_timestamp(CommandResponse instance_data, Time_t source_timestamp) {
        return register_instance_w_timestamp_untyped(instance_data, source_timestamp);
    }

    public InstanceHandle_t register_instance_w_params(CommandResponse instance_data, WriteParams_t params) {
        return register_instance_w_params_untyped(instance_data, params);
    }

    /**
     * Unregister, write and dispose each have plain, _w_timestamp and _w_params variants. The
     * _w_params ones carry no separate handle argument.
     */
    public void unregister_instance(CommandResponse instance_data, InstanceHandle_t handle) {
        unregister_instance_untyped(instance_data, handle);
    }

    public void unregister_instance_w_timestamp(CommandResponse instance_data, InstanceHandle_t handle, Time_t source_timestamp) {
        unregister_instance_w_timestamp_untyped(instance_data, handle, source_timestamp);
    }

    public void unregister_instance_w_params(CommandResponse instance_data, WriteParams_t params) {
        unregister_instance_w_params_untyped(instance_data, params);
    }

    /**
     * The handle is forwarded unchanged, and any checking of it happens inside DataWriterImpl.
     */
    public void write(CommandResponse instance_data, InstanceHandle_t handle) {
        write_untyped(instance_data, handle);
    }

    public void write_w_timestamp(CommandResponse instance_data, InstanceHandle_t handle, Time_t source_timestamp) {
        write_w_timestamp_untyped(instance_data, handle, source_timestamp);
    }

    public void write_w_params(CommandResponse instance_data, WriteParams_t params) {
        write_w_params_untyped(instance_data, params);
    }

    public void dispose(CommandResponse instance_data, InstanceHandle_t instance_handle) {
        dispose_untyped(instance_data, instance_handle);
    }

    public void dispose_w_timestamp(CommandResponse instance_data, InstanceHandle_t instance_handle, Time_t source_timestamp) {
        dispose_w_timestamp_untyped(instance_data, instance_handle, source_timestamp);
    }

    public void dispose_w_params(CommandResponse instance_data, WriteParams_t params) {
        dispose_w_params_untyped(instance_data, params);
    }

    /**
     * The key is filled into key_holder, which the caller supplies and which this call modifies.
     */
    public void get_key_value(CommandResponse key_holder, InstanceHandle_t handle) {
        get_key_value_untyped(key_holder, handle);
    }

    public InstanceHandle_t lookup_instance(CommandResponse key_holder) {
        return lookup_instance_untyped(key_holder);
    }

    /**
     * Package-private. The native writer value, listener, status mask and type support go straight
     * to DataWriterImpl.
     */
    CommandResponseDataWriter(
        long native_writer, DataWriterListener listener,
        int mask, TypeSupportImpl type) {

        super(native_writer, listener, mask, type);
    }

}
