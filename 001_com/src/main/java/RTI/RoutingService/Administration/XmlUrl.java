/*
 * Holds one XmlUrl sample, a final flag plus a text content, with the value operations the DDS
 * layer expects: create and clear set both fields to false and empty, copy_from overwrites this
 * object from another, and equals, hashCode and toString all work over the same two fields.
 */
package RTI.RoutingService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class XmlUrl implements Copyable, Serializable {

    public boolean is_final = false;
    public String content = "";

    public XmlUrl() {

    }

    public XmlUrl(XmlUrl other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        XmlUrl self;
        self = new XmlUrl();
        self.clear();
        return self;
    }

    public void clear() {
        is_final = false;
        content = "";
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        XmlUrl otherObj = (XmlUrl)o;
        if(is_final != otherObj.is_final) {
            return false;
        }
        if(!content.equals(otherObj.content)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Adds 1 for a true flag to the content hash; for example is_final true with content ""
        // gives 1 + 0 = 1, so objects equal under equals get the same value.
        __result += (is_final == true) ? 1 : 0;
        __result += content.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        // A src that is not an XmlUrl throws ClassCastException; content is shared by reference,
        // which leaves the two objects independent because Java strings are immutable, and
        // returning this lets XmlUrlSeq store the result straight back into its slot.
        XmlUrl typedSrc = (XmlUrl) src;
        XmlUrl typedDst = this;

        typedDst.is_final = typedSrc.is_final;
        typedDst.content = typedSrc.content;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc drops the header line; toString() passes an empty desc, which is not null,
        // so its output starts with a lone ":" line.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("is_final: ").append(is_final).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("content: ").append(content).append("\n");

        return strBuffer.toString();
    }

}
