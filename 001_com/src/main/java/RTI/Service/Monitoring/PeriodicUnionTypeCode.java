/*
 * Builds, once at class initialization, the type description of PeriodicUnion: a mutable union
 * discriminated by ResourceKind, with eleven members that each refer to their own member type
 * code. PeriodicUnionTypeSupport passes VALUE to its base class and returns it from getTypeCode,
 * so the names, ids and labels here must match the member ids that class writes and reads.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;

public class PeriodicUnionTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array length must equal the number of members added below; __i advances once per
        // member.
        UnionMember[] um = new UnionMember[ 11 ];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Each member gets its name, a single case label equal to the ordinal of its ResourceKind,
        // its member type code, a member id from 1 to 11 and empty annotations. Ids 1 to 11 are
        // the ones serialize writes and deserialize_sample switches on, with id 0 used for the
        // discriminator. Reordering ResourceKind therefore changes the labels.
        um[__i] = new UnionMember("routing_service", false, new int[] {(ResourceKind.ROUTING_SERVICE).ordinal()}, RTI.RoutingService.Monitoring.ServicePeriodicTypeCode.VALUE, 1, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("routing_domain_route", false, new int[] {(ResourceKind.ROUTING_DOMAIN_ROUTE).ordinal()}, RTI.RoutingService.Monitoring.DomainRoutePeriodicTypeCode.VALUE, 2, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("routing_session", false, new int[] {(ResourceKind.ROUTING_SESSION).ordinal()}, RTI.RoutingService.Monitoring.SessionPeriodicTypeCode.VALUE, 3, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("routing_route", false, new int[] {(ResourceKind.ROUTING_ROUTE).ordinal()}, RTI.RoutingService.Monitoring.RoutePeriodicTypeCode.VALUE, 4, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("routing_auto_route", false, new int[] {(ResourceKind.ROUTING_AUTO_ROUTE).ordinal()}, RTI.RoutingService.Monitoring.AutoRoutePeriodicTypeCode.VALUE, 5, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("routing_input", false, new int[] {(ResourceKind.ROUTING_INPUT).ordinal()}, RTI.RoutingService.Monitoring.InputPeriodicTypeCode.VALUE, 6, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("routing_output", false, new int[] {(ResourceKind.ROUTING_OUTPUT).ordinal()}, RTI.RoutingService.Monitoring.OutputPeriodicTypeCode.VALUE, 7, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("recording_service", false, new int[] {(ResourceKind.RECORDING_SERVICE).ordinal()}, RTI.RecordingService.Monitoring.ServicePeriodicTypeCode.VALUE, 8, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("recording_session", false, new int[] {(ResourceKind.RECORDING_SESSION).ordinal()}, RTI.RecordingService.Monitoring.SessionPeriodicTypeCode.VALUE, 9, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("recording_topic", false, new int[] {(ResourceKind.RECORDING_TOPIC).ordinal()}, RTI.RecordingService.Monitoring.TopicPeriodicTypeCode.VALUE, 10, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("recording_topic_group", false, new int[] {(ResourceKind.RECORDING_TOPIC_GROUP).ordinal()}, RTI.RecordingService.Monitoring.TopicGroupPeriodicTypeCode.VALUE, 11, memberAnnotations); __i++;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        // The type name matches TYPE_NAME in the type support, ResourceKindTypeCode.VALUE supplies
        // the discriminator type, and the mutable extensibility matches the kind passed by every
        // serialization path.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_union_tc("RTI::Service::Monitoring::PeriodicUnion", ExtensibilityKind.MUTABLE_EXTENSIBILITY, ResourceKindTypeCode.VALUE, -1, um, annotation);

        return tc;
    }
}
