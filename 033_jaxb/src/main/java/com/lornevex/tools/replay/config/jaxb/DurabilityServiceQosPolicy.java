/*
 * Holds durability-service settings bound from XML: a cleanup delay as a nested Duration, a
 * history kind and depth, and three resource limits. Each field is null until its element is read
 * or a setter is called, and no setter checks its value.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for type "durabilityServiceQosPolicy".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "durabilityServiceQosPolicy", propOrder = {
    
})
public class DurabilityServiceQosPolicy {

    @XmlElement(name = "service_cleanup_delay")
    protected Duration serviceCleanupDelay;
    // The getter does not apply the declared KEEP_LAST_HISTORY_QOS default: a null field comes
    // back as null.
    @XmlElement(name = "history_kind", defaultValue = "KEEP_LAST_HISTORY_QOS")
    @XmlSchemaType(name = "string")
    protected HistoryKind historyKind;
    // positiveInteger only shapes the schema; setHistoryDepth accepts zero, negative values or
    // null without complaint.
    @XmlElement(name = "history_depth")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger historyDepth;
    // The three limits are strings, not numbers, so their text passes through unparsed, and any
    // code that reads them must convert it and handle text that is not a number.
    @XmlElement(name = "max_samples")
    protected String maxSamples;
    @XmlElement(name = "max_instances")
    protected String maxInstances;
    @XmlElement(name = "max_samples_per_instance")
    protected String maxSamplesPerInstance;

    public Duration getServiceCleanupDelay() {
        return serviceCleanupDelay;
    }

    public void setServiceCleanupDelay(Duration value) {
        this.serviceCleanupDelay = value;
    }

    public HistoryKind getHistoryKind() {
        return historyKind;
    }

    public void setHistoryKind(HistoryKind value) {
        this.historyKind = value;
    }

    public BigInteger getHistoryDepth() {
        return historyDepth;
    }

    public void setHistoryDepth(BigInteger value) {
        this.historyDepth = value;
    }

    public String getMaxSamples() {
        return maxSamples;
    }

    public void setMaxSamples(String value) {
        this.maxSamples = value;
    }

    public String getMaxInstances() {
        return maxInstances;
    }

    public void setMaxInstances(String value) {
        this.maxInstances = value;
    }

    public String getMaxSamplesPerInstance() {
        return maxSamplesPerInstance;
    }

    public void setMaxSamplesPerInstance(String value) {
        this.maxSamplesPerInstance = value;
    }

}
