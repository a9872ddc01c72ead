/*
 * Holds a route's monitoring configuration sample: the inherited entity configuration plus an
 * auto_route_guid. Its clear, copy, equality, hashing and indented text output each call the
 * superclass first and then handle the guid. create() and copy_from give the sequence class and
 * the type plugin a cleared or copied instance to fill.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RouteConfig extends RTI.Service.Monitoring.EntityConfig {

    /**
     * Starts as a fresh ResourceGuid so clear, equals, hashCode and toString can call through it
     * directly; copy_from copies into this existing object rather than replacing it with the
     * source's.
     */
    public RTI.Service.Monitoring.ResourceGuid auto_route_guid = (RTI.Service.Monitoring.ResourceGuid) RTI.Service.Monitoring.ResourceGuid.create();

    public RouteConfig() {

    }

    public RouteConfig(RouteConfig other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        RouteConfig self;
        self = new RouteConfig();
        // Clears the new sample so every member holds its cleared value before it is handed out;
        // the plain constructor skips this step.
        self.clear();
        return self;
    }

    public void clear() {
        super.clear();
        if (auto_route_guid != null) {
            auto_route_guid.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires an exact class match, so an instance of a subclass never equals a plain
        // RouteConfig.
        if(getClass() != o.getClass()) {
            return false;
        }

        RouteConfig otherObj = (RouteConfig)o;
        if(!super.equals(o)) {
            return false;
        }
        if(!auto_route_guid.equals(otherObj.auto_route_guid)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = super.hashCode();
        // Adds the guid hash to the superclass hash, so two samples that are equal under equals
        // give the same result.
        __result += auto_route_guid.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        RouteConfig typedSrc = (RouteConfig) src;
        RouteConfig typedDst = this;
        // src must be a RouteConfig, or the cast above throws; inherited members are copied before
        // the guid.
        super.copy_from(src);

        // Keeps whatever object the guid's copy_from returns as the new guid.
        typedDst.auto_route_guid = (RTI.Service.Monitoring.ResourceGuid) typedDst.auto_route_guid.copy_from(typedSrc.auto_route_guid);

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

        // Passes null so the superclass prints no heading line of its own; the guid follows one
        // indent level deeper.
        strBuffer.append(super.toString(null, indent));
        strBuffer.append(auto_route_guid.toString("auto_route_guid ", indent+1));

        return strBuffer.toString();
    }

}
