/*
 * Builds the runtime type description of the StatisticMetrics struct once, at class load, into
 * VALUE. The struct has six members with member ids 0 through 5 and mutable extensibility, under
 * the same scoped name the type support registers. These ids and this order must stay in step with
 * the member ids that serialize writes and deserialize_sample switches on in the type-support
 * class.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of StatisticMetrics under its scoped name.
 */
public class StatisticMetricsTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[6];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // period_ms is declared as a signed 64-bit integer, while count below is the unsigned
        // 64-bit kind even though its Java field is a signed long.
        sm[__i] = new StructMember("period_ms", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // The four statistics share the 32-bit float kind and take member ids 2 to 5.
        sm[__i] = new StructMember("mean", false, (short) -1, false, new TypeCode(TCKind.TK_FLOAT), 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("minimum", false, (short) -1, false, new TypeCode(TCKind.TK_FLOAT), 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("maximum", false, (short) -1, false, new TypeCode(TCKind.TK_FLOAT), 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("std_dev", false, (short) -1, false, new TypeCode(TCKind.TK_FLOAT), 5, false, memberAnnotations, false);
        ++__i;

        // A type-level annotation carrying the data-representation mask, which is passed to the
        // struct factory together with the member array.
        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RoutingService::Monitoring::StatisticMetrics", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
