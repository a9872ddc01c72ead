/*
 * Builds the mutable struct type description for CommandRequest, once, when the class is
 * initialised. It has eight members whose IDs run 0 to 7 in declaration order, the same numbers
 * the type plugin writes and switches on when reading. String bounds are 255 for the two names and
 * the resource identifier, and 65536 for string_body. The nested service, action and octet_body
 * members reuse the VALUE of their own type-code classes.
 */
package RTI.Service.Admin;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of CommandRequest under its scoped name.
 */
public class CommandRequestTypeCode {
    /**
     * Built once by the static initialiser; the type plugin's getTypeCode and constructors hand
     * out this same instance.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // Sized for exactly the eight members added below, with __i as the next free slot.
        StructMember[] sm = new StructMember[8];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // The number after the member type is the member ID. serialize and deserialize_sample in
        // the type plugin use the same numbering, so changing it here breaks the match with the
        // encoded data.
        sm[__i] = new StructMember("instance_id", false, (short) -1, false, TypeCode.TC_LONG, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("service", false, (short) -1, false, ServiceKindTypeCode.VALUE, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("service_name", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("application_name", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("action", false, (short) -1, false, CommandActionKindTypeCode.VALUE, 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("resource_identifier", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // A larger bound than the other strings, which the plugin mirrors with 65536 when writing
        // and reading string_body and 65537 when sizing it.
        sm[__i] = new StructMember("string_body", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 65536), 6, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("octet_body", false, (short) -1, false, OctetBodyTypeCode.VALUE, 7, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // Mutable extensibility is why the plugin writes a member-ID header in front of every
        // member. The scoped name equals the plugin's TYPE_NAME.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::Service::Admin::CommandRequest", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
