// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ChannelSettings_t, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ChannelSettings_t implements Copyable, Serializable {

    public TransportMulticastSettings_tSeq multicast_settings = new TransportMulticastSettings_tSeq((16));
    public String filter_expression = "";
    public int priority = 0;

    public ChannelSettings_t() {

    }

    public ChannelSettings_t(ChannelSettings_t other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ChannelSettings_t self;
        self = new ChannelSettings_t();
        self.clear();
        return self;
    }

    public void clear() {
        if (multicast_settings != null) {
            multicast_settings.clear();
        }
        filter_expression = "";
        priority = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ChannelSettings_t otherObj = (ChannelSettings_t)o;
        if(!multicast_settings.equals(otherObj.multicast_settings)) {
            return false;
        }
        if(!filter_expression.equals(otherObj.filter_expression)) {
            return false;
        }
        if(priority != otherObj.priority) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += multicast_settings.hashCode();
        __result += filter_expression.hashCode();
        __result += (int) priority;
        return __result;
    }

    public Object copy_from(Object src) {

        ChannelSettings_t typedSrc = (ChannelSettings_t) src;
        ChannelSettings_t typedDst = this;

        typedDst.multicast_settings.copy_from(typedSrc.multicast_settings);
        typedDst.filter_expression = typedSrc.filter_expression;
        typedDst.priority = typedSrc.priority;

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
        strBuffer.append("multicast_settings:\n");
        for (int i = 0; i < multicast_settings.size(); i++) {
            strBuffer.append(((TransportMulticastSettings_t) multicast_settings.get(i)).toString("[" + i + "]", indent+2));
        }
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("filter_expression: ").append(filter_expression).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("priority: ").append(priority).append("\n");

        return strBuffer.toString();
    }

}
