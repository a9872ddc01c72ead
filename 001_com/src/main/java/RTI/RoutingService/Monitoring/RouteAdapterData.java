/*
 * Holds one monitoring sample whose only content is a list of Property entries. It also carries
 * the value operations the type plugin relies on. create() yields a cleared instance, copy_from
 * copies the list into the existing object, equals and hashCode compare only that list, and
 * toString renders it with indentation.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RouteAdapterData implements Copyable, Serializable {

    /**
     * The 64 here is the same figure the type code and the sequence serialize and deserialize
     * calls use for this member, so change them together.
     */
    public PropertySeq property = new PropertySeq((64));

    public RouteAdapterData() {

    }

    public RouteAdapterData(RouteAdapterData other) {
        this();
        copy_from(other);
    }

    /**
     * Factory used by the type plugin and by RouteAdapterDataSeq whenever they need a fresh
     * element.
     */
    public static Object create() {
        RouteAdapterData self;
        self = new RouteAdapterData();
        self.clear();
        return self;
    }

    public void clear() {
        if (property != null) {
            property.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // The classes must match exactly, so an instance of a subclass never equals a
        // RouteAdapterData.
        if(getClass() != o.getClass()) {
            return false;
        }

        RouteAdapterData otherObj = (RouteAdapterData)o;
        if(!property.equals(otherObj.property)) {
            return false;
        }

        return true;
    }

    /**
     * Derived from property alone, which keeps it consistent with equals.
     */
    public int hashCode() {
        int __result = 0;
        __result += property.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        RouteAdapterData typedSrc = (RouteAdapterData) src;
        RouteAdapterData typedDst = this;

        typedDst.property.copy_from(typedSrc.property);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the heading line. Each element is printed two levels deeper under an index
     * label such as [0].
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("property:\n");
        for (int i = 0; i < property.size(); i++) {
            strBuffer.append(((Property) property.get(i)).toString("[" + i + "]", indent+2));
        }

        return strBuffer.toString();
    }

}
