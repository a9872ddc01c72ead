package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Durability service QoS setting.
 *             
 * 
 * <p>Java class for durabilityServiceQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "durabilityServiceQosPolicy", propOrder = {

})
public class DurabilityServiceQosPolicy {

    // Null when absent; seconds and nanoseconds stay as strings inside Duration.
    @XmlElement(name = "service_cleanup_delay")
    protected Duration serviceCleanupDelay;
    // The default is used only for an empty element; a missing history_kind leaves the field null.
    @XmlElement(name = "history_kind", defaultValue = "KEEP_LAST_HISTORY_QOS")
    @XmlSchemaType(name = "string")
    protected HistoryKind historyKind;
    // The schema restricts this to values of 1 or more, but without validation, zero or negative
    // numbers can still reach this field.
    @XmlElement(name = "history_depth")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger historyDepth;
    // The limits are kept as strings, so non-numeric values such as symbolic constants go through
    // unparsed.
    @XmlElement(name = "max_samples")
    protected String maxSamples;
    @XmlElement(name = "max_instances")
    protected String maxInstances;
    @XmlElement(name = "max_samples_per_instance")
    protected String maxSamplesPerInstance;

    /**
     * Gets the value of the serviceCleanupDelay property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getServiceCleanupDelay() {
        return serviceCleanupDelay;
    }

    /**
     * Sets the value of the serviceCleanupDelay property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setServiceCleanupDelay(Duration value) {
        this.serviceCleanupDelay = value;
    }

    /**
     * Gets the value of the historyKind property.
     * 
     * @return
     *     possible object is
     *     {@link HistoryKind }
     *     
     */
    public HistoryKind getHistoryKind() {
        return historyKind;
    }

    /**
     * Sets the value of the historyKind property.
     * 
     * @param value
     *     allowed object is
     *     {@link HistoryKind }
     *     
     */
    public void setHistoryKind(HistoryKind value) {
        this.historyKind = value;
    }

    /**
     * Gets the value of the historyDepth property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getHistoryDepth() {
        // Null when history_depth is absent.
        return historyDepth;
    }

    /**
     * Sets the value of the historyDepth property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setHistoryDepth(BigInteger value) {
        this.historyDepth = value;
    }

    /**
     * Gets the value of the maxSamples property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxSamples() {
        return maxSamples;
    }

    /**
     * Sets the value of the maxSamples property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxSamples(String value) {
        this.maxSamples = value;
    }

    /**
     * Gets the value of the maxInstances property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxInstances() {
        return maxInstances;
    }

    /**
     * Sets the value of the maxInstances property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxInstances(String value) {
        this.maxInstances = value;
    }

    /**
     * Gets the value of the maxSamplesPerInstance property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxSamplesPerInstance() {
        return maxSamplesPerInstance;
    }

    /**
     * Sets the value of the maxSamplesPerInstance property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxSamplesPerInstance(String value) {
        this.maxSamplesPerInstance = value;
    }

}
