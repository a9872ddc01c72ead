/*
 * Holds one route output's stream name, creation mode and nested adapter data as a copyable,
 * serializable value. Both constructors and create() start from empty strings and a created
 * adapter value. copy_from fills the nested adapter_data through its own copy_from. equals,
 * hashCode and toString each cover the same three fields.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RouteOutputData implements Copyable, Serializable {

    public String stream_name = "";
    public String creation_mode = "";
    /**
     * Starts non-null; equals, hashCode, copy_from and toString call it without a null check.
     */
    public RouteOutputAdapterData adapter_data = (RouteOutputAdapterData) RouteOutputAdapterData.create();

    public RouteOutputData() {

    }

    public RouteOutputData(RouteOutputData other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        RouteOutputData self;
        self = new RouteOutputData();
        self.clear();
        return self;
    }

    public void clear() {
        stream_name = "";
        creation_mode = "";
        if (adapter_data != null) {
            adapter_data.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Comparing exact classes makes a subclass instance never equal to this class.
        if(getClass() != o.getClass()) {
            return false;
        }

        RouteOutputData otherObj = (RouteOutputData)o;
        if(!stream_name.equals(otherObj.stream_name)) {
            return false;
        }
        if(!creation_mode.equals(otherObj.creation_mode)) {
            return false;
        }
        if(!adapter_data.equals(otherObj.adapter_data)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Summing the three field hashes keeps hashCode in line with equals, which compares the
        // same fields.
        __result += stream_name.hashCode();
        __result += creation_mode.hashCode();
        __result += adapter_data.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        // The cast throws ClassCastException for any other type; the strings are assigned directly
        // since Java strings are immutable.
        RouteOutputData typedSrc = (RouteOutputData) src;
        RouteOutputData typedDst = this;

        typedDst.stream_name = typedSrc.stream_name;
        typedDst.creation_mode = typedSrc.creation_mode;
        typedDst.adapter_data = (RouteOutputAdapterData) typedDst.adapter_data.copy_from(typedSrc.adapter_data);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc leaves out the heading line, but the fields are still printed one indent
        // deeper.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("stream_name: ").append(stream_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("creation_mode: ").append(creation_mode).append("\n");
        strBuffer.append(adapter_data.toString("adapter_data ", indent+1));

        return strBuffer.toString();
    }

}
