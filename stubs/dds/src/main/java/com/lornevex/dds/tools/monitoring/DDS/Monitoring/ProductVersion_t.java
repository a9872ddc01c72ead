// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ProductVersion_t, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ProductVersion_t implements Copyable, Serializable {

    public char major = (char) 0;
    public char minor = (char) 0;
    public char release = (char) 0;
    public char revision = (char) 0;

    public ProductVersion_t() {

    }

    public ProductVersion_t(ProductVersion_t other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ProductVersion_t self;
        self = new ProductVersion_t();
        self.clear();
        return self;
    }

    public void clear() {
        major = (char) 0;
        minor = (char) 0;
        release = (char) 0;
        revision = (char) 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ProductVersion_t otherObj = (ProductVersion_t)o;
        if(major != otherObj.major) {
            return false;
        }
        if(minor != otherObj.minor) {
            return false;
        }
        if(release != otherObj.release) {
            return false;
        }
        if(revision != otherObj.revision) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += (int) major;
        __result += (int) minor;
        __result += (int) release;
        __result += (int) revision;
        return __result;
    }

    public Object copy_from(Object src) {

        ProductVersion_t typedSrc = (ProductVersion_t) src;
        ProductVersion_t typedDst = this;

        typedDst.major = typedSrc.major;
        typedDst.minor = typedSrc.minor;
        typedDst.release = typedSrc.release;
        typedDst.revision = typedSrc.revision;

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
        strBuffer.append("major: ").append(major).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("minor: ").append(minor).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("release: ").append(release).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("revision: ").append(revision).append("\n");

        return strBuffer.toString();
    }

}
