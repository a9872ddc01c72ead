/*
 * Plain data sample describing a session: three names, a count of enabled routes and a property
 * sequence. All fields are public. They are reset by clear, compared member by member in equals
 * and hashCode, and copied by copy_from, which both the copy constructor and the static create
 * factory rely on.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class SessionData implements Copyable, Serializable {

    public String name = "";
    public String routing_service_name = "";
    public String domain_route_name = "";
    public int enabled_route_count = 0;
    /**
     * Property sequence created with an initial maximum of 64 elements; copy_from and clear reuse
     * this instance rather than replacing it.
     */
    public PropertySeq property = new PropertySeq((64));

    public SessionData() {

    }

    public SessionData(SessionData other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        SessionData self;
        self = new SessionData();
        self.clear();
        return self;
    }

    public void clear() {
        name = "";
        routing_service_name = "";
        domain_route_name = "";
        enabled_route_count = 0;
        // The null check covers a property reference set to null through the public field; the
        // other fields are simply reassigned.
        if (property != null) {
            property.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Only objects of exactly this class compare equal, so a subclass instance never equals a
        // SessionData.
        if(getClass() != o.getClass()) {
            return false;
        }

        SessionData otherObj = (SessionData)o;
        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(!routing_service_name.equals(otherObj.routing_service_name)) {
            return false;
        }
        if(!domain_route_name.equals(otherObj.domain_route_name)) {
            return false;
        }
        if(enabled_route_count != otherObj.enabled_route_count) {
            return false;
        }
        if(!property.equals(otherObj.property)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Sum of the member hashes, so objects that are equal under equals get equal hashes; the
        // order of the fields does not affect the result.
        int __result = 0;
        __result += name.hashCode();
        __result += routing_service_name.hashCode();
        __result += domain_route_name.hashCode();
        __result += (int) enabled_route_count;
        __result += property.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        SessionData typedSrc = (SessionData) src;
        SessionData typedDst = this;

        // Strings are assigned by reference, since Java strings cannot change. property is filled
        // through its own copy_from, so this object keeps its own sequence instance.
        typedDst.name = typedSrc.name;
        typedDst.routing_service_name = typedSrc.routing_service_name;
        typedDst.domain_route_name = typedSrc.domain_route_name;
        typedDst.enabled_route_count = typedSrc.enabled_route_count;
        typedDst.property.copy_from(typedSrc.property);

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
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("routing_service_name: ").append(routing_service_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("domain_route_name: ").append(domain_route_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("enabled_route_count: ").append(enabled_route_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("property:\n");
        // Each property element prints two levels deeper under an index label such as [0].
        for (int i = 0; i < property.size(); i++) {
            strBuffer.append(((Property) property.get(i)).toString("[" + i + "]", indent+2));
        }

        return strBuffer.toString();
    }

}
