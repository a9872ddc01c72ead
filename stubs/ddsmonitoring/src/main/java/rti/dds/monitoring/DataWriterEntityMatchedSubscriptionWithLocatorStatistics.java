// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DataWriterEntityMatchedSubscriptionWithLocatorStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DataWriterEntityMatchedSubscriptionWithLocatorStatistics implements Copyable, Serializable {

    public CyneVo.BuiltinTopicKey_t datawriter_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public CyneVo.Duration_t period = (CyneVo.Duration_t) CyneVo.Duration_t.create();
    public CyneVo.Locator_t subscription_locator = (CyneVo.Locator_t) CyneVo.Locator_t.create();
    public DataWriterProtocolStatusStatistics datawriter_protocol_status = (DataWriterProtocolStatusStatistics) DataWriterProtocolStatusStatistics.create();

    public DataWriterEntityMatchedSubscriptionWithLocatorStatistics() {

    }

    public DataWriterEntityMatchedSubscriptionWithLocatorStatistics(DataWriterEntityMatchedSubscriptionWithLocatorStatistics other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DataWriterEntityMatchedSubscriptionWithLocatorStatistics self;
        self = new DataWriterEntityMatchedSubscriptionWithLocatorStatistics();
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
        if (subscription_locator != null) {
            subscription_locator.clear();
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

        DataWriterEntityMatchedSubscriptionWithLocatorStatistics otherObj = (DataWriterEntityMatchedSubscriptionWithLocatorStatistics)o;
        if(!datawriter_key.equals(otherObj.datawriter_key)) {
            return false;
        }
        if(!period.equals(otherObj.period)) {
            return false;
        }
        if(!subscription_locator.equals(otherObj.subscription_locator)) {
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
        __result += subscription_locator.hashCode();
        __result += datawriter_protocol_status.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        DataWriterEntityMatchedSubscriptionWithLocatorStatistics typedSrc = (DataWriterEntityMatchedSubscriptionWithLocatorStatistics) src;
        DataWriterEntityMatchedSubscriptionWithLocatorStatistics typedDst = this;

        typedDst.datawriter_key = (CyneVo.BuiltinTopicKey_t) typedDst.datawriter_key.copy_from(typedSrc.datawriter_key);
        typedDst.period = (CyneVo.Duration_t) typedDst.period.copy_from(typedSrc.period);
        typedDst.subscription_locator = (CyneVo.Locator_t) typedDst.subscription_locator.copy_from(typedSrc.subscription_locator);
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
        strBuffer.append(subscription_locator.toString("subscription_locator ", indent+1));
        strBuffer.append(datawriter_protocol_status.toString("datawriter_protocol_status ", indent+1));

        return strBuffer.toString();
    }

}
