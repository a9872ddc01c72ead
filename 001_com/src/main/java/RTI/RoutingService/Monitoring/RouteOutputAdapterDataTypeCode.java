/*
 * Builds the type description of RouteOutputAdapterData once, at class load: a mutable union
 * discriminated by AdapterKind with two members, which the type-support class hands to its base
 * class.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;

public class RouteOutputAdapterDataTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // Sized for the two members; __i advances as each one is stored.
        UnionMember[] um = new UnionMember[ 2 ];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Member dds uses the DDS kind's ordinal as its case label and member id 1, the id the
        // serializer writes for this payload.
        um[__i] = new UnionMember("dds", false, new int[] {(AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND).ordinal()}, RouteDdsOutputDataTypeCode.VALUE, 1, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        // Member generic uses the generic kind's ordinal as its case label and member id 2,
        // matching the serializer.
        um[__i] = new UnionMember("generic", false, new int[] {(AdapterKind.RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND).ordinal()}, RouteAdapterDataTypeCode.VALUE, 2, memberAnnotations); __i++;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        // Uses the same qualified name as TYPE_NAME in the type-support class.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_union_tc("RTI::RoutingService::Monitoring::RouteOutputAdapterData", ExtensibilityKind.MUTABLE_EXTENSIBILITY, AdapterKindTypeCode.VALUE, -1, um, annotation);

        return tc;
    }
}
