package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dataReaderResourceLimitsQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataReaderResourceLimitsQosPolicy", propOrder = {

})
public class DataReaderResourceLimitsQosPolicy {

    // The max_* limits are Strings, not numbers, so they can carry non-numeric tokens as well as
    // digits; they are parsed only by whoever consumes them.
    @XmlElement(name = "max_remote_writers")
    protected String maxRemoteWriters;
    @XmlElement(name = "max_remote_writers_per_instance")
    protected String maxRemoteWritersPerInstance;
    @XmlElement(name = "max_remote_writers_per_sample")
    protected String maxRemoteWritersPerSample;
    @XmlElement(name = "max_remote_virtual_writers")
    protected String maxRemoteVirtualWriters;
    @XmlElement(name = "max_remote_virtual_writers_per_instance")
    protected String maxRemoteVirtualWritersPerInstance;
    // A String like the other max_* limits, unlike the BigInteger initial_* fields.
    @XmlElement(name = "max_samples_per_remote_writer")
    protected String maxSamplesPerRemoteWriter;
    // positiveInteger is a schema constraint only; JAXB does not reject 0 or negative values here
    // without schema validation.
    @XmlElement(name = "max_samples_per_read")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger maxSamplesPerRead;
    // A String, so no numeric range is applied when unmarshalling.
    @XmlElement(name = "max_infos")
    protected String maxInfos;
    // BigInteger holds values of any size; narrowing it with intValue() silently truncates
    // anything above Integer.MAX_VALUE.
    @XmlElement(name = "initial_remote_writers")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialRemoteWriters;
    // Declared as positiveInteger, so values from 1 upward are intended; null means the element is
    // absent.
    @XmlElement(name = "initial_remote_writers_per_instance")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialRemoteWritersPerInstance;
    // Declared as positiveInteger, so values from 1 upward are intended; null means the element is
    // absent.
    @XmlElement(name = "initial_remote_virtual_writers")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialRemoteVirtualWriters;
    // Declared as positiveInteger, so values from 1 upward are intended; null means the element is
    // absent.
    @XmlElement(name = "initial_remote_virtual_writers_per_instance")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialRemoteVirtualWritersPerInstance;
    // Declared as positiveInteger, so values from 1 upward are intended; null means the element is
    // absent.
    @XmlElement(name = "initial_infos")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialInfos;
    // A boxed Boolean; null means unspecified.
    @XmlElement(name = "disable_fragmentation_support")
    protected Boolean disableFragmentationSupport;
    // A String max limit; compare with initialFragmentedSamples, which is numeric.
    @XmlElement(name = "max_fragmented_samples")
    protected String maxFragmentedSamples;
    // Declared as positiveInteger; nothing here checks that this initial value is not greater than
    // the String maximum.
    @XmlElement(name = "initial_fragmented_samples")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialFragmentedSamples;
    // A String limit; no relation to the other fragment limits is enforced here.
    @XmlElement(name = "max_fragmented_samples_per_remote_writer")
    protected String maxFragmentedSamplesPerRemoteWriter;
    // A String limit; no relation to the other fragment limits is enforced here.
    @XmlElement(name = "max_fragments_per_sample")
    protected String maxFragmentsPerSample;
    @XmlElement(name = "dynamically_allocate_fragmented_samples")
    protected Boolean dynamicallyAllocateFragmentedSamples;
    // A String limit, so it can hold text as well as digits.
    @XmlElement(name = "max_total_instances")
    protected String maxTotalInstances;
    // nonNegativeInteger, so 0 is allowed here, unlike the positiveInteger fields.
    @XmlElement(name = "max_query_condition_filters")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger maxQueryConditionFilters;
    // nonNegativeInteger; 0 is a permitted value.
    @XmlElement(name = "max_app_ack_response_length")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger maxAppAckResponseLength;
    // Declared as positiveInteger; pairs with the String maxOutstandingReads, and nothing here
    // checks the order between them.
    @XmlElement(name = "initial_outstanding_reads")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialOutstandingReads;
    // A String limit, so it can hold text as well as digits.
    @XmlElement(name = "max_outstanding_reads")
    protected String maxOutstandingReads;
    // A boxed Boolean; null means unspecified.
    @XmlElement(name = "keep_minimum_state_for_instances")
    protected Boolean keepMinimumStateForInstances;
    // Declared as positiveInteger; pairs with the String maxTopicQueries.
    @XmlElement(name = "initial_topic_queries")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialTopicQueries;
    @XmlElement(name = "max_topic_queries")
    protected String maxTopicQueries;

