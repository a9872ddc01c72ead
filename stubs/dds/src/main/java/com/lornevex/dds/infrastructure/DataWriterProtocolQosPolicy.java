// Stand-in for the DDS middleware API: the data type DataWriterProtocolQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type DataWriterProtocolQosPolicy. */
public class DataWriterProtocolQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public GUID_t virtual_guid = new GUID_t();
    public int rtps_object_id;
    public boolean push_on_write = true;
    public boolean disable_positive_acks;

    public DataWriterProtocolQosPolicy() {
    }

    public DataWriterProtocolQosPolicy(DataWriterProtocolQosPolicy src) {
        copy_from(src);
    }

    public static DataWriterProtocolQosPolicy create() {
        return new DataWriterProtocolQosPolicy();
    }

    public Object copy_from(Object src) {
        DataWriterProtocolQosPolicy o = (DataWriterProtocolQosPolicy) src;
        if (o.virtual_guid == null) { virtual_guid = null; } else { if (virtual_guid == null) { virtual_guid = new GUID_t(); } virtual_guid.copy_from(o.virtual_guid); }
        rtps_object_id = o.rtps_object_id;
        push_on_write = o.push_on_write;
        disable_positive_acks = o.disable_positive_acks;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof DataWriterProtocolQosPolicy)) {
            return false;
        }
        DataWriterProtocolQosPolicy o = (DataWriterProtocolQosPolicy) other;
        return java.util.Objects.equals(virtual_guid, o.virtual_guid) && java.util.Objects.equals(rtps_object_id, o.rtps_object_id) && java.util.Objects.equals(push_on_write, o.push_on_write) && java.util.Objects.equals(disable_positive_acks, o.disable_positive_acks);
    }

    public int hashCode() {
        return java.util.Objects.hash(virtual_guid, rtps_object_id, push_on_write, disable_positive_acks);
    }

    public String toString() {
        return "DataWriterProtocolQosPolicy" + java.util.Arrays.asList(virtual_guid, rtps_object_id, push_on_write, disable_positive_acks);
    }
}
