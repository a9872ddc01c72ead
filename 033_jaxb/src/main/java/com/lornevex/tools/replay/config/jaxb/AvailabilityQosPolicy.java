/*
 * Collects the availability settings: a switch for required subscriptions, two maximum waiting
 * times and a sequence of endpoint groups that must be matched. All four elements are optional and
 * unordered, and each getter returns null when its element is missing. The waiting times are bound
 * to DurationAuto values.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "availabilityQosPolicy", propOrder = {})
public class AvailabilityQosPolicy {

    // A boxed Boolean, so there are three states: true, false and null when the element is
    // missing.
    @XmlElement(name = "enable_required_subscriptions")
    protected Boolean enableRequiredSubscriptions;
    @XmlElement(name = "max_data_availability_waiting_time")
    protected DurationAuto maxDataAvailabilityWaitingTime;
    @XmlElement(name = "max_endpoint_availability_waiting_time")
    protected DurationAuto maxEndpointAvailabilityWaitingTime;
    // The groups come wrapped in one sequence object, not a list on this class, so an absent
    // element gives null rather than an empty sequence.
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
