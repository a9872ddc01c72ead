// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::PublisherEvent, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class PublisherEvent implements Copyable, Serializable {

    public GUID_t dds_guid = null;
    public PresentationQosPolicy qos_presentation = null;
    public PartitionQosPolicy qos_partition = null;
    public GroupDataQosPolicy qos_group_data = null;

    public PublisherEvent() {

    }

    public PublisherEvent(PublisherEvent other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        PublisherEvent self;
        self = new PublisherEvent();
        self.clear();
        return self;
    }

    public void clear() {
        dds_guid = null;
        qos_presentation = null;
        qos_partition = null;
        qos_group_data = null;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        PublisherEvent otherObj = (PublisherEvent)o;
        if(!java.util.Objects.equals(dds_guid, otherObj.dds_guid)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_presentation, otherObj.qos_presentation)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_partition, otherObj.qos_partition)) {
            return false;
        }
        if(!java.util.Objects.equals(qos_group_data, otherObj.qos_group_data)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += java.util.Objects.hashCode(dds_guid);
        __result += java.util.Objects.hashCode(qos_presentation);
        __result += java.util.Objects.hashCode(qos_partition);
        __result += java.util.Objects.hashCode(qos_group_data);
        return __result;
    }

    public Object copy_from(Object src) {

        PublisherEvent typedSrc = (PublisherEvent) src;
        PublisherEvent typedDst = this;

        if (typedSrc.dds_guid == null) {
            typedDst.dds_guid = null;
        } else {
            if (typedDst.dds_guid == null) {
                typedDst.dds_guid = (GUID_t) GUID_t.create();
            }
            typedDst.dds_guid.copy_from(typedSrc.dds_guid);
        }
        if (typedSrc.qos_presentation == null) {
            typedDst.qos_presentation = null;
        } else {
            if (typedDst.qos_presentation == null) {
                typedDst.qos_presentation = (PresentationQosPolicy) PresentationQosPolicy.create();
            }
            typedDst.qos_presentation.copy_from(typedSrc.qos_presentation);
        }
        if (typedSrc.qos_partition == null) {
            typedDst.qos_partition = null;
        } else {
            if (typedDst.qos_partition == null) {
                typedDst.qos_partition = (PartitionQosPolicy) PartitionQosPolicy.create();
            }
            typedDst.qos_partition.copy_from(typedSrc.qos_partition);
        }
        if (typedSrc.qos_group_data == null) {
            typedDst.qos_group_data = null;
        } else {
            if (typedDst.qos_group_data == null) {
                typedDst.qos_group_data = (GroupDataQosPolicy) GroupDataQosPolicy.create();
            }
            typedDst.qos_group_data.copy_from(typedSrc.qos_group_data);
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
        strBuffer.append("dds_guid: ").append(dds_guid).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_presentation: ").append(qos_presentation).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_partition: ").append(qos_partition).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_group_data: ").append(qos_group_data).append("\n");

        return strBuffer.toString();
    }

}
