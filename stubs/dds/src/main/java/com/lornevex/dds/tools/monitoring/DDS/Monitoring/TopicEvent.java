// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::TopicEvent, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class TopicEvent implements Copyable, Serializable {

    public TopicDataQosPolicy qos_topic_data = null;

    public TopicEvent() {

    }

    public TopicEvent(TopicEvent other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        TopicEvent self;
        self = new TopicEvent();
        self.clear();
        return self;
    }

    public void clear() {
        qos_topic_data = null;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        TopicEvent otherObj = (TopicEvent)o;
        if(!java.util.Objects.equals(qos_topic_data, otherObj.qos_topic_data)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += java.util.Objects.hashCode(qos_topic_data);
        return __result;
    }

    public Object copy_from(Object src) {

        TopicEvent typedSrc = (TopicEvent) src;
        TopicEvent typedDst = this;

        if (typedSrc.qos_topic_data == null) {
            typedDst.qos_topic_data = null;
        } else {
            if (typedDst.qos_topic_data == null) {
                typedDst.qos_topic_data = (TopicDataQosPolicy) TopicDataQosPolicy.create();
            }
            typedDst.qos_topic_data.copy_from(typedSrc.qos_topic_data);
        }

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
        strBuffer.append("qos_topic_data: ").append(qos_topic_data).append("\n");

        return strBuffer.toString();
    }

}
