/*
 * Describes the ProcessPeriodic structure as a mutable-extensibility struct. It has four members
 * with ids 0 to 3 in field order: an unsigned 64-bit uptime followed by three StatisticVariable
 * members. These ids must match the member ids that the type support writes and dispatches on.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of ProcessPeriodic under its scoped name.
 */
public class ProcessPeriodicTypeCode {
    /**
     * Built once when the class loads. StatisticVariableTypeCode.VALUE must already be built,
     * because the three nested members refer to it.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array holds exactly four members, and __i advances after each one so that slot index
        // and member id stay in step.
        StructMember[] sm = new StructMember[4];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("uptime_sec", false, (short) -1, false, TypeCode.TC_ULONGLONG, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("cpu_usage_percentage", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("physical_memory_kb", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("total_memory_kb", false, (short) -1, false, StatisticVariableTypeCode.VALUE, 3, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::Service::Monitoring::ProcessPeriodic", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
