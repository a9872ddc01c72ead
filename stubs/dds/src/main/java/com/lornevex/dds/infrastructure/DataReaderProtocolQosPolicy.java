// Stand-in for the DDS middleware API: the data type DataReaderProtocolQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type DataReaderProtocolQosPolicy. */
public class DataReaderProtocolQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public GUID_t virtual_guid = new GUID_t();
    public int rtps_object_id;
    public boolean expects_inline_qos;
    public boolean disable_positive_acks;

    public DataReaderProtocolQosPolicy() {
    }

    public DataReaderProtocolQosPolicy(DataReaderProtocolQosPolicy src) {
        copy_from(src);
    }

    public static DataReaderProtocolQosPolicy create() {
        return new DataReaderProtocolQosPolicy();
    }

    public Object copy_from(Object src) {
        DataReaderProtocolQosPolicy o = (DataReaderProtocolQosPolicy) src;
        if (o.virtual_guid == null) { virtual_guid = null; } else { if (virtual_guid == null) { virtual_guid = new GUID_t(); } virtual_guid.copy_from(o.virtual_guid); }
        rtps_object_id = o.rtps_object_id;
        expects_inline_qos = o.expects_inline_qos;
        disable_positive_acks = o.disable_positive_acks;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof DataReaderProtocolQosPolicy)) {
            return false;
        }
        DataReaderProtocolQosPolicy o = (DataReaderProtocolQosPolicy) other;
        return java.util.Objects.equals(virtual_guid, o.virtual_guid) && java.util.Objects.equals(rtps_object_id, o.rtps_object_id) && java.util.Objects.equals(expects_inline_qos, o.expects_inline_qos) && java.util.Objects.equals(disable_positive_acks, o.disable_positive_acks);
    }

    public int hashCode() {
        return java.util.Objects.hash(virtual_guid, rtps_object_id, expects_inline_qos, disable_positive_acks);
    }

    public String toString() {
        return "DataReaderProtocolQosPolicy" + java.util.Arrays.asList(virtual_guid, rtps_object_id, expects_inline_qos, disable_positive_acks);
    }
}
