package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dataWriterBatchQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataWriterBatchQosPolicy", propOrder = {

})
public class DataWriterBatchQosPolicy {

    // There is no @XmlElement here, so the default element name "enable" is taken from the field
    // name.
    protected Boolean enable;
    // A String, so a byte limit is not range-checked when unmarshalling.
    @XmlElement(name = "max_data_bytes")
    protected String maxDataBytes;
    // A String, so it is not range-checked when unmarshalling.
    @XmlElement(name = "max_meta_data_bytes")
    protected String maxMetaDataBytes;
    // A String, so it is not range-checked when unmarshalling.
    @XmlElement(name = "max_samples")
    protected String maxSamples;
    // Null means no delay was configured; Duration is this package's own type, not
    // java.time.Duration.
    @XmlElement(name = "max_flush_delay")
    protected Duration maxFlushDelay;
    // A Duration of the same type as maxFlushDelay; null when absent.
    @XmlElement(name = "source_timestamp_resolution")
    protected Duration sourceTimestampResolution;
    // A boxed Boolean; null means unspecified.
    @XmlElement(name = "thread_safe_write")
    protected Boolean threadSafeWrite;

    /**
     * Gets the value of the enable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isEnable() {
        // May return null; guard before unboxing.
        return enable;
    }

    /**
     * Sets the value of the enable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setEnable(Boolean value) {
        this.enable = value;
    }

    /**
     * Gets the value of the maxDataBytes property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxDataBytes() {
        return maxDataBytes;
    }

    /**
     * Sets the value of the maxDataBytes property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxDataBytes(String value) {
        this.maxDataBytes = value;
    }

    /**
     * Gets the value of the maxMetaDataBytes property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxMetaDataBytes() {
        return maxMetaDataBytes;
    }

    /**
     * Sets the value of the maxMetaDataBytes property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxMetaDataBytes(String value) {
        this.maxMetaDataBytes = value;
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
     * Gets the value of the maxFlushDelay property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getMaxFlushDelay() {
        return maxFlushDelay;
    }

    /**
     * Sets the value of the maxFlushDelay property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setMaxFlushDelay(Duration value) {
        this.maxFlushDelay = value;
    }

    /**
     * Gets the value of the sourceTimestampResolution property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getSourceTimestampResolution() {
        return sourceTimestampResolution;
    }

    /**
     * Sets the value of the sourceTimestampResolution property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setSourceTimestampResolution(Duration value) {
        this.sourceTimestampResolution = value;
    }

    /**
     * Gets the value of the threadSafeWrite property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isThreadSafeWrite() {
        return threadSafeWrite;
    }

    /**
     * Sets the value of the threadSafeWrite property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setThreadSafeWrite(Boolean value) {
        this.threadSafeWrite = value;
    }

}
