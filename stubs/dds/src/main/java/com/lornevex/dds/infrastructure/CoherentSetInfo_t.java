// Stand-in for the DDS middleware API: the data type CoherentSetInfo_t.
package com.lornevex.dds.infrastructure;

/** Data type CoherentSetInfo_t. */
public class CoherentSetInfo_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public GUID_t group_guid = new GUID_t();
    public SequenceNumber_t coherent_set_sequence_number = new SequenceNumber_t();
    public SequenceNumber_t group_coherent_set_sequence_number = new SequenceNumber_t();
    public boolean incomplete_coherent_set;

    public CoherentSetInfo_t() {
    }

    public CoherentSetInfo_t(CoherentSetInfo_t src) {
        copy_from(src);
    }

    public static CoherentSetInfo_t create() {
        return new CoherentSetInfo_t();
    }

    public Object copy_from(Object src) {
        CoherentSetInfo_t o = (CoherentSetInfo_t) src;
        if (o.group_guid == null) { group_guid = null; } else { if (group_guid == null) { group_guid = new GUID_t(); } group_guid.copy_from(o.group_guid); }
        if (o.coherent_set_sequence_number == null) { coherent_set_sequence_number = null; } else { if (coherent_set_sequence_number == null) { coherent_set_sequence_number = new SequenceNumber_t(); } coherent_set_sequence_number.copy_from(o.coherent_set_sequence_number); }
        if (o.group_coherent_set_sequence_number == null) { group_coherent_set_sequence_number = null; } else { if (group_coherent_set_sequence_number == null) { group_coherent_set_sequence_number = new SequenceNumber_t(); } group_coherent_set_sequence_number.copy_from(o.group_coherent_set_sequence_number); }
        incomplete_coherent_set = o.incomplete_coherent_set;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof CoherentSetInfo_t)) {
            return false;
        }
        CoherentSetInfo_t o = (CoherentSetInfo_t) other;
        return java.util.Objects.equals(group_guid, o.group_guid) && java.util.Objects.equals(coherent_set_sequence_number, o.coherent_set_sequence_number) && java.util.Objects.equals(group_coherent_set_sequence_number, o.group_coherent_set_sequence_number) && java.util.Objects.equals(incomplete_coherent_set, o.incomplete_coherent_set);
    }

    public int hashCode() {
        return java.util.Objects.hash(group_guid, coherent_set_sequence_number, group_coherent_set_sequence_number, incomplete_coherent_set);
    }

    public String toString() {
        return "CoherentSetInfo_t" + java.util.Arrays.asList(group_guid, coherent_set_sequence_number, group_coherent_set_sequence_number, incomplete_coherent_set);
    }
}
