/*
 * Builds the library TypeCode that describes CommandId, once, when the class is initialized. The
 * type is a final-extensibility struct with three TC_LONG members, host, app and invocation, which
 * have member ids 0, 1 and 2 in that order. The result is published through VALUE.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class CommandIdTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;

        int __i = 0;
        // The array length and the __i counter must match the member count, so a fourth member
        // would need a larger array and a new member id.
        StructMember sm[] = new StructMember[3];

        sm[__i] = new StructMember(
            "host"        , /* member name */
            false,
            (short)-1,
            false,
            TypeCode.TC_LONG, /* member type code */
            0,
            false);
        ++__i;
        sm[__i] = new StructMember(
            "app"        , /* member name */
            false,
            (short)-1,
            false,
            TypeCode.TC_LONG, /* member type code */
            1,
            false);
        ++__i;
        sm[__i] = new StructMember(
            "invocation"        , /* member name */
            false,
            (short)-1,
            false,
            TypeCode.TC_LONG, /* member type code */
            2,
            false);
        ++__i;

        // The scoped name uses the IDL-style module path, and the member order above matches the
        // order of CommandId's fields.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "RTI::PlaybackService::Administration::CommandId", /* scoped name */
            ExtensibilityKind.FINAL_EXTENSIBILITY, /* extensibility kind */
            sm);
        return tc;
    }
}
