package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All three delays are optional and null when absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "readerDataLifecycleQosPolicy", propOrder = {

})
public class ReaderDataLifecycleQosPolicy {

    // Uses the package Duration type, not javax.xml.datatype.Duration.
    @XmlElement(name = "autopurge_nowriter_samples_delay")
    protected Duration autopurgeNowriterSamplesDelay;
    // Null means the element was not given.
    @XmlElement(name = "autopurge_disposed_samples_delay")
    protected Duration autopurgeDisposedSamplesDelay;
    // Null means the element was not given.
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
