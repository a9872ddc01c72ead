/*
 * Gives callers compile-time typing over the untyped reader in DataReaderImpl for
 * RTIRecorderAdminMessage samples and sequences. It keeps no state of its own.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.DataReaderImpl;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.topic.TypeSupportImpl;

/**
 * Typed front end: each method passes its arguments unchanged to the matching untyped method of DataReaderImpl.
 */
public class RTIRecorderAdminMessageDataReader extends DataReaderImpl {

    /**
     * read leaves the returned samples in the reader, while take removes them. Both fill
     * received_data and info_seq with up to max_samples samples that match the three state masks.
     */
    public void read(RTIRecorderAdminMessageSeq received_data, SampleInfoSeq info_seq, int max_samples, int sample_states, int view_states, int instance_states) {
        read_untyped(received_data, info_seq, max_samples, sample_states, view_states, instance_states);
    }

    public void take(RTIRecorderAdminMessageSeq received_data, SampleInfoSeq info_seq, int max_samples, int sample_states, int view_states, int instance_states) {
        take_untyped(received_data, info_seq, max_samples, sample_states, view_states, instance_states);
    }

    /**
     * Fills the caller's own received_data and sample_info, so no loan has to be returned.
     */
    public void read_next_sample(RTIRecorderAdminMessage received_data, SampleInfo sample_info) {
        read_next_sample_untyped(received_data, sample_info);
    }

    public void take_next_sample(RTIRecorderAdminMessage received_data, SampleInfo sample_info) {
        take_next_sample_untyped(received_data, sample_info);
    }

    /**
     * Hands back the sequences loaned by read or take; pass the same pair that was filled.
     */
    public void return_loan(RTIRecorderAdminMessageSeq received_data, SampleInfoSeq info_seq) {
        return_loan_untyped(received_data, info_seq);
    }

    /**
     * key_holder receives the key fields of the instance identified by handle.
     */
    public void get_key_value(RTIRecorderAdminMessage key_holder, InstanceHandle_t handle) {
        get_key_value_untyped(key_holder, handle);
    }

    /**
     * Returns the handle of the instance whose key matches key_holder.
     */
    public InstanceHandle_t lookup_instance(RTIRecorderAdminMessage key_holder) {
        return lookup_instance_untyped(key_holder);
    }

    /**
     * Package-private: RTIRecorderAdminMessageTypeSupport.create_datareader builds it.
     */
    RTIRecorderAdminMessageDataReader(long native_reader, DataReaderListener listener, int mask, TypeSupportImpl type) {
        super(native_reader, listener, mask, type);
    }

}
