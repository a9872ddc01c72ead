/*
 * Provides a writer typed to CommandRequest, while the untyped base does the work using the type
 * support passed to it.
 */
package RTI.PersistenceService.Administration;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.topic.TypeSupportImpl;

/**
 * Typed front end: each method passes its arguments unchanged to the matching untyped method of DataWriterImpl.
 */
public class CommandRequestDataWriter extends DataWriterImpl {

    /**
     * Registers the instance so that later write, dispose and unregister calls can pass the
     * returned handle.
     */
    public InstanceHandle_t register_instance(CommandRequest instance_data) {
        return register_instance_untyped(instance_data);
    }

    public void unregister_instance(CommandRequest instance_data, InstanceHandle_t handle) {
        unregister_instance_untyped(instance_data, handle);
    }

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

    /**
     * Fills key_holder in place with the key of the instance that handle identifies, as the DDS
     * get_key_value operation defines.
     */
    public void get_key_value(CommandRequest key_holder, InstanceHandle_t handle) {
        get_key_value_untyped(key_holder, handle);
    }

    /**
     * Returns the handle of the instance whose key matches key_holder.
     */
    public InstanceHandle_t lookup_instance(CommandRequest key_holder) {
        return lookup_instance_untyped(key_holder);
    }

    /**
     * Package-private: instances come from CommandRequestTypeSupport.create_datawriter, which
     * passes the native writer handle, the listener, the status mask and itself as the type.
     */
    CommandRequestDataWriter(long native_writer, DataWriterListener listener, int mask, TypeSupportImpl type) {
        super(native_writer, listener, mask, type);
    }

}
