// Stand-in for the DDS middleware API: the data type SampleIdentity_t.
package com.lornevex.dds.infrastructure;

/** Data type SampleIdentity_t. */
public class SampleIdentity_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public GUID_t writer_guid = new GUID_t();
    public SequenceNumber_t sequence_number = new SequenceNumber_t();

    public SampleIdentity_t() {
    }

    public SampleIdentity_t(SampleIdentity_t src) {
        copy_from(src);
    }

    public SampleIdentity_t(GUID_t writer_guid, SequenceNumber_t sequence_number) {
        this.writer_guid.copy_from(writer_guid);
        this.sequence_number.copy_from(sequence_number);
    }

    public static SampleIdentity_t create() {
        return new SampleIdentity_t();
    }

    public Object copy_from(Object src) {
        SampleIdentity_t o = (SampleIdentity_t) src;
        if (o.writer_guid == null) { writer_guid = null; } else { if (writer_guid == null) { writer_guid = new GUID_t(); } writer_guid.copy_from(o.writer_guid); }
        if (o.sequence_number == null) { sequence_number = null; } else { if (sequence_number == null) { sequence_number = new SequenceNumber_t(); } sequence_number.copy_from(o.sequence_number); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof SampleIdentity_t)) {
            return false;
        }
        SampleIdentity_t o = (SampleIdentity_t) other;
        return java.util.Objects.equals(writer_guid, o.writer_guid) && java.util.Objects.equals(sequence_number, o.sequence_number);
    }

    public int hashCode() {
        return java.util.Objects.hash(writer_guid, sequence_number);
    }

    public String toString() {
        return "SampleIdentity_t" + java.util.Arrays.asList(writer_guid, sequence_number);
    }

    public static final SampleIdentity_t AUTO_SAMPLE_IDENTITY = new SampleIdentity_t(GUID_t.GUID_AUTO, SequenceNumber_t.SEQUENCE_NUMBER_UNKNOWN);
    public static final SampleIdentity_t UNKNOWN_SAMPLE_IDENTITY = new SampleIdentity_t(GUID_t.GUID_UNKNOWN, SequenceNumber_t.SEQUENCE_NUMBER_UNKNOWN);
}
