/*
 * Holds a time as whole seconds plus nanoseconds in two public fields, with field-wise equality,
 * copying from another instance and an indented text form.
 */
package com.lornevex.tools.ddsinterface.utils;

import com.lornevex.dds.cdr.CdrHelper;

import java.io.Serializable;

/**
 * A point in time as seconds and nanoseconds, laid out like an IDL struct.
 */
public class Timestamp implements Serializable {

    public int sec = 0;
    public int nanosec = 0;

    public Timestamp() {

    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires an exact class match, so a subclass instance never equals a plain Timestamp.
        if(getClass() != o.getClass()) {
            return false;
        }

        Timestamp otherObj = (Timestamp)o;
        return sec == otherObj.sec && nanosec == otherObj.nanosec;
    }

    public int hashCode() {
        // Sums both fields, which stays consistent with equals; (1, 2) and (2, 1) both hash to 3.
        return sec + nanosec;
    }

    public Object copy_from(Object src) {
        Timestamp typedSrc = (Timestamp) src;
        sec = typedSrc.sec;
        nanosec = typedSrc.nanosec;
        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc omits the header line; the fields are always printed one level deeper than
        // indent.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("sec: ").append(sec).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("nanosec: ").append(nanosec).append("\n");

        return strBuffer.toString();
    }
}
