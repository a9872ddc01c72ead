// Stand-in for the DDS middleware API: per-endpoint state the generated type plug-ins use while (de)serializing.
package com.lornevex.dds.topic;

public class DefaultEndpointData {
    /** XTypes compliance switches read by the generated plug-ins. */
    public static class XTypesComplianceMask {
        private final int bits;

        public XTypesComplianceMask(int bits) {
            this.bits = bits;
        }

        public boolean is_dheader_in_non_primitive_collections_enabled() { return (bits & 0x1) == 0; }
        public boolean is_parameter_length_with_padding_enabled() { return (bits & 0x2) != 0; }
        public boolean is_java_key_hash_750_enabled() { return (bits & 0x4) != 0; }
        public boolean is_must_understand_in_key_and_discriminator_enabled() { return (bits & 0x8) != 0; }
    }

    private long baseAlignment;
    private int[] mustUnderstandMemberIds;
    private long serializedMaxSize = -1;
    private XTypesComplianceMask mask = new XTypesComplianceMask(0);
    private Object sample;
    private SampleAssignabilityProperty sampleAssignabilityProperty;

    public DefaultEndpointData() {
    }

    public DefaultEndpointData(long serializedMaxSize) {
        this.serializedMaxSize = serializedMaxSize;
    }

    public void setBaseAlignment(long a) { baseAlignment = a; }
    public long getBaseAlignment() { return baseAlignment; }

    /** Alignment used for size computations (counted from the start of the stream). */
    public long getAlignment(long currentAlignment) {
        return currentAlignment;
    }

    public int[] getMustUnderstandMemberIds() { return mustUnderstandMemberIds; }
    public void setMustUnderstandMemberIds(int[] ids) { mustUnderstandMemberIds = ids; }

    public long get_serialized_max_size() { return serializedMaxSize; }

    public XTypesComplianceMask getXTypesComplianceMask() { return mask; }
    public void setXTypesComplianceMask(int bits) { mask = new XTypesComplianceMask(bits); }

    public void setSampleAssignabilityProperty(SampleAssignabilityProperty p) { sampleAssignabilityProperty = p; }

    public Object get_sample() { return sample; }
    public void set_sample(Object s) { sample = s; }

    public SampleAssignabilityProperty getSampleAssignabilityProperty() { return sampleAssignabilityProperty; }
}
