package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for rtpsReliableWriterProtocol complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rtpsReliableWriterProtocol", propOrder = {

})
public class RtpsReliableWriterProtocol {

    // Every field is bound directly because of XmlAccessType.FIELD, so JAXB reads and writes the
    // fields and never calls these accessors. The empty propOrder lets the child elements appear
    // in any order. Each field stays null when its element is absent from the XML.
    @XmlElement(name = "low_watermark")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger lowWatermark;
    // This count is held as a String, not a number, so the element text passes through exactly as
    // written. Callers must parse it themselves and handle text that is not numeric.
    @XmlElement(name = "high_watermark")
    protected String highWatermark;
    // The Duration fields hold nested elements. A null field means the element was not given,
    // which is different from a zero duration.
    @XmlElement(name = "heartbeat_period")
    protected Duration heartbeatPeriod;
    @XmlElement(name = "fast_heartbeat_period")
    protected Duration fastHeartbeatPeriod;
    @XmlElement(name = "late_joiner_heartbeat_period")
    protected Duration lateJoinerHeartbeatPeriod;
    @XmlElement(name = "virtual_heartbeat_period")
    protected Duration virtualHeartbeatPeriod;
    // This is held as a String like highWatermark, so non-numeric text reaches the caller
    // unparsed.
    @XmlElement(name = "samples_per_virtual_heartbeat")
    protected String samplesPerVirtualHeartbeat;
    // This is held as a String, so the caller decides how to read text that is not a plain number.
    @XmlElement(name = "max_heartbeat_retries")
    protected String maxHeartbeatRetries;
    // The wrapper Boolean keeps three states: true, false and absent (null). Unboxing a null value
    // throws a NullPointerException.
    @XmlElement(name = "inactivate_nonprogressing_readers")
    protected Boolean inactivateNonprogressingReaders;
    // This is bound as a nonNegativeInteger, unlike the String-typed counts, so the text must
    // parse as an integer or unmarshalling fails for this element.
    @XmlElement(name = "heartbeats_per_max_samples")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger heartbeatsPerMaxSamples;
    @XmlElement(name = "min_nack_response_delay")
    protected Duration minNackResponseDelay;
    @XmlElement(name = "max_nack_response_delay")
    protected Duration maxNackResponseDelay;
    @XmlElement(name = "nack_suppression_duration")
    protected Duration nackSuppressionDuration;
    // This size is held as a String, so the caller parses it.
    @XmlElement(name = "max_bytes_per_nack_response")
    protected String maxBytesPerNackResponse;
    @XmlElement(name = "disable_positive_acks_min_sample_keep_duration")
    protected Duration disablePositiveAcksMinSampleKeepDuration;
    @XmlElement(name = "disable_positive_acks_max_sample_keep_duration")
    protected Duration disablePositiveAcksMaxSampleKeepDuration;
    @XmlElement(name = "disable_positive_acks_enable_adaptive_sample_keep_duration")
    protected Boolean disablePositiveAcksEnableAdaptiveSampleKeepDuration;
    // This positiveInteger type and the one below are schema hints only. A zero or negative value
    // is stored as given unless schema validation is enabled.
    @XmlElement(name = "disable_positive_acks_decrease_sample_keep_duration_factor")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger disablePositiveAcksDecreaseSampleKeepDurationFactor;
    @XmlElement(name = "disable_positive_acks_increase_sample_keep_duration_factor")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger disablePositiveAcksIncreaseSampleKeepDurationFactor;
    // The send window sizes and factors below are Strings, so no ordering between the min and max
    // values is checked here.
    @XmlElement(name = "min_send_window_size")
    protected String minSendWindowSize;
    @XmlElement(name = "max_send_window_size")
    protected String maxSendWindowSize;
    @XmlElement(name = "send_window_update_period")
    protected Duration sendWindowUpdatePeriod;
    @XmlElement(name = "send_window_increase_factor")
    protected String sendWindowIncreaseFactor;
    @XmlElement(name = "send_window_decrease_factor")
    protected String sendWindowDecreaseFactor;
    @XmlElement(name = "enable_multicast_periodic_heartbeat")
    protected Boolean enableMulticastPeriodicHeartbeat;
    // This threshold is a String, so any parsing and range checks belong to the caller.
    @XmlElement(name = "multicast_resend_threshold")
    protected String multicastResendThreshold;

