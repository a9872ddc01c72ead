// Stand-in for the DDS middleware: its builtin data type DDSSecurity::BuiltinLoggingType, written in the style of the generated types.
package com.lornevex.legacy.DDSSecurity;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class BuiltinLoggingType implements Copyable, Serializable {

    public LoggingLevel severity = LoggingLevel.create();
    public Time_t timestamp = (Time_t) Time_t.create();
    public String hostname = "";
    public String hostip = "";
    public String appname = "";
    public String procid = "";
    public String msgid = "";
    public String message = "";
    public StructuredDataMapEntrySeq structured_data = new StructuredDataMapEntrySeq((64));

    public BuiltinLoggingType() {

    }

    public BuiltinLoggingType(BuiltinLoggingType other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        BuiltinLoggingType self;
        self = new BuiltinLoggingType();
        self.clear();
        return self;
    }

    public void clear() {
        severity = LoggingLevel.create();
        if (timestamp != null) {
            timestamp.clear();
        }
        hostname = "";
        hostip = "";
        appname = "";
        procid = "";
        msgid = "";
        message = "";
        if (structured_data != null) {
            structured_data.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        BuiltinLoggingType otherObj = (BuiltinLoggingType)o;
        if(severity != otherObj.severity) {
            return false;
        }
        if(!timestamp.equals(otherObj.timestamp)) {
            return false;
        }
        if(!hostname.equals(otherObj.hostname)) {
            return false;
        }
        if(!hostip.equals(otherObj.hostip)) {
            return false;
        }
        if(!appname.equals(otherObj.appname)) {
            return false;
        }
        if(!procid.equals(otherObj.procid)) {
            return false;
        }
        if(!msgid.equals(otherObj.msgid)) {
            return false;
        }
        if(!message.equals(otherObj.message)) {
            return false;
        }
        if(!structured_data.equals(otherObj.structured_data)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += severity.hashCode();
        __result += timestamp.hashCode();
        __result += hostname.hashCode();
        __result += hostip.hashCode();
        __result += appname.hashCode();
        __result += procid.hashCode();
        __result += msgid.hashCode();
        __result += message.hashCode();
        __result += structured_data.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        BuiltinLoggingType typedSrc = (BuiltinLoggingType) src;
        BuiltinLoggingType typedDst = this;

        typedDst.severity = typedSrc.severity;
        typedDst.timestamp = (Time_t) typedDst.timestamp.copy_from(typedSrc.timestamp);
        typedDst.hostname = typedSrc.hostname;
        typedDst.hostip = typedSrc.hostip;
        typedDst.appname = typedSrc.appname;
        typedDst.procid = typedSrc.procid;
        typedDst.msgid = typedSrc.msgid;
        typedDst.message = typedSrc.message;
        typedDst.structured_data.copy_from(typedSrc.structured_data);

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

        strBuffer.append(severity.toString("severity ", indent+1));
        strBuffer.append(timestamp.toString("timestamp ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("hostname: ").append(hostname).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("hostip: ").append(hostip).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("appname: ").append(appname).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("procid: ").append(procid).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("msgid: ").append(msgid).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("message: ").append(message).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("structured_data:\n");
        for (int i = 0; i < structured_data.size(); i++) {
            strBuffer.append(((StructuredDataMapEntry) structured_data.get(i)).toString("[" + i + "]", indent+2));
        }

        return strBuffer.toString();
    }

}
