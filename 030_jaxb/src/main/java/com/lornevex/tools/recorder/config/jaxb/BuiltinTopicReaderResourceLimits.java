/*
 * Binds resource limits for a builtin-topic reader: initial and maximum counts for samples, infos
 * and outstanding reads, plus limits and switches for fragmented samples. Seven counts are
 * BigIntegers marked positiveInteger, four maximums are Strings and two are Boolean switches. The
 * empty propOrder lets the thirteen elements appear in any order, and each element missing from
 * the XML leaves its field null.
 */
package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "builtinTopicReaderResourceLimits", propOrder = {

})
public class BuiltinTopicReaderResourceLimits {

    // positiveInteger excludes zero, but the setter stores any BigInteger, zero and negatives
    // included; only schema validation during unmarshalling holds input to that range.
    @XmlElement(name = "initial_samples")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialSamples;
    // A String, so the text is kept as written; nothing here parses it or checks that it is at
    // least initial_samples.
    @XmlElement(name = "max_samples")
    protected String maxSamples;
    @XmlElement(name = "initial_infos")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialInfos;
    // Also a String, kept as written, with no check against initial_infos.
    @XmlElement(name = "max_infos")
    protected String maxInfos;
    @XmlElement(name = "initial_outstanding_reads")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialOutstandingReads;
    // Kept as a String like the other maximums; no comparison with initial_outstanding_reads is
    // made.
    @XmlElement(name = "max_outstanding_reads")
    protected String maxOutstandingReads;
    // Although its name starts with max_, this one is a positiveInteger BigInteger like the
    // initial counts.
    @XmlElement(name = "max_samples_per_read")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger maxSamplesPerRead;
    // Neither fragmentation switch declares a defaultValue, so a missing element yields null
    // rather than false.
    @XmlElement(name = "disable_fragmentation_support")
    protected Boolean disableFragmentationSupport;
    @XmlElement(name = "max_fragmented_samples")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger maxFragmentedSamples;
    @XmlElement(name = "initial_fragmented_samples")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialFragmentedSamples;
    @XmlElement(name = "max_fragmented_samples_per_remote_writer")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger maxFragmentedSamplesPerRemoteWriter;
    // A String, unlike the neighbouring fragment counts, so it gets no positiveInteger typing.
    @XmlElement(name = "max_fragments_per_sample")
    protected String maxFragmentsPerSample;
    @XmlElement(name = "dynamically_allocate_fragmented_samples")
    protected Boolean dynamicallyAllocateFragmentedSamples;

    // Each getter returns the stored value unchanged, deriving or defaulting nothing, so null
    // means the element was absent or set to null.
    public BigInteger getInitialSamples() {
        return initialSamples;
    }

    public void setInitialSamples(BigInteger value) {
        this.initialSamples = value;
    }

    public String getMaxSamples() {
        return maxSamples;
    }

    public void setMaxSamples(String value) {
        this.maxSamples = value;
    }

    public BigInteger getInitialInfos() {
        return initialInfos;
    }

    public void setInitialInfos(BigInteger value) {
        this.initialInfos = value;
    }

    public String getMaxInfos() {
        return maxInfos;
    }

    public void setMaxInfos(String value) {
        this.maxInfos = value;
    }

    public BigInteger getInitialOutstandingReads() {
        return initialOutstandingReads;
    }

    public void setInitialOutstandingReads(BigInteger value) {
        this.initialOutstandingReads = value;
    }

    public String getMaxOutstandingReads() {
        return maxOutstandingReads;
    }

    public void setMaxOutstandingReads(String value) {
        this.maxOutstandingReads = value;
    }

    public BigInteger getMaxSamplesPerRead() {
        return maxSamplesPerRead;
    }

    public void setMaxSamplesPerRead(BigInteger value) {
        this.maxSamplesPerRead = value;
    }

    // Returns the boxed Boolean, so unboxing a null result throws NullPointerException.
    public Boolean isDisableFragmentationSupport() {
        return disableFragmentationSupport;
    }

    public void setDisableFragmentationSupport(Boolean value) {
        this.disableFragmentationSupport = value;
    }

    public BigInteger getMaxFragmentedSamples() {
        return maxFragmentedSamples;
    }

    public void setMaxFragmentedSamples(BigInteger value) {
        this.maxFragmentedSamples = value;
    }

    public BigInteger getInitialFragmentedSamples() {
        return initialFragmentedSamples;
    }

    public void setInitialFragmentedSamples(BigInteger value) {
        this.initialFragmentedSamples = value;
    }

    public BigInteger getMaxFragmentedSamplesPerRemoteWriter() {
        return maxFragmentedSamplesPerRemoteWriter;
    }

    public void setMaxFragmentedSamplesPerRemoteWriter(BigInteger value) {
        this.maxFragmentedSamplesPerRemoteWriter = value;
    }

    public String getMaxFragmentsPerSample() {
        return maxFragmentsPerSample;
    }

    public void setMaxFragmentsPerSample(String value) {
        this.maxFragmentsPerSample = value;
    }

    public Boolean isDynamicallyAllocateFragmentedSamples() {
        return dynamicallyAllocateFragmentedSamples;
    }

    public void setDynamicallyAllocateFragmentedSamples(Boolean value) {
        this.dynamicallyAllocateFragmentedSamples = value;
    }

}
