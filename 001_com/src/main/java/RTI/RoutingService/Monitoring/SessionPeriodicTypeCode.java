/*
 * Builds, once and at class load, the type description of the SessionPeriodic struct. It has six
 * members with IDs 0 to 5: five StatisticVariable members and one ThreadPoolPeriodic member. The
 * struct uses mutable extensibility under the same scoped name that SessionPeriodicTypeSupport
 * registers. The member IDs set here are the ones the type support writes as member headers and
 * matches in its deserialize switch.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of SessionPeriodic under its scoped name.
 */
public class SessionPeriodicTypeCode {
    /**
     * Set during class initialization, so StatisticVariableTypeCode.VALUE and
     * ThreadPoolPeriodicTypeCode.VALUE must already be usable when this class first loads.
     * SessionPeriodicTypeSupport passes this value to its base constructor.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array length must equal the number of members added below. __i is the next free
        // slot, and each ++__i moves it on.
        StructMember[] sm = new StructMember[6];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // The integer after the member type code is the member ID, 0 here. It must stay equal to
        // the ID that serialize writes and deserialize_sample switches on for this field.
        sm[__i] = new StructMember("in_samples_per_sec", false, (short) -1, false, RTI.Service.Monitoring.StatisticVariableTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("in_bytes_per_sec", false, (short) -1, false, RTI.Service.Monitoring.StatisticVariableTypeCode.VALUE, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("out_samples_per_sec", false, (short) -1, false, RTI.Service.Monitoring.StatisticVariableTypeCode.VALUE, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("out_bytes_per_sec", false, (short) -1, false, RTI.Service.Monitoring.StatisticVariableTypeCode.VALUE, 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("latency_millisec", false, (short) -1, false, RTI.Service.Monitoring.StatisticVariableTypeCode.VALUE, 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // thread_pool is the only member given true in the flag argument after its ID. The type
        // support matches this by writing the member only when it is non-null.
        sm[__i] = new StructMember("thread_pool", false, (short) -1, false, RTI.Service.Monitoring.ThreadPoolPeriodicTypeCode.VALUE, 5, true, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        // The mask value is passed to the type annotation unchanged.
        annotation.allowed_data_representation_mask(5);

        // The extensibility given here must agree with the MUTABLE_EXTENSIBILITY used by every
        // sizing and serialize call in the type support.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RoutingService::Monitoring::SessionPeriodic", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
