/*
 * Binds availability settings: a flag for required subscriptions, two DurationAuto waiting times
 * for data and endpoint availability, and an EndpointGroupSeq of required matched endpoint groups.
 * The empty propOrder lets the four elements arrive in any order, and each one left out of the XML
 * stays null.
 */
package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "availabilityQosPolicy", propOrder = {

})
public class AvailabilityQosPolicy {

    // No defaultValue is declared, so a missing element leaves this null rather than false.
    @XmlElement(name = "enable_required_subscriptions")
    protected Boolean enableRequiredSubscriptions;
    @XmlElement(name = "max_data_availability_waiting_time")
    protected DurationAuto maxDataAvailabilityWaitingTime;
    @XmlElement(name = "max_endpoint_availability_waiting_time")
    protected DurationAuto maxEndpointAvailabilityWaitingTime;
    // The getter returns this sequence object as stored, so changes made through it alter this
    // policy.
    @XmlElement(name = "required_matched_endpoint_groups")
    protected EndpointGroupSeq requiredMatchedEndpointGroups;

    public Boolean isEnableRequiredSubscriptions() {
        return enableRequiredSubscriptions;
    }

    public void setEnableRequiredSubscriptions(Boolean value) {
        this.enableRequiredSubscriptions = value;
    }

    public DurationAuto getMaxDataAvailabilityWaitingTime() {
        return maxDataAvailabilityWaitingTime;
    }

    public void setMaxDataAvailabilityWaitingTime(DurationAuto value) {
        this.maxDataAvailabilityWaitingTime = value;
    }

    public DurationAuto getMaxEndpointAvailabilityWaitingTime() {
        return maxEndpointAvailabilityWaitingTime;
    }

    public void setMaxEndpointAvailabilityWaitingTime(DurationAuto value) {
        this.maxEndpointAvailabilityWaitingTime = value;
    }

    public EndpointGroupSeq getRequiredMatchedEndpointGroups() {
        return requiredMatchedEndpointGroups;
    }

    public void setRequiredMatchedEndpointGroups(EndpointGroupSeq value) {
        this.requiredMatchedEndpointGroups = value;
    }

}
