/*
 * Builds the runtime type description for StatisticVariable once, at class load, into VALUE.
 * StatisticVariableTypeSupport passes it to its base class and returns it from getTypeCode.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of StatisticVariable under its scoped name.
 */
public class StatisticVariableTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[2];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Member ids 0 and 1 given here are the ids the serializer writes and the deserializer
        // switches on, so the two must stay in step.
        sm[__i] = new StructMember("publication_period_metrics", false, (short) -1, false, StatisticMetricsTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // The history is a sequence of StatisticMetrics bounded at 5, matching the bound in
        // StatisticVariable and in the serializer.
        sm[__i] = new StructMember("historical_metrics", false, (short) -1, false, new TypeCode(5, StatisticMetricsTypeCode.VALUE), 1, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // Mutable extensibility here agrees with the member-header encoding used in the type
        // support.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::Service::Monitoring::StatisticVariable", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
