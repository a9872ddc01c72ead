/*
 * Builds the type description for the session configuration struct once, at class load. It has two
 * string members with ids 0 and 1, mutable extensibility and the scoped type name. The member ids
 * and string bounds here must match the ones the type plugin writes and reads.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of SessionConfig under its scoped name.
 */
public class SessionConfigTypeCode {
    /**
     * Computed by the static initializer and shared by the type plugin's constructor and by
     * getTypeCode.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[2];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("resource_id", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 1024), 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("configuration", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 65536), 1, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RoutingService::Monitoring::SessionConfig", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
