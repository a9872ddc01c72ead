// Stand-in for the DDS middleware: its builtin data type DDSSecurity::StructuredDataMapEntry, written in the style of the generated types.
package com.lornevex.legacy.DDSSecurity;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class StructuredDataMapEntry implements Copyable, Serializable {

    public String key = "";
    public NameValuePairSeq pairs = new NameValuePairSeq((64));

    public StructuredDataMapEntry() {

    }

    public StructuredDataMapEntry(StructuredDataMapEntry other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        StructuredDataMapEntry self;
        self = new StructuredDataMapEntry();
        self.clear();
        return self;
    }

    public void clear() {
        key = "";
        if (pairs != null) {
            pairs.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        StructuredDataMapEntry otherObj = (StructuredDataMapEntry)o;
        if(!key.equals(otherObj.key)) {
            return false;
        }
        if(!pairs.equals(otherObj.pairs)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += key.hashCode();
        __result += pairs.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        StructuredDataMapEntry typedSrc = (StructuredDataMapEntry) src;
        StructuredDataMapEntry typedDst = this;

        typedDst.key = typedSrc.key;
        typedDst.pairs.copy_from(typedSrc.pairs);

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
        strBuffer.append("key: ").append(key).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("pairs:\n");
        for (int i = 0; i < pairs.size(); i++) {
            strBuffer.append(((NameValuePair) pairs.get(i)).toString("[" + i + "]", indent+2));
        }

        return strBuffer.toString();
    }

}
