/*
 * Holds one administrative command request as public fields, together with the value operations
 * the serialisation plugin and the sequence type rely on: reset, member-wise equality and hashing,
 * copying from another request, and an indented text dump. New samples come from create(), which
 * returns a cleared instance, or from the copy constructor, which fills a fresh object through
 * copy_from. The nested service, action and octet_body values do their own hashing and printing,
 * and octet_body also does its own equality, clearing and copying.
 */
package RTI.Service.Admin;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class CommandRequest implements Copyable, Serializable {

    public int instance_id = 0;
    /**
     * Compared with != in equals, so two requests match on this member only when they hold the
     * same reference.
     */
    public ServiceKind service = ServiceKind.create();
    public String service_name = "";
    public String application_name = "";
    public CommandActionKind action = CommandActionKind.create();
    public String resource_identifier = "";
    public String string_body = "";
    /**
     * Unlike the other fields, this object is kept across clear() and copy_from. clear() empties
     * it in place, and copy_from copies into it.
     */
    public OctetBody octet_body = (OctetBody) OctetBody.create();

    public CommandRequest() {

    }

    /**
     * this() runs the field initialisers first, so octet_body already exists when copy_from copies
     * into it.
     */
    public CommandRequest(CommandRequest other) {
        this();
        copy_from(other);
    }

    /**
     * Returned as Object to fit the factory shape that CommandRequestSeq and the type plugin call.
     */
    public static Object create() {
        CommandRequest self;
        self = new CommandRequest();
        self.clear();
        return self;
    }

    /**
     * octet_body is emptied in place rather than replaced. The null check lets clear() run even
     * after a caller has set that field to null.
     */
    public void clear() {
        instance_id = 0;
        service = ServiceKind.create();
        service_name = "";
        application_name = "";
        action = CommandActionKind.create();
        resource_identifier = "";
        string_body = "";
        if (octet_body != null) {
            octet_body.clear();
        }
    }

    /**
     * A different runtime class, subclasses included, is never equal. Strings and octet_body are
     * compared by value, while service and action are compared by reference.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        CommandRequest otherObj = (CommandRequest)o;
        if(instance_id != otherObj.instance_id) {
            return false;
        }
        if(service != otherObj.service) {
            return false;
        }
        if(!service_name.equals(otherObj.service_name)) {
            return false;
        }
        if(!application_name.equals(otherObj.application_name)) {
            return false;
        }
        if(action != otherObj.action) {
            return false;
        }
        if(!resource_identifier.equals(otherObj.resource_identifier)) {
            return false;
        }
        if(!string_body.equals(otherObj.string_body)) {
            return false;
        }
        if(!octet_body.equals(otherObj.octet_body)) {
            return false;
        }

        return true;
    }

    /**
     * Sums the member hashes, so member order has no effect and int overflow simply wraps.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int) instance_id;
        __result += service.hashCode();
        __result += service_name.hashCode();
        __result += application_name.hashCode();
        __result += action.hashCode();
        __result += resource_identifier.hashCode();
        __result += string_body.hashCode();
        __result += octet_body.hashCode();
        return __result;
    }

    /**
     * The cast throws ClassCastException for any other type. Strings, service and action are
     * assigned by reference. octet_body is copied into the destination's own object and the result
     * is stored back. Returns this.
     */
    public Object copy_from(Object src) {

        CommandRequest typedSrc = (CommandRequest) src;
        CommandRequest typedDst = this;

        typedDst.instance_id = typedSrc.instance_id;
        typedDst.service = typedSrc.service;
        typedDst.service_name = typedSrc.service_name;
        typedDst.application_name = typedSrc.application_name;
        typedDst.action = typedSrc.action;
        typedDst.resource_identifier = typedSrc.resource_identifier;
        typedDst.string_body = typedSrc.string_body;
        typedDst.octet_body = (OctetBody) typedDst.octet_body.copy_from(typedSrc.octet_body);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the heading line, and the fields are indented one level deeper than the
     * heading. For example, toString() passes "" and 0, which gives a bare ":" line followed by
     * fields at indent 1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("instance_id: ").append(instance_id).append("\n");
        strBuffer.append(service.toString("service ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("service_name: ").append(service_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("application_name: ").append(application_name).append("\n");
        strBuffer.append(action.toString("action ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("resource_identifier: ").append(resource_identifier).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("string_body: ").append(string_body).append("\n");
        strBuffer.append(octet_body.toString("octet_body ", indent+1));

        return strBuffer.toString();
    }

}
