// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::Event, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class Event implements Copyable, Serializable {

    public GUID_t resource_guid = (GUID_t) GUID_t.create();
    public EventValue value = (EventValue) EventValue.create();

    public Event() {

    }

    public Event(Event other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        Event self;
        self = new Event();
        self.clear();
        return self;
    }

    public void clear() {
        if (resource_guid != null) {
            resource_guid.clear();
        }
        if (value != null) {
            value.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        Event otherObj = (Event)o;
        if(!resource_guid.equals(otherObj.resource_guid)) {
            return false;
        }
        if(!value.equals(otherObj.value)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += resource_guid.hashCode();
        __result += value.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        Event typedSrc = (Event) src;
        Event typedDst = this;

        typedDst.resource_guid = (GUID_t) typedDst.resource_guid.copy_from(typedSrc.resource_guid);
        typedDst.value = (EventValue) typedDst.value.copy_from(typedSrc.value);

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

        strBuffer.append(resource_guid.toString("resource_guid ", indent+1));
        strBuffer.append(value.toString("value ", indent+1));

        return strBuffer.toString();
    }

}
