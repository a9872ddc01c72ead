// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::Tag, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class Tag implements Copyable, Serializable {

    public String name = "";
    public String value = "";

    public Tag() {

    }

    public Tag(Tag other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        Tag self;
        self = new Tag();
        self.clear();
        return self;
    }

    public void clear() {
        name = "";
        value = "";
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        Tag otherObj = (Tag)o;
        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(!value.equals(otherObj.value)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += name.hashCode();
        __result += value.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        Tag typedSrc = (Tag) src;
        Tag typedDst = this;

        typedDst.name = typedSrc.name;
        typedDst.value = typedSrc.value;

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
        strBuffer.append("value: ").append(value).append("\n");

        return strBuffer.toString();
    }

}
