// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DataReaderProtocolStatusStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DataReaderProtocolStatusStatistics implements Copyable, Serializable {

    public CyneVo.DataReaderProtocolStatus status = (CyneVo.DataReaderProtocolStatus) CyneVo.DataReaderProtocolStatus.create();

    public DataReaderProtocolStatusStatistics() {

    }

    public DataReaderProtocolStatusStatistics(DataReaderProtocolStatusStatistics other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DataReaderProtocolStatusStatistics self;
        self = new DataReaderProtocolStatusStatistics();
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

        DataReaderProtocolStatusStatistics otherObj = (DataReaderProtocolStatusStatistics)o;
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

        DataReaderProtocolStatusStatistics typedSrc = (DataReaderProtocolStatusStatistics) src;
        DataReaderProtocolStatusStatistics typedDst = this;

        typedDst.status = (CyneVo.DataReaderProtocolStatus) typedDst.status.copy_from(typedSrc.status);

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
