package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for resourceLimitsQosPolicy complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resourceLimitsQosPolicy", propOrder = {})
public class ResourceLimitsQosPolicy {

    // The three max limits are Strings, not integers, so non-numeric text passes through here
    // unparsed. Callers must parse it and handle failure.
    @XmlElement(name = "max_samples")
    protected String maxSamples;
    @XmlElement(name = "max_instances")
    protected String maxInstances;
    @XmlElement(name = "max_samples_per_instance")
    protected String maxSamplesPerInstance;
    // The initial counts are BigInteger and marked positiveInteger. Range checking happens only
    // under schema validation.
    @XmlElement(name = "initial_samples")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialSamples;
    @XmlElement(name = "initial_instances")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialInstances;
    // Null when absent. The type carries no default bucket count.
    @XmlElement(name = "instance_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger instanceHashBuckets;

    /**
     * Gets the value of the maxSamples property.
     * 
     * @return possible object is {@link String }
     */
    public String getMaxSamples() {
        return maxSamples;
    }

    /**
     * Sets the value of the maxSamples property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setMaxSamples(String value) {
        this.maxSamples = value;
    }

    /**
     * Gets the value of the maxInstances property.
     * 
     * @return possible object is {@link String }
     */
    public String getMaxInstances() {
        return maxInstances;
    }

    /**
     * Sets the value of the maxInstances property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setMaxInstances(String value) {
        this.maxInstances = value;
    }

    /**
     * Gets the value of the maxSamplesPerInstance property.
     * 
     * @return possible object is {@link String }
     */
    public String getMaxSamplesPerInstance() {
        return maxSamplesPerInstance;
    }

    /**
     * Sets the value of the maxSamplesPerInstance property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setMaxSamplesPerInstance(String value) {
        this.maxSamplesPerInstance = value;
    }

    /**
     * Gets the value of the initialSamples property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getInitialSamples() {
        return initialSamples;
    }

    /**
     * Sets the value of the initialSamples property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setInitialSamples(BigInteger value) {
        this.initialSamples = value;
    }

    /**
     * Gets the value of the initialInstances property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getInitialInstances() {
        return initialInstances;
    }

    /**
     * Sets the value of the initialInstances property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setInitialInstances(BigInteger value) {
        this.initialInstances = value;
    }

    /**
     * Gets the value of the instanceHashBuckets property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getInstanceHashBuckets() {
        return instanceHashBuckets;
    }

    /**
     * Sets the value of the instanceHashBuckets property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setInstanceHashBuckets(BigInteger value) {
        this.instanceHashBuckets = value;
    }

}
