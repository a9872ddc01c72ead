/*
 * Holds one domain-route monitoring sample: two strings and two nested DomainRouteConnectionData
 * values, with the value operations that the type plugin and the sequence class call. clear() and
 * copy_from work on the connection objects in place instead of replacing them, so those objects
 * are created up front. For the same reason the copy constructor relies on default construction
 * running first. equals and hashCode cover all four members.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DomainRouteData implements Copyable, Serializable {

    public String name = "";
    public String routing_service_name = "";
    public DomainRouteConnectionData connection_1 = (DomainRouteConnectionData) DomainRouteConnectionData.create();
    public DomainRouteConnectionData connection_2 = (DomainRouteConnectionData) DomainRouteConnectionData.create();

    public DomainRouteData() {

    }

    public DomainRouteData(DomainRouteData other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DomainRouteData self;
        self = new DomainRouteData();
        self.clear();
        return self;
    }

    public void clear() {
        name = "";
        routing_service_name = "";
        if (connection_1 != null) {
            connection_1.clear();
        }
        if (connection_2 != null) {
            connection_2.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DomainRouteData otherObj = (DomainRouteData)o;
        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(!routing_service_name.equals(otherObj.routing_service_name)) {
            return false;
        }
        if(!connection_1.equals(otherObj.connection_1)) {
            return false;
        }
        if(!connection_2.equals(otherObj.connection_2)) {
            return false;
        }

        return true;
    }

    /**
     * Plain sum of the member hashes, so equal samples hash equally, but swapping the two string
     * values leaves the hash unchanged too.
     */
    public int hashCode() {
        int __result = 0;
        __result += name.hashCode();
        __result += routing_service_name.hashCode();
        __result += connection_1.hashCode();
        __result += connection_2.hashCode();
        return __result;
    }

    /**
     * src must be a non-null DomainRouteData, otherwise the cast or the first field read throws.
     * Strings are shared, which is enough since they are immutable. Each connection is copied into
     * this sample's own object, and the returned reference is stored back.
     */
    public Object copy_from(Object src) {

        DomainRouteData typedSrc = (DomainRouteData) src;
        DomainRouteData typedDst = this;

        typedDst.name = typedSrc.name;
        typedDst.routing_service_name = typedSrc.routing_service_name;
        typedDst.connection_1 = (DomainRouteConnectionData) typedDst.connection_1.copy_from(typedSrc.connection_1);
        typedDst.connection_2 = (DomainRouteConnectionData) typedDst.connection_2.copy_from(typedSrc.connection_2);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc drops the heading line. Members sit one indent level deeper: indent 0 gives the
     * heading at level 0 and each member at level 1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("name: ").append(name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("routing_service_name: ").append(routing_service_name).append("\n");
        strBuffer.append(connection_1.toString("connection_1 ", indent+1));
        strBuffer.append(connection_2.toString("connection_2 ", indent+1));

        return strBuffer.toString();
    }

}
