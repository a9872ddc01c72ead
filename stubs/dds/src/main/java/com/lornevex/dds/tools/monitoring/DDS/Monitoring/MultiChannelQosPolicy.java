// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::MultiChannelQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class MultiChannelQosPolicy implements Copyable, Serializable {

    public ChannelSettings_tSeq channels = new ChannelSettings_tSeq((16));
    public String filter_name = "";

    public MultiChannelQosPolicy() {

    }

    public MultiChannelQosPolicy(MultiChannelQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        MultiChannelQosPolicy self;
        self = new MultiChannelQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        if (channels != null) {
            channels.clear();
        }
        filter_name = "";
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        MultiChannelQosPolicy otherObj = (MultiChannelQosPolicy)o;
        if(!channels.equals(otherObj.channels)) {
            return false;
        }
        if(!filter_name.equals(otherObj.filter_name)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += channels.hashCode();
        __result += filter_name.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        MultiChannelQosPolicy typedSrc = (MultiChannelQosPolicy) src;
        MultiChannelQosPolicy typedDst = this;

        typedDst.channels.copy_from(typedSrc.channels);
        typedDst.filter_name = typedSrc.filter_name;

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
        strBuffer.append("channels:\n");
        for (int i = 0; i < channels.size(); i++) {
            strBuffer.append(((ChannelSettings_t) channels.get(i)).toString("[" + i + "]", indent+2));
        }
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("filter_name: ").append(filter_name).append("\n");

        return strBuffer.toString();
    }

}
