/*
 * Holds a name and an XmlUrl as one sample value, with the copy, compare and print operations that
 * the sequence and type-support classes call on it. create() and copy_from() let callers fill
 * existing instances instead of building new ones.
 */
package RTI.RoutingService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class EntityDescription implements Copyable, Serializable {

    public String name = "";
    /**
     * Starts as a fresh XmlUrl from its own create(), so a new instance already has a nested
     * object for copy_from() to fill.
     */
    public XmlUrl xml_url = (XmlUrl) XmlUrl.create();

    public EntityDescription() {

    }

    public EntityDescription(EntityDescription other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        EntityDescription self;
        self = new EntityDescription();
        self.clear();
        return self;
    }

    public void clear() {
        name = "";
        if (xml_url != null) {
            xml_url.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires an exact class match, so an instance of a subclass never equals an
        // EntityDescription.
        if(getClass() != o.getClass()) {
            return false;
        }

        EntityDescription otherObj = (EntityDescription)o;
        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(!xml_url.equals(otherObj.xml_url)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Sums the hashes of the same two members that equals() compares, so equal objects hash
        // alike.
        __result += name.hashCode();
        __result += xml_url.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        EntityDescription typedSrc = (EntityDescription) src;
        EntityDescription typedDst = this;

        typedDst.name = typedSrc.name;
        // The nested XmlUrl is filled in place by its own copy_from() and the returned object is
        // stored back; name is shared by reference, and String is immutable.
        typedDst.xml_url = (XmlUrl) typedDst.xml_url.copy_from(typedSrc.xml_url);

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

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("name: ").append(name).append("\n");
        strBuffer.append(xml_url.toString("xml_url ", indent+1));

        return strBuffer.toString();
    }

}