    /**
     * Gets the value of the lowWatermark property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getLowWatermark() {
        // This returns the stored reference itself, which may be null.
        return lowWatermark;
    }

    /**
     * Sets the value of the lowWatermark property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setLowWatermark(BigInteger value) {
        // A null value removes the element when the object is marshalled.
        this.lowWatermark = value;
    }

    /**
     * Gets the value of the highWatermark property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getHighWatermark() {
        return highWatermark;
    }

    /**
     * Sets the value of the highWatermark property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setHighWatermark(String value) {
        this.highWatermark = value;
    }

    /**
     * Gets the value of the heartbeatPeriod property.
     *
     * @return
     *     possible object is
     *     {@link Duration }
     *
     */
    public Duration getHeartbeatPeriod() {
        return heartbeatPeriod;
    }

    /**
     * Sets the value of the heartbeatPeriod property.
     *
     * @param value
     *     allowed object is
     *     {@link Duration }
     *
     */
    public void setHeartbeatPeriod(Duration value) {
        this.heartbeatPeriod = value;
    }

    /**
     * Gets the value of the fastHeartbeatPeriod property.
     *
     * @return
     *     possible object is
     *     {@link Duration }
     *
     */
    public Duration getFastHeartbeatPeriod() {
        return fastHeartbeatPeriod;
    }

    /**
     * Sets the value of the fastHeartbeatPeriod property.
     *
     * @param value
     *     allowed object is
     *     {@link Duration }
     *
     */
    public void setFastHeartbeatPeriod(Duration value) {
        this.fastHeartbeatPeriod = value;
    }

    /**
     * Gets the value of the lateJoinerHeartbeatPeriod property.
     *
     * @return
     *     possible object is
     *     {@link Duration }
     *
     */
    public Duration getLateJoinerHeartbeatPeriod() {
        return lateJoinerHeartbeatPeriod;
    }

    /**
     * Sets the value of the lateJoinerHeartbeatPeriod property.
     *
     * @param value
     *     allowed object is
     *     {@link Duration }
     *
     */
    public void setLateJoinerHeartbeatPeriod(Duration value) {
        this.lateJoinerHeartbeatPeriod = value;
    }

    /**
     * Gets the value of the virtualHeartbeatPeriod property.
     *
     * @return
     *     possible object is
     *     {@link Duration }
     *
     */
    public Duration getVirtualHeartbeatPeriod() {
        return virtualHeartbeatPeriod;
    }

    /**
     * Sets the value of the virtualHeartbeatPeriod property.
     *
     * @param value
     *     allowed object is
     *     {@link Duration }
     *
     */
    public void setVirtualHeartbeatPeriod(Duration value) {
        this.virtualHeartbeatPeriod = value;
    }

