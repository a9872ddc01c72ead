/*
 * Builds the type description once, during class loading, and keeps it in VALUE. The six members
 * are listed in field order with member ids 0 to 5. These ids are the same ones that the type
 * plugin writes in serialize and dispatches on in deserialize_sample, so the three places must
 * change together.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of AutoRouteInputData under its scoped name.
 */
public class AutoRouteInputDataTypeCode {
    /**
     * Filled during static initialization. Member 5 reads AutoRouteInputAdapterDataTypeCode.VALUE,
     * so that class is initialized first.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array holds exactly six members; __i advances after each one is stored.
        StructMember[] sm = new StructMember[6];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Each string member carries the bound 255, the same bound that serialize and
        // deserialize_sample pass to writeString and readString.
        sm[__i] = new StructMember("allow_stream_name_filter", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("allow_registered_type_name_filter", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("deny_stream_name_filter", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("deny_registered_type_name_filter", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("creation_mode", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // The nested member reuses the adapter type's description rather than building it again.
        sm[__i] = new StructMember("adapter_data", false, (short) -1, false, AutoRouteInputAdapterDataTypeCode.VALUE, 5, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // Mutable extensibility here matches the ExtensibilityKind passed throughout the type
        // plugin. That is why each member goes on the wire with its own id and length.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RoutingService::Monitoring::AutoRouteInputData", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
