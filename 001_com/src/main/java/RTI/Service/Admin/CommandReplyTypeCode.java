/*
 * Builds the CommandReply struct description once, when the class loads, and publishes it as
 * VALUE. It lists four members: the retcode enum, a 32-bit native code, a bounded string and the
 * octet body. The member ids 0 to 3 are the same ids that CommandReplyTypeSupport writes into each
 * member header and switches on while reading.
 */
package RTI.Service.Admin;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of CommandReply under its scoped name.
 */
public class CommandReplyTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array size must equal the number of members added below. __i both fills the next
        // slot and counts them.
        StructMember[] sm = new StructMember[4];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("retcode", false, (short) -1, false, CommandReplyRetcodeTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("native_retcode", false, (short) -1, false, TypeCode.TC_LONG, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // The bound 65536 matches writeString and readString in the type support. Its max-size sum
        // uses 65537 and its min-size sum uses 1, which fits CDR counting the terminating NUL in a
        // string's length.
        sm[__i] = new StructMember("string_body", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 65536), 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("octet_body", false, (short) -1, false, OctetBodyTypeCode.VALUE, 3, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // Mutable extensibility is why the type support puts a member header, with its id and
        // length, before every member.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::Service::Admin::CommandReply", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
