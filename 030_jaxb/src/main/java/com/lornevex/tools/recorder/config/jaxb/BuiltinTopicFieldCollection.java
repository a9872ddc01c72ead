/*
 * Holds one FieldCollection for each of three built-in topics: DCPSParticipant, DCPSPublication
 * and DCPSSubscription. Unlike the types with an empty propOrder, the order here is listed, so
 * JAXB writes the three elements in that order.
 */
package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BuiltinTopicFieldCollection", propOrder = {
    "dcpsParticipantTopic",
    "dcpsPublicationTopic",
    "dcpsSubscriptionTopic"
})
public class BuiltinTopicFieldCollection {

    // The XML name keeps its mixed case and underscore, so input must spell DCPSParticipant_topic
    // exactly.
    @XmlElement(name = "DCPSParticipant_topic")
    protected FieldCollection dcpsParticipantTopic;
    @XmlElement(name = "DCPSPublication_topic")
    protected FieldCollection dcpsPublicationTopic;
    @XmlElement(name = "DCPSSubscription_topic")
    protected FieldCollection dcpsSubscriptionTopic;

    // Accessor names use the upper-case DCPS prefix while the field is lowercase; JAXB binds
    // through the fields, so it never calls these accessors.
    public FieldCollection getDCPSParticipantTopic() {
        return dcpsParticipantTopic;
    }

    public void setDCPSParticipantTopic(FieldCollection value) {
        this.dcpsParticipantTopic = value;
    }

    public FieldCollection getDCPSPublicationTopic() {
        return dcpsPublicationTopic;
    }

    public void setDCPSPublicationTopic(FieldCollection value) {
        this.dcpsPublicationTopic = value;
    }

    public FieldCollection getDCPSSubscriptionTopic() {
        return dcpsSubscriptionTopic;
    }

    public void setDCPSSubscriptionTopic(FieldCollection value) {
        this.dcpsSubscriptionTopic = value;
    }

}
