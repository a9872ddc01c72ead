// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::OfferedIncompatibleQosStatusStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class OfferedIncompatibleQosStatusStatistics implements Copyable, Serializable {

    public CyneVo.OfferedIncompatibleQosStatus status = (CyneVo.OfferedIncompatibleQosStatus) CyneVo.OfferedIncompatibleQosStatus.create();

    public OfferedIncompatibleQosStatusStatistics() {

    }

    public OfferedIncompatibleQosStatusStatistics(OfferedIncompatibleQosStatusStatistics other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        OfferedIncompatibleQosStatusStatistics self;
        self = new OfferedIncompatibleQosStatusStatistics();
        self.clear();
        return self;
    }

    public void clear() {
        if (status != null) {
            status.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        OfferedIncompatibleQosStatusStatistics otherObj = (OfferedIncompatibleQosStatusStatistics)o;
        if(!status.equals(otherObj.status)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += status.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        OfferedIncompatibleQosStatusStatistics typedSrc = (OfferedIncompatibleQosStatusStatistics) src;
        OfferedIncompatibleQosStatusStatistics typedDst = this;

        typedDst.status = (CyneVo.OfferedIncompatibleQosStatus) typedDst.status.copy_from(typedSrc.status);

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

        strBuffer.append(status.toString("status ", indent+1));

        return strBuffer.toString();
    }

}
