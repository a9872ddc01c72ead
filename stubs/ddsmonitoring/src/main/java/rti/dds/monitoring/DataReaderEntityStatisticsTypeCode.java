// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DataReaderEntityStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of DataReaderEntityStatistics under its scoped name.
 */
public class DataReaderEntityStatisticsTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[10];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("datareader_key", false, (short) -1, false, CyneVo.BuiltinTopicKey_tTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("period", false, (short) -1, false, CyneVo.Duration_tTypeCode.VALUE, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("requested_deadline_missed_status", false, (short) -1, false, RequestedDeadlineMissedStatusStatisticsTypeCode.VALUE, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("liveliness_changed_status", false, (short) -1, false, LivelinessChangedStatusStatisticsTypeCode.VALUE, 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("requested_incompatible_qos_status", false, (short) -1, false, RequestedIncompatibleQosStatusStatisticsTypeCode.VALUE, 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sample_lost_status", false, (short) -1, false, SampleLostStatusStatisticsTypeCode.VALUE, 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("sample_rejected_status", false, (short) -1, false, SampleRejectedStatusStatisticsTypeCode.VALUE, 6, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("subscription_matched_status", false, (short) -1, false, SubscriptionMatchedStatusStatisticsTypeCode.VALUE, 7, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("datareader_cache_status", false, (short) -1, false, DataReaderCacheStatusStatisticsTypeCode.VALUE, 8, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("datareader_protocol_status", false, (short) -1, false, DataReaderProtocolStatusStatisticsTypeCode.VALUE, 9, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("rti::dds::monitoring::DataReaderEntityStatistics", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
