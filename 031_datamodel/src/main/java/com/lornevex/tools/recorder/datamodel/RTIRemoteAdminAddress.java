/*
 * A value object holding three int identifiers. create() hands out a zeroed instance, and
 * equality, hashing and copying all compare or move those three fields. toString renders them as
 * indented text.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RTIRemoteAdminAddress implements Copyable, Serializable {

    public int host_id = 0;
    public int app_id = 0;
    public int instance_id = 0;

    public RTIRemoteAdminAddress() {

    }

    /**
     * Routes through copy_from, so a null other throws NullPointerException.
     */
    public RTIRemoteAdminAddress(RTIRemoteAdminAddress other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        RTIRemoteAdminAddress self;
        self = new RTIRemoteAdminAddress();
        self.clear();
        return self;
    }

    public void clear() {
        host_id = 0;
        app_id = 0;
        instance_id = 0;
    }

    /**
     * Comparing getClass means a subclass instance never equals an RTIRemoteAdminAddress, even
     * with the same ids.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RTIRemoteAdminAddress otherObj = (RTIRemoteAdminAddress)o;
        if(host_id != otherObj.host_id) {
            return false;
        }
        if(app_id != otherObj.app_id) {
            return false;
        }
        if(instance_id != otherObj.instance_id) {
            return false;
        }

        return true;
    }

    /**
     * A plain sum of the ids, so equal objects hash equally but permuted ids collide: (1,2,3) and
     * (3,2,1) both give 6. Overflow wraps silently.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int) host_id;
        __result += (int) app_id;
        __result += (int) instance_id;
        return __result;
    }

    /**
     * The cast throws ClassCastException for other types. Returning this lets copy_data hand back
     * the destination.
     */
    public Object copy_from(Object src) {

        RTIRemoteAdminAddress typedSrc = (RTIRemoteAdminAddress) src;
        RTIRemoteAdminAddress typedDst = this;

        typedDst.host_id = typedSrc.host_id;
        typedDst.app_id = typedSrc.app_id;
        typedDst.instance_id = typedSrc.instance_id;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc leaves out the heading line, and the fields print one indent level deeper.
     * toString() passes an empty desc, so its output still opens with a bare ':' line.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("host_id: ").append(host_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("app_id: ").append(app_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("instance_id: ").append(instance_id).append("\n");

        return strBuffer.toString();
    }

}
