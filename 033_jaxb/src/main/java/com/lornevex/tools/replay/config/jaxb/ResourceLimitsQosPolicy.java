package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 						See section ##.## ResourceLimitsQosPolicy in the Connext DDS User's Manual.
 * 		
 * 
 * <p>Java class for resourceLimitsQosPolicy complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="resourceLimitsQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="max_samples" type="{http://community.lornevex.com/schema/current/rti_replay_service}NDDSOptionalLength" minOccurs="0"/>
 *         &lt;element name="max_instances" type="{http://community.lornevex.com/schema/current/rti_replay_service}NDDSOptionalLength" minOccurs="0"/>
 *         &lt;element name="max_samples_per_instance" type="{http://community.lornevex.com/schema/current/rti_replay_service}NDDSOptionalLength" minOccurs="0"/>
 *         &lt;element name="initial_samples" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="0"/>
 *         &lt;element name="initial_instances" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="0"/>
 *         &lt;element name="instance_hash_buckets" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resourceLimitsQosPolicy", propOrder = {

})
public class ResourceLimitsQosPolicy {

    // Kept as a String, not a number, because the NDDSOptionalLength schema type is mapped to
    // text; any parsing or range checking happens wherever this value is used.
    @XmlElement(name = "max_samples")
    protected String maxSamples;
    @XmlElement(name = "max_instances")
    protected String maxInstances;
    @XmlElement(name = "max_samples_per_instance")
    protected String maxSamplesPerInstance;
    // Holds a BigInteger, so values beyond the long range are kept as written; the positiveInteger
    // bound of one or more is checked only under schema validation.
    @XmlElement(name = "initial_samples")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialSamples;
    @XmlElement(name = "initial_instances")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialInstances;
    // Null means the element was absent; callers must tell that apart from a value and not unbox
    // it blindly.
    @XmlElement(name = "instance_hash_buckets")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger instanceHashBuckets;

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

    /**
     * Gets the value of the initialSamples property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialSamples() {
        return initialSamples;
    }

    /**
     * Sets the value of the initialSamples property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialSamples(BigInteger value) {
        this.initialSamples = value;
    }

    /**
     * Gets the value of the initialInstances property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialInstances() {
        return initialInstances;
    }

    /**
     * Sets the value of the initialInstances property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialInstances(BigInteger value) {
        this.initialInstances = value;
    }

    /**
     * Gets the value of the instanceHashBuckets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInstanceHashBuckets() {
        return instanceHashBuckets;
    }

    /**
     * Sets the value of the instanceHashBuckets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInstanceHashBuckets(BigInteger value) {
        this.instanceHashBuckets = value;
    }

}
