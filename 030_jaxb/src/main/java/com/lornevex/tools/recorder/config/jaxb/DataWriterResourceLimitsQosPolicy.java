package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly because of FIELD access, so JAXB reads and writes them without calling
 * the getters or setters below. Any logic added to those accessors is skipped during unmarshalling
 * and marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataWriterResourceLimitsQosPolicy", propOrder = {})
public class DataWriterResourceLimitsQosPolicy {

    // Each element name is the snake_case name used in the XML. Renaming a field does not change
    // the XML, but changing this name does.
    @XmlElement(name = "initial_concurrent_blocking_threads")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialConcurrentBlockingThreads;
    // The max limits are typed as String, so their text is kept verbatim and never checked as a
    // number here. Any parsing and range checks happen wherever the value is consumed.
    @XmlElement(name = "max_concurrent_blocking_threads")
    protected String maxConcurrentBlockingThreads;
    @XmlElement(name = "max_remote_reader_filters")
    protected String maxRemoteReaderFilters;
    // Unlike the positiveInteger initial counts, this one is nonNegativeInteger in the schema, so
    // zero is a permitted value.
    @XmlElement(name = "initial_batches")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger initialBatches;
    @XmlElement(name = "max_batches")
    protected String maxBatches;
    // The kind is mapped through its enum constants. If the text matches no constant, the field is
    // typically left null by JAXB instead of failing the whole document.
    @XmlElement(name = "instance_replacement")
    @XmlSchemaType(name = "string")
    protected DataWriterResourceLimitsInstanceReplacementKind instanceReplacement;
    // This is a Boolean wrapper rather than a primitive, so an absent element stays null and can
    // be told apart from an explicit false.
    @XmlElement(name = "replace_empty_instances")
    protected Boolean replaceEmptyInstances;
    // This is also a nullable Boolean. Null means the element was not given.
    @XmlElement(name = "autoregister_instances")
    protected Boolean autoregisterInstances;
    // Like the other initial counts, this is a nullable BigInteger carrying a positiveInteger
    // hint. The paired max value is free text.
    @XmlElement(name = "initial_virtual_writers")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialVirtualWriters;
    @XmlElement(name = "max_virtual_writers")
    protected String maxVirtualWriters;
    // This is free-form text. The binding does not check that it is at least any initial value.
    @XmlElement(name = "max_remote_readers")
    protected String maxRemoteReaders;
    // This is kept as raw text, the same as the other max limits.
    @XmlElement(name = "max_app_ack_remote_readers")
    protected String maxAppAckRemoteReaders;
    // This is a nullable BigInteger with a positiveInteger hint, paired with the String
    // max_active_topic_queries.
    @XmlElement(name = "initial_active_topic_queries")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialActiveTopicQueries;
    @XmlElement(name = "max_active_topic_queries")
    protected String maxActiveTopicQueries;

    /**
     * Obtiene el valor de la propiedad initialConcurrentBlockingThreads.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialConcurrentBlockingThreads() {
        return initialConcurrentBlockingThreads;
    }

    /**
     * Define el valor de la propiedad initialConcurrentBlockingThreads.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialConcurrentBlockingThreads(BigInteger value) {
        this.initialConcurrentBlockingThreads = value;
    }

    /**
     * Obtiene el valor de la propiedad maxConcurrentBlockingThreads.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxConcurrentBlockingThreads() {
        return maxConcurrentBlockingThreads;
    }

    /**
     * Define el valor de la propiedad maxConcurrentBlockingThreads.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxConcurrentBlockingThreads(String value) {
        this.maxConcurrentBlockingThreads = value;
    }

    /**
     * Obtiene el valor de la propiedad maxRemoteReaderFilters.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxRemoteReaderFilters() {
        return maxRemoteReaderFilters;
    }

    /**
     * Define el valor de la propiedad maxRemoteReaderFilters.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxRemoteReaderFilters(String value) {
        this.maxRemoteReaderFilters = value;
    }

    /**
     * Obtiene el valor de la propiedad initialBatches.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialBatches() {
        return initialBatches;
    }

    /**
     * Define el valor de la propiedad initialBatches.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialBatches(BigInteger value) {
        this.initialBatches = value;
    }

    /**
     * Obtiene el valor de la propiedad maxBatches.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxBatches() {
        return maxBatches;
    }

    /**
     * Define el valor de la propiedad maxBatches.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxBatches(String value) {
        this.maxBatches = value;
    }

    /**
     * Obtiene el valor de la propiedad instanceReplacement.
     * 
     * @return
     *     possible object is
     *     {@link DataWriterResourceLimitsInstanceReplacementKind }
     *     
     */
    public DataWriterResourceLimitsInstanceReplacementKind getInstanceReplacement() {
        return instanceReplacement;
    }

    /**
     * Define el valor de la propiedad instanceReplacement.
     * 
     * @param value
     *     allowed object is
     *     {@link DataWriterResourceLimitsInstanceReplacementKind }
     *     
     */
    public void setInstanceReplacement(DataWriterResourceLimitsInstanceReplacementKind value) {
        this.instanceReplacement = value;
    }

    /**
     * Obtiene el valor de la propiedad replaceEmptyInstances.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isReplaceEmptyInstances() {
        return replaceEmptyInstances;
    }

    /**
     * Define el valor de la propiedad replaceEmptyInstances.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReplaceEmptyInstances(Boolean value) {
        this.replaceEmptyInstances = value;
    }

    /**
     * Obtiene el valor de la propiedad autoregisterInstances.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAutoregisterInstances() {
        return autoregisterInstances;
    }

    /**
     * Define el valor de la propiedad autoregisterInstances.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAutoregisterInstances(Boolean value) {
        this.autoregisterInstances = value;
    }

    /**
     * Obtiene el valor de la propiedad initialVirtualWriters.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialVirtualWriters() {
        return initialVirtualWriters;
    }

    /**
     * Define el valor de la propiedad initialVirtualWriters.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialVirtualWriters(BigInteger value) {
        this.initialVirtualWriters = value;
    }

    /**
     * Obtiene el valor de la propiedad maxVirtualWriters.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxVirtualWriters() {
        return maxVirtualWriters;
    }

    /**
     * Define el valor de la propiedad maxVirtualWriters.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxVirtualWriters(String value) {
        this.maxVirtualWriters = value;
    }

    /**
     * Obtiene el valor de la propiedad maxRemoteReaders.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxRemoteReaders() {
        return maxRemoteReaders;
    }

    /**
     * Define el valor de la propiedad maxRemoteReaders.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxRemoteReaders(String value) {
        this.maxRemoteReaders = value;
    }

    /**
     * Obtiene el valor de la propiedad maxAppAckRemoteReaders.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxAppAckRemoteReaders() {
        return maxAppAckRemoteReaders;
    }

    /**
     * Define el valor de la propiedad maxAppAckRemoteReaders.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxAppAckRemoteReaders(String value) {
        this.maxAppAckRemoteReaders = value;
    }

    /**
     * Obtiene el valor de la propiedad initialActiveTopicQueries.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialActiveTopicQueries() {
        return initialActiveTopicQueries;
    }

    /**
     * Define el valor de la propiedad initialActiveTopicQueries.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialActiveTopicQueries(BigInteger value) {
        this.initialActiveTopicQueries = value;
    }

    /**
     * Obtiene el valor de la propiedad maxActiveTopicQueries.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxActiveTopicQueries() {
        return maxActiveTopicQueries;
    }

    /**
     * Define el valor de la propiedad maxActiveTopicQueries.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxActiveTopicQueries(String value) {
        this.maxActiveTopicQueries = value;
    }

}
