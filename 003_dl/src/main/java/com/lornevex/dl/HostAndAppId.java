/*
 * Holds two int identifiers as a mutable value that can copy itself, compare by content and print
 * itself with indentation. equals and hashCode use the same two fields, so equal objects hash
 * alike.
 */
package com.lornevex.dl;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class HostAndAppId implements Copyable, Serializable {

    public int rtps_host_id = 0;
    public int rtps_app_id = 0;

    public HostAndAppId() {

    }

    public HostAndAppId(HostAndAppId other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        HostAndAppId self;
        self = new HostAndAppId();
        self.clear();
        return self;
    }

    public void clear() {
        rtps_host_id = 0;
        rtps_app_id = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Exact class match: a subclass instance never equals a HostAndAppId, even with the same
        // fields.
        if(getClass() != o.getClass()) {
            return false;
        }

        HostAndAppId otherObj = (HostAndAppId)o;
        if(rtps_host_id != otherObj.rtps_host_id) {
            return false;
        }
        if(rtps_app_id != otherObj.rtps_app_id) {
            return false;
        }

        return true;
    }

    /**
     * Sum of the two fields, where int overflow simply wraps; (1, 2) and (2, 1) hash the same, and
     * equals still tells them apart.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int) rtps_host_id;
        __result += (int) rtps_app_id;
        return __result;
    }

    /**
     * A src of another type fails the cast with ClassCastException, and a null src fails on the
     * first field read.
     */
    public Object copy_from(Object src) {

        HostAndAppId typedSrc = (HostAndAppId) src;
        HostAndAppId typedDst = this;

        typedDst.rtps_host_id = typedSrc.rtps_host_id;
        typedDst.rtps_app_id = typedSrc.rtps_app_id;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc drops the heading line; otherwise each field is indented one level below it.
     * toString() passes an empty desc, so at indent 0 its output begins with a line holding only a
     * colon.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("rtps_host_id: ").append(rtps_host_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("rtps_app_id: ").append(rtps_app_id).append("\n");

        return strBuffer.toString();
    }

}
