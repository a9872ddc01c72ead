// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DataReaderEntityMatchedPublicationStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DataReaderEntityMatchedPublicationStatistics implements Copyable, Serializable {

    public CyneVo.BuiltinTopicKey_t datareader_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public CyneVo.Duration_t period = (CyneVo.Duration_t) CyneVo.Duration_t.create();
    public CyneVo.RTIInstanceHandle publication_handle = (CyneVo.RTIInstanceHandle) CyneVo.RTIInstanceHandle.create();
    public DataReaderProtocolStatusStatistics datareader_protocol_status = (DataReaderProtocolStatusStatistics) DataReaderProtocolStatusStatistics.create();

    public DataReaderEntityMatchedPublicationStatistics() {

    }

    public DataReaderEntityMatchedPublicationStatistics(DataReaderEntityMatchedPublicationStatistics other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DataReaderEntityMatchedPublicationStatistics self;
        self = new DataReaderEntityMatchedPublicationStatistics();
        self.clear();
        return self;
    }

    public void clear() {
        if (datareader_key != null) {
            datareader_key.clear();
        }
        if (period != null) {
            period.clear();
        }
        if (publication_handle != null) {
            publication_handle.clear();
        }
        if (datareader_protocol_status != null) {
            datareader_protocol_status.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DataReaderEntityMatchedPublicationStatistics otherObj = (DataReaderEntityMatchedPublicationStatistics)o;
        if(!datareader_key.equals(otherObj.datareader_key)) {
            return false;
        }
        if(!period.equals(otherObj.period)) {
            return false;
        }
        if(!publication_handle.equals(otherObj.publication_handle)) {
            return false;
        }
        if(!datareader_protocol_status.equals(otherObj.datareader_protocol_status)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += datareader_key.hashCode();
        __result += period.hashCode();
        __result += publication_handle.hashCode();
        __result += datareader_protocol_status.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        DataReaderEntityMatchedPublicationStatistics typedSrc = (DataReaderEntityMatchedPublicationStatistics) src;
        DataReaderEntityMatchedPublicationStatistics typedDst = this;

        typedDst.datareader_key = (CyneVo.BuiltinTopicKey_t) typedDst.datareader_key.copy_from(typedSrc.datareader_key);
        typedDst.period = (CyneVo.Duration_t) typedDst.period.copy_from(typedSrc.period);
        typedDst.publication_handle = (CyneVo.RTIInstanceHandle) typedDst.publication_handle.copy_from(typedSrc.publication_handle);
        typedDst.datareader_protocol_status = (DataReaderProtocolStatusStatistics) typedDst.datareader_protocol_status.copy_from(typedSrc.datareader_protocol_status);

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

        strBuffer.append(datareader_key.toString("datareader_key ", indent+1));
        strBuffer.append(period.toString("period ", indent+1));
        strBuffer.append(publication_handle.toString("publication_handle ", indent+1));
        strBuffer.append(datareader_protocol_status.toString("datareader_protocol_status ", indent+1));

        return strBuffer.toString();
    }

}
