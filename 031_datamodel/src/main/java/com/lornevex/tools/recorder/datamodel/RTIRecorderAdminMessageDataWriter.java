package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.infrastructure.InstanceHandle_t;

/**
 * Typed <code>DataWriter</code> for <code>RTIRecorderAdminMessage</code> samples.
 */
public class RTIRecorderAdminMessageDataWriter extends com.lornevex.dds.publication.DataWriterImpl {

	/**
	 * Registers an instance with the middleware.

	 * @param instance_data (<<in>>) The instance to be registered. 
	 * 
	 * @return The handle assigned for this instance is returned.
	 * 
	 * @see <code>RTIRecorderAdminMessageDataWriter.unregister_instance</code>
	 */
	public com.lornevex.dds.infrastructure.InstanceHandle_t register_instance(RTIRecorderAdminMessage  instance_data) {

		// Typed wrappers only narrow the argument type and forward to the untyped base operation.
		return register_instance_untyped(instance_data);
	}

	/**
	 * Registers an instance with the middleware using the given source timestamp.

	 * @param instance_data (<<in>>) The instance to be registered.

	 * @param source_timestamp (<<in>>) The source timestamp of the registration.
	 * 
	 * @return The handle assigned for this instance is returned.
	 * 
	 * @see <code>RTIRecorderAdminMessageDataWriter.unregister_instance_w_timestamp</code>
	 */
	public com.lornevex.dds.infrastructure.InstanceHandle_t register_instance_w_timestamp(RTIRecorderAdminMessage  instance_data,
			com.lornevex.dds.infrastructure.Time_t source_timestamp) {

		// Same as register_instance, but the caller supplies the source timestamp.
		return register_instance_w_timestamp_untyped(instance_data,source_timestamp);
	}

	/**
	 * Registers an instance with the middleware using the given write parameters.

	 * @param instance_data (<<in>>) The instance to be registered.
	 * @param params (<<in>>) The write parameters.
	 * 
	 * @return The handle assigned for this instance is returned.
	 */
	public com.lornevex.dds.infrastructure.InstanceHandle_t register_instance_w_params(RTIRecorderAdminMessage  instance_data,
			com.lornevex.dds.infrastructure.WriteParams_t params) {

		// Same as register_instance, with caller-supplied write parameters.
		return register_instance_w_params_untyped(instance_data,params);
	}

	/** 
	 * Removes the registration of a given instance.

	 * @param instance_data (<<in>>) The instance to unregister.
	 * @param handle (<<in>>) The handle of the instance.
	 */
	public void unregister_instance(RTIRecorderAdminMessage  instance_data, com.lornevex.dds.infrastructure.InstanceHandle_t handle) {

		// Both the sample and the handle are passed on, unchanged, to the base writer.
		unregister_instance_untyped(instance_data, handle);
	}

	/** 
	 * Performs the same function as <code>unregister_instance</code> except that the value of 
	 * the <code>source_timestamp</code> is provided by the caller.

	 * @param instance_data (<<in>>) The instance to unregister.
	 * @param handle (<<in>>) The handle of the instance.
	 * @param source_timestamp (<<in>>) The source timestamp of the unregistration.
	 */
	public void unregister_instance_w_timestamp(RTIRecorderAdminMessage  instance_data, 
			com.lornevex.dds.infrastructure.InstanceHandle_t handle,
			com.lornevex.dds.infrastructure.Time_t source_timestamp) {

		unregister_instance_w_timestamp_untyped(instance_data, handle,source_timestamp);
	}

	/** 
	 * Performs the same function as <code>unregister_instance</code> using the given
	 * write parameters.
	 *
	 * @param instance_data (<<in>>) The instance to unregister.
	 * @param params (<<in>>) The write parameters.
	 */
	public void unregister_instance_w_params(RTIRecorderAdminMessage  instance_data, 
			com.lornevex.dds.infrastructure.WriteParams_t params) {

		// No handle here; the instance is identified through the sample and params.
		unregister_instance_w_params_untyped(instance_data,params);
	}

	/** 
	 * Modifies the value of a data instance. 

	 * @param instance_data (<<in>>) The sample to write.
	 * @param handle (<<in>>) The handle of the instance.

	 * @see <code>RTIRecorderAdminMessageDataWriter.write_w_timestamp</code>
	 */

	public void write(RTIRecorderAdminMessage instance_data,
			com.lornevex.dds.infrastructure.InstanceHandle_t handle) {

		// Forwards to the base writer; the handle is passed as given.
		write_untyped(instance_data, handle);
	}

