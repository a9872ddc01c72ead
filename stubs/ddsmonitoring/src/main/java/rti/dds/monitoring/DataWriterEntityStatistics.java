// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DataWriterEntityStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DataWriterEntityStatistics implements Copyable, Serializable {

    public CyneVo.BuiltinTopicKey_t datawriter_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public CyneVo.Duration_t period = (CyneVo.Duration_t) CyneVo.Duration_t.create();
    public OfferedDeadlineMissedStatusStatistics offered_deadline_missed_status = (OfferedDeadlineMissedStatusStatistics) OfferedDeadlineMissedStatusStatistics.create();
    public LivelinessLostStatusStatistics liveliness_lost_status = (LivelinessLostStatusStatistics) LivelinessLostStatusStatistics.create();
    public OfferedIncompatibleQosStatusStatistics offered_incompatible_qos_status = (OfferedIncompatibleQosStatusStatistics) OfferedIncompatibleQosStatusStatistics.create();
    public PublicationMatchedStatusStatistics publication_matched_status = (PublicationMatchedStatusStatistics) PublicationMatchedStatusStatistics.create();
    public ReliableWriterCacheChangedStatusStatistics reliable_writer_cache_changed_status = (ReliableWriterCacheChangedStatusStatistics) ReliableWriterCacheChangedStatusStatistics.create();
    public ReliableReaderActivityChangedStatusStatistics reliable_reader_activity_changed_status = (ReliableReaderActivityChangedStatusStatistics) ReliableReaderActivityChangedStatusStatistics.create();
    public DataWriterCacheStatusStatistics datawriter_cache_status = (DataWriterCacheStatusStatistics) DataWriterCacheStatusStatistics.create();
    public DataWriterProtocolStatusStatistics datawriter_protocol_status = (DataWriterProtocolStatusStatistics) DataWriterProtocolStatusStatistics.create();

    public DataWriterEntityStatistics() {

    }

    public DataWriterEntityStatistics(DataWriterEntityStatistics other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DataWriterEntityStatistics self;
        self = new DataWriterEntityStatistics();
        self.clear();
        return self;
    }

    public void clear() {
        if (datawriter_key != null) {
            datawriter_key.clear();
        }
        if (period != null) {
            period.clear();
        }
        if (offered_deadline_missed_status != null) {
            offered_deadline_missed_status.clear();
        }
        if (liveliness_lost_status != null) {
            liveliness_lost_status.clear();
        }
        if (offered_incompatible_qos_status != null) {
            offered_incompatible_qos_status.clear();
        }
        if (publication_matched_status != null) {
            publication_matched_status.clear();
        }
        if (reliable_writer_cache_changed_status != null) {
            reliable_writer_cache_changed_status.clear();
        }
        if (reliable_reader_activity_changed_status != null) {
            reliable_reader_activity_changed_status.clear();
        }
        if (datawriter_cache_status != null) {
            datawriter_cache_status.clear();
        }
        if (datawriter_protocol_status != null) {
            datawriter_protocol_status.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DataWriterEntityStatistics otherObj = (DataWriterEntityStatistics)o;
        if(!datawriter_key.equals(otherObj.datawriter_key)) {
            return false;
        }
        if(!period.equals(otherObj.period)) {
            return false;
        }
        if(!offered_deadline_missed_status.equals(otherObj.offered_deadline_missed_status)) {
            return false;
        }
        if(!liveliness_lost_status.equals(otherObj.liveliness_lost_status)) {
            return false;
        }
        if(!offered_incompatible_qos_status.equals(otherObj.offered_incompatible_qos_status)) {
            return false;
        }
        if(!publication_matched_status.equals(otherObj.publication_matched_status)) {
            return false;
        }
        if(!reliable_writer_cache_changed_status.equals(otherObj.reliable_writer_cache_changed_status)) {
            return false;
        }
        if(!reliable_reader_activity_changed_status.equals(otherObj.reliable_reader_activity_changed_status)) {
            return false;
        }
        if(!datawriter_cache_status.equals(otherObj.datawriter_cache_status)) {
            return false;
        }
        if(!datawriter_protocol_status.equals(otherObj.datawriter_protocol_status)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += datawriter_key.hashCode();
        __result += period.hashCode();
        __result += offered_deadline_missed_status.hashCode();
        __result += liveliness_lost_status.hashCode();
        __result += offered_incompatible_qos_status.hashCode();
        __result += publication_matched_status.hashCode();
        __result += reliable_writer_cache_changed_status.hashCode();
        __result += reliable_reader_activity_changed_status.hashCode();
        __result += datawriter_cache_status.hashCode();
        __result += datawriter_protocol_status.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        DataWriterEntityStatistics typedSrc = (DataWriterEntityStatistics) src;
        DataWriterEntityStatistics typedDst = this;

        typedDst.datawriter_key = (CyneVo.BuiltinTopicKey_t) typedDst.datawriter_key.copy_from(typedSrc.datawriter_key);
        typedDst.period = (CyneVo.Duration_t) typedDst.period.copy_from(typedSrc.period);
        typedDst.offered_deadline_missed_status = (OfferedDeadlineMissedStatusStatistics) typedDst.offered_deadline_missed_status.copy_from(typedSrc.offered_deadline_missed_status);
        typedDst.liveliness_lost_status = (LivelinessLostStatusStatistics) typedDst.liveliness_lost_status.copy_from(typedSrc.liveliness_lost_status);
        typedDst.offered_incompatible_qos_status = (OfferedIncompatibleQosStatusStatistics) typedDst.offered_incompatible_qos_status.copy_from(typedSrc.offered_incompatible_qos_status);
        typedDst.publication_matched_status = (PublicationMatchedStatusStatistics) typedDst.publication_matched_status.copy_from(typedSrc.publication_matched_status);
        typedDst.reliable_writer_cache_changed_status = (ReliableWriterCacheChangedStatusStatistics) typedDst.reliable_writer_cache_changed_status.copy_from(typedSrc.reliable_writer_cache_changed_status);
        typedDst.reliable_reader_activity_changed_status = (ReliableReaderActivityChangedStatusStatistics) typedDst.reliable_reader_activity_changed_status.copy_from(typedSrc.reliable_reader_activity_changed_status);
        typedDst.datawriter_cache_status = (DataWriterCacheStatusStatistics) typedDst.datawriter_cache_status.copy_from(typedSrc.datawriter_cache_status);
        typedDst.datawriter_protocol_status = (DataWriterProtocolStatusStatistics) typedDst.datawriter_protocol_status.copy_from(typedSrc.datawriter_protocol_status);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(datawriter_key.toString("datawriter_key ", indent+1));
        strBuffer.append(period.toString("period ", indent+1));
        strBuffer.append(offered_deadline_missed_status.toString("offered_deadline_missed_status ", indent+1));
        strBuffer.append(liveliness_lost_status.toString("liveliness_lost_status ", indent+1));
        strBuffer.append(offered_incompatible_qos_status.toString("offered_incompatible_qos_status ", indent+1));
        strBuffer.append(publication_matched_status.toString("publication_matched_status ", indent+1));
        strBuffer.append(reliable_writer_cache_changed_status.toString("reliable_writer_cache_changed_status ", indent+1));
        strBuffer.append(reliable_reader_activity_changed_status.toString("reliable_reader_activity_changed_status ", indent+1));
        strBuffer.append(datawriter_cache_status.toString("datawriter_cache_status ", indent+1));
        strBuffer.append(datawriter_protocol_status.toString("datawriter_protocol_status ", indent+1));

        return strBuffer.toString();
    }

}
