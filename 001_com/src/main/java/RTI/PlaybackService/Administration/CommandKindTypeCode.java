/*
 * Builds the enum TypeCode for CommandKind, once, when the class is initialized. Each number from
 * CommandKind.getOrdinals becomes an EnumMember named by that constant's toString(), and the enum
 * is marked extensible. The result is published through VALUE.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.typecode.EnumMember;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class CommandKindTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int i = 0;

        EnumMember em[] = new EnumMember[18];
        int[] ordinals = CommandKind.getOrdinals();

        // The bound 18 must equal the length returned by getOrdinals, or the array is not filled
        // correctly.
        for (i = 0; i < 18; ++i){
            em[i] = new EnumMember (
                CommandKind.valueOf(ordinals[i]).toString(),
                ordinals[i]
                );
        } 
        tc = TypeCodeFactory.TheTypeCodeFactory.create_enum_tc(
            "RTI::PlaybackService::Administration::CommandKind",
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, 
            em); 

        return tc;
    }
}