	/** 
	 * Modifies the value of a data instance using the given source timestamp.
	 * 
	 * @param instance_data (<<in>>) The sample to write.
	 * @param handle (<<in>>) The handle of the instance.
	 * @param source_timestamp (<<in>>) The new timestamp of the instance to write.

	 * @see <code>RTIRecorderAdminMessageDataWriter.write</code> 
	 */

	public void write_w_timestamp(RTIRecorderAdminMessage instance_data,
			com.lornevex.dds.infrastructure.InstanceHandle_t handle,
			com.lornevex.dds.infrastructure.Time_t source_timestamp) {

		write_w_timestamp_untyped(instance_data, handle,source_timestamp);
	}

	/**
	 * Modifies the value of a data instance using the given write parameters.

	 * @param instance_data (<<in>>) The sample to write.
	 * @param params (<<in>>) <code>WriteParams_t</code> is used to pass parameters into the 
	 * write operation.

	 * @see <code>RTIRecorderAdminMessageDataWriter.write</code> 
	 */

	public void write_w_params(RTIRecorderAdminMessage instance_data,
			com.lornevex.dds.infrastructure.WriteParams_t params) {

		// Forwards with the caller's parameters, unchanged.
		write_w_params_untyped(instance_data, params);
	}

	/**
	 * Requests the middleware to delete the data.

	 * @param instance_data (<<in>>) The instance to dispose.
	 * @param instance_handle (<<in>>) The handle of the instance.

	 * @see <code>RTIRecorderAdminMessageDataWriter.dispose_w_timestamp</code>

	 * @see <code>RTIRecorderAdminMessageDataWriter.dispose_w_params</code>
	 */

	public void dispose(RTIRecorderAdminMessage instance_data,com.lornevex.dds.infrastructure.InstanceHandle_t instance_handle) {

		// Forwards the dispose request to the base writer.
		dispose_untyped(instance_data, instance_handle);
	}

	/**
	 * Performs the same function as <code>dispose</code> except that the application provides the value
	 * for the <code>source_timestamp</code>.

	 * @param instance_data (<<in>>) The instance to dispose.
	 * @param instance_handle (<<in>>) The handle of the instance.
	 * @param source_timestamp (<<in>>) The timestamp to assign to the call to <code>dispose</code>.

	 * @see <code>RTIRecorderAdminMessageDataWriter.dispose</code>

	 * @see <code>RTIRecorderAdminMessageDataWriter.dispose_w_params</code>
	 */

	public void dispose_w_timestamp(RTIRecorderAdminMessage instance_data,
			com.lornevex.dds.infrastructure.InstanceHandle_t instance_handle,
			com.lornevex.dds.infrastructure.Time_t source_timestamp) {

		dispose_w_timestamp_untyped(instance_data, instance_handle,source_timestamp);
	}

	/**
	 * Performs the same function as <code>dispose</code> using the given write parameters.

	 * @param instance_data (<<in>>) The instance to dispose.
	 * @param params (<<in>>) <code>WriteParams_t</code> is used to pass parameters into the 
	 * dispose operation.

	 * @see <code>RTIRecorderAdminMessageDataWriter.dispose</code>
	 */

	public void dispose_w_params(RTIRecorderAdminMessage instance_data,
			com.lornevex.dds.infrastructure.WriteParams_t params) {

		dispose_w_params_untyped(instance_data, params);
	}

	/**
	 * Retrieves the key of the instance with the given handle.

	 * @param key_holder (<<in, out>>) Filled in with the key fields of the instance.  

	 * @param handle (<<in>>) Specifies the instance whose key you want to retrieve.
	 */

	public void get_key_value(RTIRecorderAdminMessage key_holder,com.lornevex.dds.infrastructure.InstanceHandle_t handle) {

		// key_holder is filled in place rather than returned.
		get_key_value_untyped(key_holder, handle);
	}

	/**
	 * Returns the <code>InstanceHandle_t</code> that matches the key of the given
	 * <code>key_holder</code>.
	 */
	public InstanceHandle_t lookup_instance(RTIRecorderAdminMessage key_holder) {

		// Looks the instance up by the key fields of key_holder.
		return lookup_instance_untyped(key_holder);
	}

	// -----------------------------------------------------------------------
	// Package Methods
	// -----------------------------------------------------------------------

	/**
	 * Wraps the given native writer.
	 */
	RTIRecorderAdminMessageDataWriter(
			long native_writer,
			com.lornevex.dds.publication.DataWriterListener listener, 
			int mask, 
			com.lornevex.dds.topic.TypeSupportImpl type) {

		// Package-private: only code in this package wraps a native writer handle.
		super(native_writer, listener, mask, type);
	}

}
