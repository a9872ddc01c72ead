// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::Resource, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class Resource implements Copyable, Serializable {

    public GUID_t guid = (GUID_t) GUID_t.create();
    public GUID_t user_resource_guid = (GUID_t) GUID_t.create();
    public GUID_t owner_guid = (GUID_t) GUID_t.create();
    public int class_id = 0;
    public String name = "";
    public GUID_tSeq required_guids = new GUID_tSeq((1024));

    public Resource() {

    }

    public Resource(Resource other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        Resource self;
        self = new Resource();
        self.clear();
        return self;
    }

    public void clear() {
        if (guid != null) {
            guid.clear();
        }
        if (user_resource_guid != null) {
            user_resource_guid.clear();
        }
        if (owner_guid != null) {
            owner_guid.clear();
        }
        class_id = 0;
        name = "";
        if (required_guids != null) {
            required_guids.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        Resource otherObj = (Resource)o;
        if(!guid.equals(otherObj.guid)) {
            return false;
        }
        if(!user_resource_guid.equals(otherObj.user_resource_guid)) {
            return false;
        }
        if(!owner_guid.equals(otherObj.owner_guid)) {
            return false;
        }
        if(class_id != otherObj.class_id) {
            return false;
        }
        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(!required_guids.equals(otherObj.required_guids)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += guid.hashCode();
        __result += user_resource_guid.hashCode();
        __result += owner_guid.hashCode();
        __result += (int) class_id;
        __result += name.hashCode();
        __result += required_guids.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        Resource typedSrc = (Resource) src;
        Resource typedDst = this;

        typedDst.guid = (GUID_t) typedDst.guid.copy_from(typedSrc.guid);
        typedDst.user_resource_guid = (GUID_t) typedDst.user_resource_guid.copy_from(typedSrc.user_resource_guid);
        typedDst.owner_guid = (GUID_t) typedDst.owner_guid.copy_from(typedSrc.owner_guid);
        typedDst.class_id = typedSrc.class_id;
        typedDst.name = typedSrc.name;
        typedDst.required_guids.copy_from(typedSrc.required_guids);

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

        strBuffer.append(guid.toString("guid ", indent+1));
        strBuffer.append(user_resource_guid.toString("user_resource_guid ", indent+1));
        strBuffer.append(owner_guid.toString("owner_guid ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("class_id: ").append(class_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("name: ").append(name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("required_guids:\n");
        for (int i = 0; i < required_guids.size(); i++) {
            strBuffer.append(((GUID_t) required_guids.get(i)).toString("[" + i + "]", indent+2));
        }

        return strBuffer.toString();
    }

}
