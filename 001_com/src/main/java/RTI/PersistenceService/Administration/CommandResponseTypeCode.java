/*
 * Builds the type description of the mutable CommandResponse struct once, when the class loads,
 * from three member descriptions, and publishes it in VALUE. The member ids 0, 1 and 2 given here
 * are the ids that CommandResponseTypeSupport writes and matches when it encodes and decodes a
 * sample, so the two files must change together.
 */
package RTI.PersistenceService.Administration;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of CommandResponse under its scoped name.
 */
public class CommandResponseTypeCode {
    /**
     * Built during class initialization, which first initializes CommandIdTypeCode and
     * CommandResponseKindTypeCode because their VALUE fields are read inside getTypeCode.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[3];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("id", false, (short) -1, false, CommandIdTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("kind", false, (short) -1, false, CommandResponseKindTypeCode.VALUE, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // The bound of 2048 is the same bound that writeString and readString apply to message in
        // the type plugin.
        sm[__i] = new StructMember("message", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 2048), 2, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::PersistenceService::Administration::CommandResponse", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
