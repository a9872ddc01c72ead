/*
 * Builds, once during class initialization, the mutable struct type description for ServiceEvent.
 * The struct has a single member named state, described by the entity state kind type code, and
 * carries an allowed data representation mask.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of ServiceEvent under its scoped name.
 */
public class ServiceEventTypeCode {
    /**
     * Read by ServiceEventTypeSupport's constructor and by its getTypeCode, so both see this one
     * instance.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array is sized for exactly one member, and __i counts the slots filled so far.
        StructMember[] sm = new StructMember[1];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("state", false, (short) -1, false, RTI.Service.EntityStateKindTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RoutingService::Monitoring::ServiceEvent", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
