/*
 * Builds, once when the class is loaded, the mutable struct type code named
 * RTI::Service::Monitoring::Periodic with three members, object_guid, owner_guid and value, whose
 * types come from ResourceGuidTypeCode and PeriodicUnionTypeCode.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of Periodic under its scoped name.
 */
public class PeriodicTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array length has to match the three members filled in below, with __i as the running
        // slot.
        StructMember[] sm = new StructMember[3];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("object_guid", false, (short) -1, false, ResourceGuidTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("owner_guid", false, (short) -1, false, ResourceGuidTypeCode.VALUE, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // The ids 0, 1 and 2 given here are the member ids that PeriodicTypeSupport writes and
        // switches on when decoding.
        sm[__i] = new StructMember("value", false, (short) -1, false, PeriodicUnionTypeCode.VALUE, 2, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::Service::Monitoring::Periodic", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
