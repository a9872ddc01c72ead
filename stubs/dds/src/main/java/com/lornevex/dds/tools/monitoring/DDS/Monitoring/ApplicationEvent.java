// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ApplicationEvent, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ApplicationEvent implements Copyable, Serializable {

    public String hostname = null;
    public Long process_id = null;

    public ApplicationEvent() {

    }

    public ApplicationEvent(ApplicationEvent other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ApplicationEvent self;
        self = new ApplicationEvent();
        self.clear();
        return self;
    }

    public void clear() {
        hostname = null;
        process_id = null;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ApplicationEvent otherObj = (ApplicationEvent)o;
        if(!java.util.Objects.equals(hostname, otherObj.hostname)) {
            return false;
        }
        if(!java.util.Objects.equals(process_id, otherObj.process_id)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += java.util.Objects.hashCode(hostname);
        __result += java.util.Objects.hashCode(process_id);
        return __result;
    }

    public Object copy_from(Object src) {

        ApplicationEvent typedSrc = (ApplicationEvent) src;
        ApplicationEvent typedDst = this;

        typedDst.hostname = typedSrc.hostname;
        typedDst.process_id = typedSrc.process_id;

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
        strBuffer.append("hostname: ").append(hostname).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("process_id: ").append(process_id).append("\n");

        return strBuffer.toString();
    }

}
