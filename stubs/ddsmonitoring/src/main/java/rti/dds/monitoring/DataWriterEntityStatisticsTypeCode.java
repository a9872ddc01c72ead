// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DataWriterEntityStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of DataWriterEntityStatistics under its scoped name.
 */
public class DataWriterEntityStatisticsTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[10];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("datawriter_key", false, (short) -1, false, CyneVo.BuiltinTopicKey_tTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("period", false, (short) -1, false, CyneVo.Duration_tTypeCode.VALUE, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("offered_deadline_missed_status", false, (short) -1, false, OfferedDeadlineMissedStatusStatisticsTypeCode.VALUE, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("liveliness_lost_status", false, (short) -1, false, LivelinessLostStatusStatisticsTypeCode.VALUE, 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("offered_incompatible_qos_status", false, (short) -1, false, OfferedIncompatibleQosStatusStatisticsTypeCode.VALUE, 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("publication_matched_status", false, (short) -1, false, PublicationMatchedStatusStatisticsTypeCode.VALUE, 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("reliable_writer_cache_changed_status", false, (short) -1, false, ReliableWriterCacheChangedStatusStatisticsTypeCode.VALUE, 6, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("reliable_reader_activity_changed_status", false, (short) -1, false, ReliableReaderActivityChangedStatusStatisticsTypeCode.VALUE, 7, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("datawriter_cache_status", false, (short) -1, false, DataWriterCacheStatusStatisticsTypeCode.VALUE, 8, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("datawriter_protocol_status", false, (short) -1, false, DataWriterProtocolStatusStatisticsTypeCode.VALUE, 9, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("rti::dds::monitoring::DataWriterEntityStatistics", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