    /**
     * Gets the value of the maxRemoteWriters property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxRemoteWriters() {
        return maxRemoteWriters;
    }

    /**
     * Sets the value of the maxRemoteWriters property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxRemoteWriters(String value) {
        this.maxRemoteWriters = value;
    }

    /**
     * Gets the value of the maxRemoteWritersPerInstance property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxRemoteWritersPerInstance() {
        return maxRemoteWritersPerInstance;
    }

    /**
     * Sets the value of the maxRemoteWritersPerInstance property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxRemoteWritersPerInstance(String value) {
        this.maxRemoteWritersPerInstance = value;
    }

    /**
     * Gets the value of the maxRemoteWritersPerSample property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxRemoteWritersPerSample() {
        return maxRemoteWritersPerSample;
    }

    /**
     * Sets the value of the maxRemoteWritersPerSample property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxRemoteWritersPerSample(String value) {
        this.maxRemoteWritersPerSample = value;
    }

    /**
     * Gets the value of the maxRemoteVirtualWriters property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxRemoteVirtualWriters() {
        return maxRemoteVirtualWriters;
    }

    /**
     * Sets the value of the maxRemoteVirtualWriters property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxRemoteVirtualWriters(String value) {
        this.maxRemoteVirtualWriters = value;
    }

    /**
     * Gets the value of the maxRemoteVirtualWritersPerInstance property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxRemoteVirtualWritersPerInstance() {
        return maxRemoteVirtualWritersPerInstance;
    }

    /**
     * Sets the value of the maxRemoteVirtualWritersPerInstance property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxRemoteVirtualWritersPerInstance(String value) {
        this.maxRemoteVirtualWritersPerInstance = value;
    }

    /**
     * Gets the value of the maxSamplesPerRemoteWriter property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxSamplesPerRemoteWriter() {
        return maxSamplesPerRemoteWriter;
    }

    /**
     * Sets the value of the maxSamplesPerRemoteWriter property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxSamplesPerRemoteWriter(String value) {
        this.maxSamplesPerRemoteWriter = value;
    }

    /**
     * Gets the value of the maxSamplesPerRead property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxSamplesPerRead() {
        // Returns the BigInteger instance itself; because BigInteger is immutable, sharing it is
        // harmless.
        return maxSamplesPerRead;
    }

    /**
     * Sets the value of the maxSamplesPerRead property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxSamplesPerRead(BigInteger value) {
        this.maxSamplesPerRead = value;
    }

    /**
     * Gets the value of the maxInfos property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxInfos() {
        return maxInfos;
    }

    /**
     * Sets the value of the maxInfos property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxInfos(String value) {
        this.maxInfos = value;
    }

    /**
     * Gets the value of the initialRemoteWriters property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialRemoteWriters() {
        return initialRemoteWriters;
    }

    /**
     * Sets the value of the initialRemoteWriters property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialRemoteWriters(BigInteger value) {
        this.initialRemoteWriters = value;
    }

    /**
     * Gets the value of the initialRemoteWritersPerInstance property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialRemoteWritersPerInstance() {
        return initialRemoteWritersPerInstance;
    }

    /**
     * Sets the value of the initialRemoteWritersPerInstance property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialRemoteWritersPerInstance(BigInteger value) {
        this.initialRemoteWritersPerInstance = value;
    }

    /**
     * Gets the value of the initialRemoteVirtualWriters property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialRemoteVirtualWriters() {
        return initialRemoteVirtualWriters;
    }

    /**
     * Sets the value of the initialRemoteVirtualWriters property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialRemoteVirtualWriters(BigInteger value) {
        this.initialRemoteVirtualWriters = value;
    }

    /**
     * Gets the value of the initialRemoteVirtualWritersPerInstance property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialRemoteVirtualWritersPerInstance() {
        return initialRemoteVirtualWritersPerInstance;
    }

    /**
     * Sets the value of the initialRemoteVirtualWritersPerInstance property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialRemoteVirtualWritersPerInstance(BigInteger value) {
        this.initialRemoteVirtualWritersPerInstance = value;
    }

    /**
     * Gets the value of the initialInfos property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialInfos() {
        return initialInfos;
    }

    /**
     * Sets the value of the initialInfos property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialInfos(BigInteger value) {
        this.initialInfos = value;
    }

    /**
     * Gets the value of the disableFragmentationSupport property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDisableFragmentationSupport() {
        return disableFragmentationSupport;
    }

    /**
     * Sets the value of the disableFragmentationSupport property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDisableFragmentationSupport(Boolean value) {
        this.disableFragmentationSupport = value;
    }

    /**
     * Gets the value of the maxFragmentedSamples property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxFragmentedSamples() {
        return maxFragmentedSamples;
    }

    /**
     * Sets the value of the maxFragmentedSamples property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxFragmentedSamples(String value) {
        this.maxFragmentedSamples = value;
    }

    /**
     * Gets the value of the initialFragmentedSamples property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialFragmentedSamples() {
        return initialFragmentedSamples;
    }

    /**
     * Sets the value of the initialFragmentedSamples property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialFragmentedSamples(BigInteger value) {
        this.initialFragmentedSamples = value;
    }

    /**
     * Gets the value of the maxFragmentedSamplesPerRemoteWriter property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxFragmentedSamplesPerRemoteWriter() {
        return maxFragmentedSamplesPerRemoteWriter;
    }

    /**
     * Sets the value of the maxFragmentedSamplesPerRemoteWriter property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxFragmentedSamplesPerRemoteWriter(String value) {
        this.maxFragmentedSamplesPerRemoteWriter = value;
    }

    /**
     * Gets the value of the maxFragmentsPerSample property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxFragmentsPerSample() {
        return maxFragmentsPerSample;
    }

    /**
     * Sets the value of the maxFragmentsPerSample property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxFragmentsPerSample(String value) {
        this.maxFragmentsPerSample = value;
    }

    /**
     * Gets the value of the dynamicallyAllocateFragmentedSamples property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDynamicallyAllocateFragmentedSamples() {
        return dynamicallyAllocateFragmentedSamples;
    }

    /**
     * Sets the value of the dynamicallyAllocateFragmentedSamples property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDynamicallyAllocateFragmentedSamples(Boolean value) {
        this.dynamicallyAllocateFragmentedSamples = value;
    }

    /**
     * Gets the value of the maxTotalInstances property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxTotalInstances() {
        return maxTotalInstances;
    }

    /**
     * Sets the value of the maxTotalInstances property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxTotalInstances(String value) {
        this.maxTotalInstances = value;
    }

    /**
     * Gets the value of the maxQueryConditionFilters property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxQueryConditionFilters() {
        return maxQueryConditionFilters;
    }

    /**
     * Sets the value of the maxQueryConditionFilters property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxQueryConditionFilters(BigInteger value) {
        this.maxQueryConditionFilters = value;
    }

    /**
     * Gets the value of the maxAppAckResponseLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxAppAckResponseLength() {
        return maxAppAckResponseLength;
    }

    /**
     * Sets the value of the maxAppAckResponseLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxAppAckResponseLength(BigInteger value) {
        this.maxAppAckResponseLength = value;
    }

    /**
     * Gets the value of the initialOutstandingReads property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialOutstandingReads() {
        return initialOutstandingReads;
    }

    /**
     * Sets the value of the initialOutstandingReads property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialOutstandingReads(BigInteger value) {
        this.initialOutstandingReads = value;
    }

    /**
     * Gets the value of the maxOutstandingReads property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxOutstandingReads() {
        return maxOutstandingReads;
    }

    /**
     * Sets the value of the maxOutstandingReads property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxOutstandingReads(String value) {
        this.maxOutstandingReads = value;
    }

    /**
     * Gets the value of the keepMinimumStateForInstances property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isKeepMinimumStateForInstances() {
        return keepMinimumStateForInstances;
    }

    /**
     * Sets the value of the keepMinimumStateForInstances property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setKeepMinimumStateForInstances(Boolean value) {
        this.keepMinimumStateForInstances = value;
    }

    /**
     * Gets the value of the initialTopicQueries property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialTopicQueries() {
        return initialTopicQueries;
    }

    /**
     * Sets the value of the initialTopicQueries property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialTopicQueries(BigInteger value) {
        this.initialTopicQueries = value;
    }

    /**
     * Gets the value of the maxTopicQueries property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxTopicQueries() {
        return maxTopicQueries;
    }

    /**
     * Sets the value of the maxTopicQueries property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxTopicQueries(String value) {
        this.maxTopicQueries = value;
    }

}
