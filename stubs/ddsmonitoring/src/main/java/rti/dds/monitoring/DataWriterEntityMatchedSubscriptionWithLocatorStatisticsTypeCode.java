// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DataWriterEntityMatchedSubscriptionWithLocatorStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of DataWriterEntityMatchedSubscriptionWithLocatorStatistics under its scoped name.
 */
public class DataWriterEntityMatchedSubscriptionWithLocatorStatisticsTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[4];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("datawriter_key", false, (short) -1, false, CyneVo.BuiltinTopicKey_tTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("period", false, (short) -1, false, CyneVo.Duration_tTypeCode.VALUE, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("subscription_locator", false, (short) -1, false, CyneVo.Locator_tTypeCode.VALUE, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("datawriter_protocol_status", false, (short) -1, false, DataWriterProtocolStatusStatisticsTypeCode.VALUE, 3, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("rti::dds::monitoring::DataWriterEntityMatchedSubscriptionWithLocatorStatistics", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