    /**
     * Gets the value of the samplesPerVirtualHeartbeat property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSamplesPerVirtualHeartbeat() {
        return samplesPerVirtualHeartbeat;
    }

    /**
     * Sets the value of the samplesPerVirtualHeartbeat property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSamplesPerVirtualHeartbeat(String value) {
        this.samplesPerVirtualHeartbeat = value;
    }

    /**
     * Gets the value of the maxHeartbeatRetries property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMaxHeartbeatRetries() {
        return maxHeartbeatRetries;
    }

    /**
     * Sets the value of the maxHeartbeatRetries property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMaxHeartbeatRetries(String value) {
        this.maxHeartbeatRetries = value;
    }

    /**
     * Gets the value of the inactivateNonprogressingReaders property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isInactivateNonprogressingReaders() {
        // This may return null, so callers should test for null before unboxing.
        return inactivateNonprogressingReaders;
    }

    /**
     * Sets the value of the inactivateNonprogressingReaders property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setInactivateNonprogressingReaders(Boolean value) {
        this.inactivateNonprogressingReaders = value;
    }

    /**
     * Gets the value of the heartbeatsPerMaxSamples property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getHeartbeatsPerMaxSamples() {
        return heartbeatsPerMaxSamples;
    }

    /**
     * Sets the value of the heartbeatsPerMaxSamples property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setHeartbeatsPerMaxSamples(BigInteger value) {
        this.heartbeatsPerMaxSamples = value;
    }

    /**
     * Gets the value of the minNackResponseDelay property.
     *
     * @return
     *     possible object is
     *     {@link Duration }
     *
     */
    public Duration getMinNackResponseDelay() {
        return minNackResponseDelay;
    }

    /**
     * Sets the value of the minNackResponseDelay property.
     *
     * @param value
     *     allowed object is
     *     {@link Duration }
     *
     */
    public void setMinNackResponseDelay(Duration value) {
        this.minNackResponseDelay = value;
    }

    /**
     * Gets the value of the maxNackResponseDelay property.
     *
     * @return
     *     possible object is
     *     {@link Duration }
     *
     */
    public Duration getMaxNackResponseDelay() {
        return maxNackResponseDelay;
    }

    /**
     * Sets the value of the maxNackResponseDelay property.
     *
     * @param value
     *     allowed object is
     *     {@link Duration }
     *
     */
    public void setMaxNackResponseDelay(Duration value) {
        this.maxNackResponseDelay = value;
    }

    /**
     * Gets the value of the nackSuppressionDuration property.
     *
     * @return
     *     possible object is
     *     {@link Duration }
     *
     */
    public Duration getNackSuppressionDuration() {
        return nackSuppressionDuration;
    }

    /**
     * Sets the value of the nackSuppressionDuration property.
     *
     * @param value
     *     allowed object is
     *     {@link Duration }
     *
     */
    public void setNackSuppressionDuration(Duration value) {
        this.nackSuppressionDuration = value;
    }

    /**
     * Gets the value of the maxBytesPerNackResponse property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMaxBytesPerNackResponse() {
        return maxBytesPerNackResponse;
    }

    /**
     * Sets the value of the maxBytesPerNackResponse property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMaxBytesPerNackResponse(String value) {
        this.maxBytesPerNackResponse = value;
    }

    /**
     * Gets the value of the disablePositiveAcksMinSampleKeepDuration property.
     *
     * @return
     *     possible object is
     *     {@link Duration }
     *
     */
    public Duration getDisablePositiveAcksMinSampleKeepDuration() {
        return disablePositiveAcksMinSampleKeepDuration;
    }

    /**
     * Sets the value of the disablePositiveAcksMinSampleKeepDuration property.
     *
     * @param value
     *     allowed object is
     *     {@link Duration }
     *
     */
    public void setDisablePositiveAcksMinSampleKeepDuration(Duration value) {
        this.disablePositiveAcksMinSampleKeepDuration = value;
    }

    /**
     * Gets the value of the disablePositiveAcksMaxSampleKeepDuration property.
     *
     * @return
     *     possible object is
     *     {@link Duration }
     *
     */
    public Duration getDisablePositiveAcksMaxSampleKeepDuration() {
        return disablePositiveAcksMaxSampleKeepDuration;
    }

    /**
     * Sets the value of the disablePositiveAcksMaxSampleKeepDuration property.
     *
     * @param value
     *     allowed object is
     *     {@link Duration }
     *
     */
    public void setDisablePositiveAcksMaxSampleKeepDuration(Duration value) {
        this.disablePositiveAcksMaxSampleKeepDuration = value;
    }

