package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All three delays are optional, and they may appear in any order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "readerDataLifecycleQosPolicy", propOrder = {

})
public class ReaderDataLifecycleQosPolicy {

    // Each Duration is null when its element is absent. This class supplies no fallback delay.
    @XmlElement(name = "autopurge_nowriter_samples_delay")
    protected Duration autopurgeNowriterSamplesDelay;
    @XmlElement(name = "autopurge_disposed_samples_delay")
    protected Duration autopurgeDisposedSamplesDelay;
    // This is separate from the disposed-samples delay, and the two may be set independently.
    @XmlElement(name = "autopurge_disposed_instances_delay")
    protected Duration autopurgeDisposedInstancesDelay;

    /**
     * Gets the value of the autopurgeNowriterSamplesDelay property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getAutopurgeNowriterSamplesDelay() {
        return autopurgeNowriterSamplesDelay;
    }

    /**
     * Sets the value of the autopurgeNowriterSamplesDelay property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setAutopurgeNowriterSamplesDelay(Duration value) {
        this.autopurgeNowriterSamplesDelay = value;
    }

    /**
     * Gets the value of the autopurgeDisposedSamplesDelay property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getAutopurgeDisposedSamplesDelay() {
        return autopurgeDisposedSamplesDelay;
    }

    /**
     * Sets the value of the autopurgeDisposedSamplesDelay property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setAutopurgeDisposedSamplesDelay(Duration value) {
        this.autopurgeDisposedSamplesDelay = value;
    }

    /**
     * Gets the value of the autopurgeDisposedInstancesDelay property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getAutopurgeDisposedInstancesDelay() {
        return autopurgeDisposedInstancesDelay;
    }

    /**
     * Sets the value of the autopurgeDisposedInstancesDelay property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setAutopurgeDisposedInstancesDelay(Duration value) {
        this.autopurgeDisposedInstancesDelay = value;
    }

}
