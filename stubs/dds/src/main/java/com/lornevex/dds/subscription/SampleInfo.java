// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.*;

/** Information that comes with each sample a reader hands out. */
public class SampleInfo implements java.io.Serializable, Copyable {
    private static final long serialVersionUID = 1L;

    public int sample_state;
    public int view_state;
    public int instance_state;
    public Time_t source_timestamp = new Time_t(0, 0);
    public InstanceHandle_t instance_handle = new InstanceHandle_t();
    public InstanceHandle_t publication_handle = new InstanceHandle_t();
    public int disposed_generation_count;
    public int no_writers_generation_count;
    public int sample_rank;
    public int generation_rank;
    public int absolute_generation_rank;
    public boolean valid_data;
    public Time_t reception_timestamp = new Time_t(0, 0);
    public SequenceNumber_t publication_sequence_number = new SequenceNumber_t();
    public SequenceNumber_t reception_sequence_number = new SequenceNumber_t();
    public GUID_t publication_virtual_guid = new GUID_t();
    public SequenceNumber_t publication_virtual_sequence_number = new SequenceNumber_t();
    public GUID_t original_publication_virtual_guid = new GUID_t();
    public SequenceNumber_t original_publication_virtual_sequence_number = new SequenceNumber_t();
    public GUID_t related_original_publication_virtual_guid = new GUID_t();
    public SequenceNumber_t related_original_publication_virtual_sequence_number = new SequenceNumber_t();
    public int flag;
    public GUID_t source_guid = new GUID_t();
    public GUID_t related_source_guid = new GUID_t();
    public GUID_t related_subscription_guid = new GUID_t();
    public GUID_t topic_query_guid = new GUID_t();
    public CoherentSetInfo_t coherent_set_info = new CoherentSetInfo_t();

    public static SampleInfo create() {
        return new SampleInfo();
    }

    /** Deep copy through Java serialization: every field is a plain value. */
    public Object copy_from(Object src) {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
                out.writeObject(src);
            }
            SampleInfo o;
            try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(
                    new java.io.ByteArrayInputStream(bytes.toByteArray()))) {
                o = (SampleInfo) in.readObject();
            }
            for (java.lang.reflect.Field f : SampleInfo.class.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.set(this, f.get(o));
                }
            }
            return this;
        } catch (Exception e) {
            throw new RETCODE_ERROR("cannot copy SampleInfo: " + e);
        }
    }

    @Override
    public String toString() {
        return "SampleInfo[valid_data=" + valid_data + ", sample_state=" + sample_state + ", view_state="
                + view_state + ", instance_state=" + instance_state + ", source_timestamp=" + source_timestamp
                + ", instance_handle=" + instance_handle + ", publication_handle=" + publication_handle + "]";
    }
}
