/*
 * Builds, once at class load, the type description of a mutable struct named by its scoped name
 * with one member, userData, a sequence of octets bounded at 65536.
 */
package RTI.Service.Admin;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of OctetBody under its scoped name.
 */
public class OctetBodyTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[1];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // The 65536 bound here matches the size argument of the ByteSeq in OctetBody and the
        // element count used by the maximum size calculation.
        sm[__i] = new StructMember("userData", false, (short) -1, false, new TypeCode(65536, new TypeCode(TCKind.TK_OCTET)), 0, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::Service::Admin::OctetBody", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
