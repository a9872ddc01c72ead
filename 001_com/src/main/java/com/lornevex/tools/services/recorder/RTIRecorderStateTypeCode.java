/*
 * Builds the type code for RTIRecorderState once, when the class loads, and keeps it in VALUE. The
 * type code has one member per state, named by the constant's string form and numbered by its
 * code.
 */
package com.lornevex.tools.services.recorder;

public class RTIRecorderStateTypeCode {
    public static final com.lornevex.dds.typecode.TypeCode VALUE =  getTypeCode();

    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        com.lornevex.dds.typecode.TypeCode tc = null;

        com.lornevex.dds.typecode.Annotations memberAnnotations = null;

        int i = 0;

        com.lornevex.dds.typecode.EnumMember[] em=new com.lornevex.dds.typecode.EnumMember[9];
        int[] ordinals = RTIRecorderState.getOrdinals();
        // The bound of 9 must match the array above and the length of getOrdinals; a larger bound
        // would run past the end of either array.
        for(i = 0; i < 9; ++i) {
            RTIRecorderState ordinal = RTIRecorderState.valueOf(ordinals[i]);
            // valueOf returns null for an unknown code, so this fails loudly if getOrdinals and
            // valueOf ever disagree.
            if (ordinal == null) {
                throw new IllegalStateException("Unexpected null ordinal creating the typecode");
            }
            em[i] = new com.lornevex.dds.typecode.EnumMember(ordinal.toString(),
                                                        ordinals[i]);
        }

        com.lornevex.dds.typecode.Annotations annotation = new com.lornevex.dds.typecode.Annotations();
        annotation.allowed_data_representation_mask(5);
        // default
        annotation.default_annotation(com.lornevex.dds.typecode.AnnotationParameterValue.ZERO_ENUM);

        // The enum is created as EXTENSIBLE, with the default annotation set to ZERO_ENUM.
        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_enum_tc("RTIRecorderState",com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,em,annotation);

        return tc;
    }

}
