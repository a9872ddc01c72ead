/*
 * Builds, once when the class loads, the runtime type description of a mutable discriminated union
 * named RTI::RoutingService::Monitoring::ConfigUnion. The discriminator type is the ResourceKind
 * type code. Each of its seven members holds one configuration type code, is picked by the ordinal
 * of one ResourceKind constant, and has a member id from 1 to 7. The type plugin passes VALUE to
 * its base class and returns it from getTypeCode, so both share this single instance.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;

public class ConfigUnionTypeCode {
    /**
     * Initialized during class initialization, so every member type code and the ResourceKind type
     * code it references are read at that point.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array is sized for exactly seven members, and __i moves on after each slot is
        // filled, so adding a member means raising this size as well.
        UnionMember[] um = new UnionMember[ 7 ];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Arguments are the member name, a false flag, the label array holding the one
        // ResourceKind ordinal that selects the member, the member's type code and its member id;
        // ids 1 to 7 are the ids the plugin writes in serialize, where id 0 is the discriminator.
        um[__i] = new UnionMember("routing_service", false, new int[] {(RTI.Service.Monitoring.ResourceKind.ROUTING_SERVICE).ordinal()}, ServiceConfigTypeCode.VALUE, 1, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("routing_domain_route", false, new int[] {(RTI.Service.Monitoring.ResourceKind.ROUTING_DOMAIN_ROUTE).ordinal()}, DomainRouteConfigTypeCode.VALUE, 2, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("routing_session", false, new int[] {(RTI.Service.Monitoring.ResourceKind.ROUTING_SESSION).ordinal()}, SessionConfigTypeCode.VALUE, 3, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("routing_route", false, new int[] {(RTI.Service.Monitoring.ResourceKind.ROUTING_ROUTE).ordinal()}, RouteConfigTypeCode.VALUE, 4, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("routing_auto_route", false, new int[] {(RTI.Service.Monitoring.ResourceKind.ROUTING_AUTO_ROUTE).ordinal()}, AutoRouteConfigTypeCode.VALUE, 5, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("routing_input", false, new int[] {(RTI.Service.Monitoring.ResourceKind.ROUTING_INPUT).ordinal()}, InputConfigTypeCode.VALUE, 6, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("routing_output", false, new int[] {(RTI.Service.Monitoring.ResourceKind.ROUTING_OUTPUT).ordinal()}, OutputConfigTypeCode.VALUE, 7, memberAnnotations); __i++;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        // The discriminator type passed here is ResourceKind, which is why each member label above
        // is a ResourceKind ordinal.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_union_tc("RTI::RoutingService::Monitoring::ConfigUnion", ExtensibilityKind.MUTABLE_EXTENSIBILITY, RTI.Service.Monitoring.ResourceKindTypeCode.VALUE, -1, um, annotation);

        return tc;
    }
}
