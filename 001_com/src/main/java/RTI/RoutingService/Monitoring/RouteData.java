/*
 * Holds one route's monitoring sample as public fields: five names, a paused flag, nested input
 * and output parts, and four propagation and publishing flags. create() and clear() reset every
 * field to its default, and copy_from overwrites this object from another in place. equals,
 * hashCode and toString all walk the fields in declaration order, the same order the type support
 * uses for member ids 0 to 11. The nested input and output objects are created with the sample,
 * and clear and copy_from work through those existing objects, so every method except clear
 * expects them to be non-null.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RouteData implements Copyable, Serializable {

    public String name = "";
    public String routing_service_name = "";
    public String domain_route_name = "";
    public String session_name = "";
    public String auto_route_name = "";
    public boolean paused = false;
    /**
     * Built through the nested type's own create(), so it starts cleared. copy_from, equals,
     * hashCode and toString use it without a null check; only clear checks for null.
     */
    public RouteInputData input = (RouteInputData) RouteInputData.create();
    public RouteOutputData output = (RouteOutputData) RouteOutputData.create();
    public boolean propagate_dispose = false;
    public boolean propagate_unregister = false;
    public boolean publish_with_original_info = false;
    public boolean publish_with_original_timestamp = false;

    public RouteData() {

    }

    /**
     * Starts from the field defaults, then takes every field of other through copy_from. A null
     * other fails with a NullPointerException when copy_from reads its fields.
     */
    public RouteData(RouteData other) {
        this();
        copy_from(other);
    }

    /**
     * Factory used by the sequence and the type support. It returns Object to fit their untyped
     * create calls, so callers must cast. clear() runs after construction so that the nested input
     * and output parts are reset too.
     */
    public static Object create() {
        RouteData self;
        self = new RouteData();
        self.clear();
        return self;
    }

    /**
     * Restores the same values the field initializers give. The nested input and output objects
     * are kept and cleared in place rather than replaced, which is why they are null-checked here.
     */
    public void clear() {
        name = "";
        routing_service_name = "";
        domain_route_name = "";
        session_name = "";
        auto_route_name = "";
        paused = false;
        if (input != null) {
            input.clear();
        }
        if (output != null) {
            output.clear();
        }
        propagate_dispose = false;
        propagate_unregister = false;
        publish_with_original_info = false;
        publish_with_original_timestamp = false;
    }

    /**
     * Compares field by field in declaration order and returns false at the first difference.
     * Because of the getClass check, an instance of a subclass is never equal to a plain
     * RouteData, even when every field matches.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RouteData otherObj = (RouteData)o;
        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(!routing_service_name.equals(otherObj.routing_service_name)) {
            return false;
        }
        if(!domain_route_name.equals(otherObj.domain_route_name)) {
            return false;
        }
        if(!session_name.equals(otherObj.session_name)) {
            return false;
        }
        if(!auto_route_name.equals(otherObj.auto_route_name)) {
            return false;
        }
        if(paused != otherObj.paused) {
            return false;
        }
        if(!input.equals(otherObj.input)) {
            return false;
        }
        if(!output.equals(otherObj.output)) {
            return false;
        }
        if(propagate_dispose != otherObj.propagate_dispose) {
            return false;
        }
        if(propagate_unregister != otherObj.propagate_unregister) {
            return false;
        }
        if(publish_with_original_info != otherObj.publish_with_original_info) {
            return false;
        }
        if(publish_with_original_timestamp != otherObj.publish_with_original_timestamp) {
            return false;
        }

        return true;
    }

    /**
     * Adds up the field hashes plus 1 for each true flag, so equal samples always give equal sums,
     * as equals requires. A sum ignores which flag is set. For example, paused=true with
     * propagate_dispose=false hashes the same as paused=false with propagate_dispose=true.
     */
    public int hashCode() {
        int __result = 0;
        __result += name.hashCode();
        __result += routing_service_name.hashCode();
        __result += domain_route_name.hashCode();
        __result += session_name.hashCode();
        __result += auto_route_name.hashCode();
        __result += (paused == true) ? 1 : 0;
        __result += input.hashCode();
        __result += output.hashCode();
        __result += (propagate_dispose == true) ? 1 : 0;
        __result += (propagate_unregister == true) ? 1 : 0;
        __result += (publish_with_original_info == true) ? 1 : 0;
        __result += (publish_with_original_timestamp == true) ? 1 : 0;
        return __result;
    }

    /**
     * Overwrites this object from src and returns this. Strings are assigned by reference, which
     * is fine because Java strings are immutable. input and output are copied through their own
     * copy_from into the existing objects, and the result is stored back. A src that is not a
     * RouteData throws ClassCastException at the cast.
     */
    public Object copy_from(Object src) {

        RouteData typedSrc = (RouteData) src;
        RouteData typedDst = this;

        typedDst.name = typedSrc.name;
        typedDst.routing_service_name = typedSrc.routing_service_name;
        typedDst.domain_route_name = typedSrc.domain_route_name;
        typedDst.session_name = typedSrc.session_name;
        typedDst.auto_route_name = typedSrc.auto_route_name;
        typedDst.paused = typedSrc.paused;
        typedDst.input = (RouteInputData) typedDst.input.copy_from(typedSrc.input);
        typedDst.output = (RouteOutputData) typedDst.output.copy_from(typedSrc.output);
        typedDst.propagate_dispose = typedSrc.propagate_dispose;
        typedDst.propagate_unregister = typedSrc.propagate_unregister;
        typedDst.publish_with_original_info = typedSrc.publish_with_original_info;
        typedDst.publish_with_original_timestamp = typedSrc.publish_with_original_timestamp;

        return this;
    }

    /**
     * Passes a non-null description at indent 0, so the header line is always written.
     */
    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc leaves out the header line. Otherwise desc and a colon are printed at indent,
     * and each field follows on its own line at indent+1. The nested parts print themselves with
     * the descriptions "input " and "output " at indent+1, so their header lines line up with the
     * scalar fields.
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
        strBuffer.append("domain_route_name: ").append(domain_route_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("session_name: ").append(session_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("auto_route_name: ").append(auto_route_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("paused: ").append(paused).append("\n");
        strBuffer.append(input.toString("input ", indent+1));
        strBuffer.append(output.toString("output ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("propagate_dispose: ").append(propagate_dispose).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("propagate_unregister: ").append(propagate_unregister).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("publish_with_original_info: ").append(publish_with_original_info).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("publish_with_original_timestamp: ").append(publish_with_original_timestamp).append("\n");

        return strBuffer.toString();
    }

}
