/*
 * Describes CommandRequest to the type system as a mutable struct of three members with ids 0, 1
 * and 2. CommandRequestTypeSupport writes and switches on these same ids, so they must change
 * together.
 */
package RTI.PersistenceService.Administration;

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
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[3];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // The nested members reuse the type codes of CommandId and Command, so those classes
        // initialize first.
        sm[__i] = new StructMember("id", false, (short) -1, false, CommandIdTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // target_ps is a string bounded to 255 characters, the same bound used by writeString and
        // readString in the type support.
        sm[__i] = new StructMember("target_ps", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("command", false, (short) -1, false, CommandTypeCode.VALUE, 2, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::PersistenceService::Administration::CommandRequest", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
