/*
 * Gives a DDS data writer a CommandRequest-typed interface. Each public method takes a
 * CommandRequest and passes it, with any handle, source timestamp or WriteParams_t, to the untyped
 * method of the same name inherited from DataWriterImpl, which does the work. The class keeps no
 * state of its own, and everything the constructor receives goes to the superclass.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.topic.TypeSupportImpl;

public class CommandRequestDataWriter extends DataWriterImpl {
    /**
     * Returns the instance handle from the untyped call. The three register forms differ only in
     * whether a source timestamp or a WriteParams_t goes along.
     */
    public InstanceHandle_t register_instance(CommandRequest instance_data) {
        return register_instance_untyped(instance_data);
    }

    public InstanceHandle_t register_instance_w_timestamp(CommandRequest instance_data, Time_t source_timestamp) {
        return register_instance_w_timestamp_untyped(instance_data, source_timestamp);
    }

    public InstanceHandle_t register_instance_w_params(CommandRequest instance_data, WriteParams_t params) {
        return register_instance_w_params_untyped(instance_data, params);
    }

    /**
     * The handle is passed on unchanged, and how a nil or mismatched handle is treated is decided
     * in DataWriterImpl, not here.
     */
    public void unregister_instance(CommandRequest instance_data, InstanceHandle_t handle) {
        unregister_instance_untyped(instance_data, handle);
    }

    public void unregister_instance_w_timestamp(CommandRequest instance_data, InstanceHandle_t handle, Time_t source_timestamp) {
        unregister_instance_w_timestamp_untyped(instance_data, handle, source_timestamp);
    }

    public void unregister_instance_w_params(CommandRequest instance_data, WriteParams_t params) {
        unregister_instance_w_params_untyped(instance_data, params);
    }

    /**
     * Write, dispose and unregister each come in three forms: plain, with a source timestamp, or
     * with WriteParams_t. Only the _w_params forms take no separate handle argument.
     */
    public void write(CommandRequest instance_data, InstanceHandle_t handle) {
        write_untyped(instance_data, handle);
    }

    public void write_w_timestamp(CommandRequest instance_data, InstanceHandle_t handle, Time_t source_timestamp) {
        write_w_timestamp_untyped(instance_data, handle, source_timestamp);
    }

    public void write_w_params(CommandRequest instance_data, WriteParams_t params) {
        write_w_params_untyped(instance_data, params);
    }

    public void dispose(CommandRequest instance_data, InstanceHandle_t instance_handle) {
        dispose_untyped(instance_data, instance_handle);
    }

    public void dispose_w_timestamp(CommandRequest instance_data, InstanceHandle_t instance_handle, Time_t source_timestamp) {
        dispose_w_timestamp_untyped(instance_data, instance_handle, source_timestamp);
    }

    public void dispose_w_params(CommandRequest instance_data, WriteParams_t params) {
        dispose_w_params_untyped(instance_data, params);
    }

    /**
     * The key is written into key_holder rather than returned, so the caller's object is changed.
     */
    public void get_key_value(CommandRequest key_holder, InstanceHandle_t handle) {
        get_key_value_untyped(key_holder, handle);
    }

    public InstanceHandle_t lookup_instance(CommandRequest key_holder) {
        return lookup_instance_untyped(key_holder);
    }

    /**
     * Package-private, so only code in this package can build the writer around a native writer
     * value, listener, status mask and type support.
     */
    CommandRequestDataWriter(
        long native_writer, DataWriterListener listener,
        int mask, TypeSupportImpl type) {

        super(native_writer, listener, mask, type);
    }

}
