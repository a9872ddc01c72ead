// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DestinationOrderQosPolicyKind, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

public class DestinationOrderQosPolicyKindTypeCode {
    public static final com.lornevex.dds.typecode.TypeCode VALUE =  getTypeCode();

    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        com.lornevex.dds.typecode.TypeCode tc = null;
        int i = 0;

        com.lornevex.dds.typecode.EnumMember[] em=new com.lornevex.dds.typecode.EnumMember[2];
        int[] ordinals = DestinationOrderQosPolicyKind.getOrdinals();
        for(i = 0; i < 2; ++i) {
            DestinationOrderQosPolicyKind ordinal = DestinationOrderQosPolicyKind.valueOf(ordinals[i]);
            if (ordinal == null) {
                throw new IllegalStateException("Unexpected null ordinal creating the typecode");
            }
            em[i] = new com.lornevex.dds.typecode.EnumMember(ordinal.toString(), ordinals[i]);
        }

        com.lornevex.dds.typecode.Annotations annotation = new com.lornevex.dds.typecode.Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.default_annotation(com.lornevex.dds.typecode.AnnotationParameterValue.ZERO_ENUM);

        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_enum_tc("DDS::Monitoring::DestinationOrderQosPolicyKind",com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,em,annotation);

        return tc;
    }

}