    /**
     * Gets the value of the disablePositiveAcksEnableAdaptiveSampleKeepDuration property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isDisablePositiveAcksEnableAdaptiveSampleKeepDuration() {
        return disablePositiveAcksEnableAdaptiveSampleKeepDuration;
    }

    /**
     * Sets the value of the disablePositiveAcksEnableAdaptiveSampleKeepDuration property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setDisablePositiveAcksEnableAdaptiveSampleKeepDuration(Boolean value) {
        this.disablePositiveAcksEnableAdaptiveSampleKeepDuration = value;
    }

    /**
     * Gets the value of the disablePositiveAcksDecreaseSampleKeepDurationFactor property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getDisablePositiveAcksDecreaseSampleKeepDurationFactor() {
        return disablePositiveAcksDecreaseSampleKeepDurationFactor;
    }

    /**
     * Sets the value of the disablePositiveAcksDecreaseSampleKeepDurationFactor property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setDisablePositiveAcksDecreaseSampleKeepDurationFactor(BigInteger value) {
        this.disablePositiveAcksDecreaseSampleKeepDurationFactor = value;
    }

    /**
     * Gets the value of the disablePositiveAcksIncreaseSampleKeepDurationFactor property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getDisablePositiveAcksIncreaseSampleKeepDurationFactor() {
        return disablePositiveAcksIncreaseSampleKeepDurationFactor;
    }

    /**
     * Sets the value of the disablePositiveAcksIncreaseSampleKeepDurationFactor property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setDisablePositiveAcksIncreaseSampleKeepDurationFactor(BigInteger value) {
        this.disablePositiveAcksIncreaseSampleKeepDurationFactor = value;
    }

    /**
     * Gets the value of the minSendWindowSize property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMinSendWindowSize() {
        return minSendWindowSize;
    }

    /**
     * Sets the value of the minSendWindowSize property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMinSendWindowSize(String value) {
        this.minSendWindowSize = value;
    }

    /**
     * Gets the value of the maxSendWindowSize property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMaxSendWindowSize() {
        return maxSendWindowSize;
    }

    /**
     * Sets the value of the maxSendWindowSize property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMaxSendWindowSize(String value) {
        this.maxSendWindowSize = value;
    }

    /**
     * Gets the value of the sendWindowUpdatePeriod property.
     *
     * @return
     *     possible object is
     *     {@link Duration }
     *
     */
    public Duration getSendWindowUpdatePeriod() {
        return sendWindowUpdatePeriod;
    }

    /**
     * Sets the value of the sendWindowUpdatePeriod property.
     *
     * @param value
     *     allowed object is
     *     {@link Duration }
     *
     */
    public void setSendWindowUpdatePeriod(Duration value) {
        this.sendWindowUpdatePeriod = value;
    }

    /**
     * Gets the value of the sendWindowIncreaseFactor property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSendWindowIncreaseFactor() {
        return sendWindowIncreaseFactor;
    }

    /**
     * Sets the value of the sendWindowIncreaseFactor property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSendWindowIncreaseFactor(String value) {
        this.sendWindowIncreaseFactor = value;
    }

    /**
     * Gets the value of the sendWindowDecreaseFactor property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSendWindowDecreaseFactor() {
        return sendWindowDecreaseFactor;
    }

    /**
     * Sets the value of the sendWindowDecreaseFactor property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSendWindowDecreaseFactor(String value) {
        this.sendWindowDecreaseFactor = value;
    }

    /**
     * Gets the value of the enableMulticastPeriodicHeartbeat property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isEnableMulticastPeriodicHeartbeat() {
        return enableMulticastPeriodicHeartbeat;
    }

    /**
     * Sets the value of the enableMulticastPeriodicHeartbeat property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setEnableMulticastPeriodicHeartbeat(Boolean value) {
        this.enableMulticastPeriodicHeartbeat = value;
    }

    /**
     * Gets the value of the multicastResendThreshold property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMulticastResendThreshold() {
        return multicastResendThreshold;
    }

    /**
     * Sets the value of the multicastResendThreshold property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMulticastResendThreshold(String value) {
        this.multicastResendThreshold = value;
    }

}
