/*
 * Builds the type code for the message kind enum from getOrdinals, so it uses the same numbers as
 * the Java constants. Each number is turned back into its constant with valueOf, which supplies
 * the member name.
 */
package com.lornevex.tools.recorder.datamodel;

public class RTIRecorderAdminMessageTypeTypeCode {
    public static final com.lornevex.dds.typecode.TypeCode VALUE = getTypeCode();

    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        com.lornevex.dds.typecode.TypeCode tc = null;
        int i;
        com.lornevex.dds.typecode.EnumMember[] em = new com.lornevex.dds.typecode.EnumMember[15];

        i = 0;
        int [] ordinals = com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessageType.getOrdinals();
        com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessageType value = null;
        // The bound of 15 must equal the length of the getOrdinals array; if it is larger, valueOf
        // returns null and value.toString() throws.
        for (i = 0 ; i < 15 ; ++i) {
            value = com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessageType.valueOf(ordinals[i]);
            em[i] = new com.lornevex.dds.typecode.EnumMember(value.toString(), ordinals[i]);
        }

        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_enum_tc("RTIRecorderAdminMessageType", 
            com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, 
            em);
        return tc;
    }

}
