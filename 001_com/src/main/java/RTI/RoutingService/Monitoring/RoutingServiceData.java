/*
 * Holds one monitoring record: three names, a nested administration record, a host name and two
 * int ids. It comes with helpers to reset, compare, hash, deep-copy and print the record. create()
 * and clear() produce the empty state that the type support and sequence code start from.
 * copy_from fills an existing object in place, so pooled samples can be reused without new
 * allocations.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RoutingServiceData implements Copyable, Serializable {

    public String name = "";
    public String routing_service_name = "";
    public String group_name = "";
    /**
     * Built through the nested type's factory so a new record never starts with a null
     * administration; create() returns Object, hence the cast.
     */
    public RoutingServiceAdministrationData administration = (RoutingServiceAdministrationData) RoutingServiceAdministrationData.create();
    public String host_name = "";
    public int host_id = 0;
    public int app_id = 0;

    public RoutingServiceData() {

    }

    /**
     * Starts from the field defaults, then copy_from overwrites every field from other; a null
     * other throws NullPointerException.
     */
    public RoutingServiceData(RoutingServiceData other) {
        this();
        copy_from(other);
    }

    /**
     * Returns Object rather than the concrete type, so callers cast; clear() sets the same values
     * the field initializers already gave.
     */
    public static Object create() {
        RoutingServiceData self;
        self = new RoutingServiceData();
        self.clear();
        return self;
    }

    /**
     * Resets fields in place instead of allocating. The administration record is cleared, not
     * replaced, and the null check keeps a record whose administration was set to null from
     * failing here.
     */
    public void clear() {
        name = "";
        routing_service_name = "";
        group_name = "";
        if (administration != null) {
            administration.clear();
        }
        host_name = "";
        host_id = 0;
        app_id = 0;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * RoutingServiceData; every field, the nested record included, must match.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RoutingServiceData otherObj = (RoutingServiceData)o;
        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(!routing_service_name.equals(otherObj.routing_service_name)) {
            return false;
        }
        if(!group_name.equals(otherObj.group_name)) {
            return false;
        }
        if(!administration.equals(otherObj.administration)) {
            return false;
        }
        if(!host_name.equals(otherObj.host_name)) {
            return false;
        }
        if(host_id != otherObj.host_id) {
            return false;
        }
        if(app_id != otherObj.app_id) {
            return false;
        }

        return true;
    }

    /**
     * Sums the field hashes, so records that are equal under equals always get the same hash;
     * field order does not change the sum.
     */
    public int hashCode() {
        int __result = 0;
        __result += name.hashCode();
        __result += routing_service_name.hashCode();
        __result += group_name.hashCode();
        __result += administration.hashCode();
        __result += host_name.hashCode();
        __result += (int) host_id;
        __result += (int) app_id;
        return __result;
    }

    /**
     * Strings are shared, which is enough because they are immutable; the administration record is
     * filled in place through its own copy_from. Anything other than a RoutingServiceData throws
     * ClassCastException, and the method returns this for chaining.
     */
    public Object copy_from(Object src) {

        RoutingServiceData typedSrc = (RoutingServiceData) src;
        RoutingServiceData typedDst = this;

        typedDst.name = typedSrc.name;
        typedDst.routing_service_name = typedSrc.routing_service_name;
        typedDst.group_name = typedSrc.group_name;
        typedDst.administration = (RoutingServiceAdministrationData) typedDst.administration.copy_from(typedSrc.administration);
        typedDst.host_name = typedSrc.host_name;
        typedDst.host_id = typedSrc.host_id;
        typedDst.app_id = typedSrc.app_id;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc omits the heading line; toString() passes "", so a bare ":" line still prints at
     * indent 0. Each field goes one level deeper than the heading, and the administration record
     * prints its own block at that level.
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
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("group_name: ").append(group_name).append("\n");
        strBuffer.append(administration.toString("administration ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("host_name: ").append(host_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("host_id: ").append(host_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("app_id: ").append(app_id).append("\n");

        return strBuffer.toString();
    }

}
