/*
 * Builds the enum type description for CommandResponseKind once, at class initialisation: one
 * member per constant, named by the constant's toString() and valued by its ordinal, with
 * extensible extensibility.
 */
package RTI.RoutingService.Administration;

public class CommandResponseKindTypeCode {
    public static final com.lornevex.dds.typecode.TypeCode VALUE =  getTypeCode();

    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        com.lornevex.dds.typecode.TypeCode tc = null;
        int i = 0;

        com.lornevex.dds.typecode.EnumMember[] em=new com.lornevex.dds.typecode.EnumMember[4];
        int[] ordinals = CommandResponseKind.getOrdinals();
        // Throws IllegalStateException during class initialisation if getOrdinals yields an
        // ordinal that valueOf cannot map, which keeps the two lists in agreement.
        for(i = 0; i < 4; ++i) {
            CommandResponseKind ordinal = CommandResponseKind.valueOf(ordinals[i]);
            if (ordinal == null) {
                throw new IllegalStateException("Unexpected null ordinal creating the typecode");
            }
            em[i] = new com.lornevex.dds.typecode.EnumMember(ordinal.toString(), ordinals[i]);
        }

        com.lornevex.dds.typecode.Annotations annotation = new com.lornevex.dds.typecode.Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.default_annotation(com.lornevex.dds.typecode.AnnotationParameterValue.ZERO_ENUM);

        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_enum_tc("RTI::RoutingService::Administration::CommandResponseKind",com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,em,annotation);

        return tc;
    }

}
