// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DataWriterEntityMatchedSubscriptionStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DataWriterEntityMatchedSubscriptionStatistics implements Copyable, Serializable {

    public CyneVo.BuiltinTopicKey_t datawriter_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public CyneVo.Duration_t period = (CyneVo.Duration_t) CyneVo.Duration_t.create();
    public CyneVo.RTIInstanceHandle subscription_handle = (CyneVo.RTIInstanceHandle) CyneVo.RTIInstanceHandle.create();
    public DataWriterProtocolStatusStatistics datawriter_protocol_status = (DataWriterProtocolStatusStatistics) DataWriterProtocolStatusStatistics.create();

    public DataWriterEntityMatchedSubscriptionStatistics() {

    }

    public DataWriterEntityMatchedSubscriptionStatistics(DataWriterEntityMatchedSubscriptionStatistics other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DataWriterEntityMatchedSubscriptionStatistics self;
        self = new DataWriterEntityMatchedSubscriptionStatistics();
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
        if (subscription_handle != null) {
            subscription_handle.clear();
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

        DataWriterEntityMatchedSubscriptionStatistics otherObj = (DataWriterEntityMatchedSubscriptionStatistics)o;
        if(!datawriter_key.equals(otherObj.datawriter_key)) {
            return false;
        }
        if(!period.equals(otherObj.period)) {
            return false;
        }
        if(!subscription_handle.equals(otherObj.subscription_handle)) {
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
        __result += subscription_handle.hashCode();
        __result += datawriter_protocol_status.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        DataWriterEntityMatchedSubscriptionStatistics typedSrc = (DataWriterEntityMatchedSubscriptionStatistics) src;
        DataWriterEntityMatchedSubscriptionStatistics typedDst = this;

        typedDst.datawriter_key = (CyneVo.BuiltinTopicKey_t) typedDst.datawriter_key.copy_from(typedSrc.datawriter_key);
        typedDst.period = (CyneVo.Duration_t) typedDst.period.copy_from(typedSrc.period);
        typedDst.subscription_handle = (CyneVo.RTIInstanceHandle) typedDst.subscription_handle.copy_from(typedSrc.subscription_handle);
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
        strBuffer.append(subscription_handle.toString("subscription_handle ", indent+1));
        strBuffer.append(datawriter_protocol_status.toString("datawriter_protocol_status ", indent+1));

        return strBuffer.toString();
    }

}
