/*
 * Describes CommandId as a mutable-extensibility struct of three TC_LONG members in field order:
 * host, app, invocation.
 */
package RTI.RoutingService.Administration;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of CommandId under its scoped name.
 */
public class CommandIdTypeCode {
    /**
     * Built once when the class loads, and shared by every reader.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array size must equal the number of members added below, or the next sm[__i] write
        // throws ArrayIndexOutOfBoundsException.
        StructMember[] sm = new StructMember[3];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // The integer argument runs 0, 1, 2 across the three members, following their declaration
        // order.
        sm[__i] = new StructMember("host", false, (short) -1, false, TypeCode.TC_LONG, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("app", false, (short) -1, false, TypeCode.TC_LONG, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("invocation", false, (short) -1, false, TypeCode.TC_LONG, 2, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        // The mask is attached to the whole struct, not to any single member.
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RoutingService::Administration::CommandId", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
