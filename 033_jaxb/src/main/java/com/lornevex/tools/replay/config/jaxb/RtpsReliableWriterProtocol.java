package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 						See section ##.## RtpsReliableWriterProtocol in the Connext DDS User's Manual.
 * 		
 * 
 * <p>Java class for rtpsReliableWriterProtocol complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="rtpsReliableWriterProtocol">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="low_watermark" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *         &lt;element name="high_watermark" type="{http://community.lornevex.com/schema/current/rti_replay_service}NDDSOptionalLength" minOccurs="0"/>
 *         &lt;element name="heartbeat_period" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="fast_heartbeat_period" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="late_joiner_heartbeat_period" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="virtual_heartbeat_period" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="samples_per_virtual_heartbeat" type="{http://community.lornevex.com/schema/current/rti_replay_service}NDDSOptionalLength" minOccurs="0"/>
 *         &lt;element name="max_heartbeat_retries" type="{http://community.lornevex.com/schema/current/rti_replay_service}NDDSOptionalLength" minOccurs="0"/>
 *         &lt;element name="inactivate_nonprogressing_readers" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="heartbeats_per_max_samples" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *         &lt;element name="min_nack_response_delay" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="max_nack_response_delay" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="nack_suppression_duration" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="max_bytes_per_nack_response" type="{http://community.lornevex.com/schema/current/rti_replay_service}NDDSOptionalLength" minOccurs="0"/>
 *         &lt;element name="disable_positive_acks_min_sample_keep_duration" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="disable_positive_acks_max_sample_keep_duration" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="disable_positive_acks_enable_adaptive_sample_keep_duration" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="disable_positive_acks_decrease_sample_keep_duration_factor" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="0"/>
 *         &lt;element name="disable_positive_acks_increase_sample_keep_duration_factor" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="0"/>
 *         &lt;element name="min_send_window_size" type="{http://community.lornevex.com/schema/current/rti_replay_service}NDDSOptionalLength" minOccurs="0"/>
 *         &lt;element name="max_send_window_size" type="{http://community.lornevex.com/schema/current/rti_replay_service}NDDSOptionalLength" minOccurs="0"/>
 *         &lt;element name="send_window_update_period" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="send_window_increase_factor" type="{http://community.lornevex.com/schema/current/rti_replay_service}NDDSOptionalLength" minOccurs="0"/>
 *         &lt;element name="send_window_decrease_factor" type="{http://community.lornevex.com/schema/current/rti_replay_service}NDDSOptionalLength" minOccurs="0"/>
 *         &lt;element name="enable_multicast_periodic_heartbeat" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="multicast_resend_threshold" type="{http://community.lornevex.com/schema/current/rti_replay_service}NDDSOptionalLength" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rtpsReliableWriterProtocol", propOrder = {

})
public class RtpsReliableWriterProtocol {

    // propOrder is empty, so JAXB does not require these elements in any particular order when
    // reading, unlike the sequence in the schema text above.
    @XmlElement(name = "low_watermark")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger lowWatermark;
    // A String for the NDDSOptionalLength type, so the text is passed on unparsed; it is not
    // compared with lowWatermark here.
    @XmlElement(name = "high_watermark")
    protected String highWatermark;
    @XmlElement(name = "heartbeat_period")
    protected Duration heartbeatPeriod;
    @XmlElement(name = "fast_heartbeat_period")
    protected Duration fastHeartbeatPeriod;
    @XmlElement(name = "late_joiner_heartbeat_period")
    protected Duration lateJoinerHeartbeatPeriod;
    @XmlElement(name = "virtual_heartbeat_period")
    protected Duration virtualHeartbeatPeriod;
    // NDDSOptionalLength fields such as this one stay as text; consumers must parse them and deal
    // with any value that is not numeric.
    @XmlElement(name = "samples_per_virtual_heartbeat")
    protected String samplesPerVirtualHeartbeat;
    @XmlElement(name = "max_heartbeat_retries")
    protected String maxHeartbeatRetries;
    // A Boolean, so null means the element was absent; unboxing it without a check throws a
    // NullPointerException.
    @XmlElement(name = "inactivate_nonprogressing_readers")
    protected Boolean inactivateNonprogressingReaders;
    // Zero is a legal value here under nonNegativeInteger, so consumers must not divide by it
    // without checking.
    @XmlElement(name = "heartbeats_per_max_samples")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger heartbeatsPerMaxSamples;
    // Nothing here checks that the minimum delay is no greater than maxNackResponseDelay; the pair
    // is stored as given.
    @XmlElement(name = "min_nack_response_delay")
    protected Duration minNackResponseDelay;
    @XmlElement(name = "max_nack_response_delay")
    protected Duration maxNackResponseDelay;
    @XmlElement(name = "nack_suppression_duration")
    protected Duration nackSuppressionDuration;
    @XmlElement(name = "max_bytes_per_nack_response")
    protected String maxBytesPerNackResponse;
    // The min and max keep durations are stored independently, so no ordering between them is
    // enforced in this class.
    @XmlElement(name = "disable_positive_acks_min_sample_keep_duration")
    protected Duration disablePositiveAcksMinSampleKeepDuration;
    @XmlElement(name = "disable_positive_acks_max_sample_keep_duration")
    protected Duration disablePositiveAcksMaxSampleKeepDuration;
    @XmlElement(name = "disable_positive_acks_enable_adaptive_sample_keep_duration")
    protected Boolean disablePositiveAcksEnableAdaptiveSampleKeepDuration;
    // positiveInteger, so zero fails schema validation, but without validation any BigInteger,
    // including zero or a negative value, can be stored.
    @XmlElement(name = "disable_positive_acks_decrease_sample_keep_duration_factor")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger disablePositiveAcksDecreaseSampleKeepDurationFactor;
    @XmlElement(name = "disable_positive_acks_increase_sample_keep_duration_factor")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger disablePositiveAcksIncreaseSampleKeepDurationFactor;
    // minSendWindowSize and maxSendWindowSize are both kept as text and never compared with each
    // other here.
    @XmlElement(name = "min_send_window_size")
    protected String minSendWindowSize;
    @XmlElement(name = "max_send_window_size")
    protected String maxSendWindowSize;
    @XmlElement(name = "send_window_update_period")
    protected Duration sendWindowUpdatePeriod;
    // The increase and decrease factors are NDDSOptionalLength text, not BigInteger like the
    // positive-ack factors above, so they need separate parsing.
    @XmlElement(name = "send_window_increase_factor")
    protected String sendWindowIncreaseFactor;
    @XmlElement(name = "send_window_decrease_factor")
    protected String sendWindowDecreaseFactor;
    // A Boolean, so null means the element was absent; unboxing it without a check throws a
    // NullPointerException.
    @XmlElement(name = "enable_multicast_periodic_heartbeat")
    protected Boolean enableMulticastPeriodicHeartbeat;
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
        // Returns the stored BigInteger itself; because BigInteger is immutable, sharing it with
        // callers is harmless.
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
        // Returns the wrapped Boolean, so the result can be null when the element was absent,
        // unlike isEnabled in the service classes.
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
