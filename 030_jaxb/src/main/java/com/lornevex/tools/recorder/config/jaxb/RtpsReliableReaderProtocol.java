package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for rtpsReliableReaderProtocol complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rtpsReliableReaderProtocol", propOrder = {})
public class RtpsReliableReaderProtocol {

    // Every Duration here is null when its element is absent. No check relates the min and max
    // delays, so min may exceed max.
    @XmlElement(name = "min_heartbeat_response_delay")
    protected Duration minHeartbeatResponseDelay;
    @XmlElement(name = "max_heartbeat_response_delay")
    protected Duration maxHeartbeatResponseDelay;
    @XmlElement(name = "heartbeat_suppression_duration")
    protected Duration heartbeatSuppressionDuration;
    @XmlElement(name = "nack_period")
    protected Duration nackPeriod;
    // The only numeric field in this class. It may hold any magnitude, so narrowing it needs
    // overflow handling.
    @XmlElement(name = "receive_window_size")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger receiveWindowSize;
    @XmlElement(name = "round_trip_time")
    protected Duration roundTripTime;
    @XmlElement(name = "app_ack_period")
    protected Duration appAckPeriod;
    @XmlElement(name = "min_app_ack_response_keep_duration")
    protected Duration minAppAckResponseKeepDuration;
    // Kept as a String, unlike receive_window_size, so text that is not an integer passes unparsed
    // and must be handled by whoever reads it.
    @XmlElement(name = "samples_per_app_ack")
    protected String samplesPerAppAck;

    /**
     * Gets the value of the minHeartbeatResponseDelay property.
     * 
     * @return possible object is {@link Duration }
     */
    public Duration getMinHeartbeatResponseDelay() {
        return minHeartbeatResponseDelay;
    }

    /**
     * Sets the value of the minHeartbeatResponseDelay property.
     * 
     * @param value allowed object is {@link Duration }
     */
    public void setMinHeartbeatResponseDelay(Duration value) {
        this.minHeartbeatResponseDelay = value;
    }

    /**
     * Gets the value of the maxHeartbeatResponseDelay property.
     * 
     * @return possible object is {@link Duration }
     */
    public Duration getMaxHeartbeatResponseDelay() {
        return maxHeartbeatResponseDelay;
    }

    /**
     * Sets the value of the maxHeartbeatResponseDelay property.
     * 
     * @param value allowed object is {@link Duration }
     */
    public void setMaxHeartbeatResponseDelay(Duration value) {
        this.maxHeartbeatResponseDelay = value;
    }

    /**
     * Gets the value of the heartbeatSuppressionDuration property.
     * 
     * @return possible object is {@link Duration }
     */
    public Duration getHeartbeatSuppressionDuration() {
        return heartbeatSuppressionDuration;
    }

    /**
     * Sets the value of the heartbeatSuppressionDuration property.
     * 
     * @param value allowed object is {@link Duration }
     */
    public void setHeartbeatSuppressionDuration(Duration value) {
        this.heartbeatSuppressionDuration = value;
    }

    /**
     * Gets the value of the nackPeriod property.
     * 
     * @return possible object is {@link Duration }
     */
    public Duration getNackPeriod() {
        return nackPeriod;
    }

    /**
     * Sets the value of the nackPeriod property.
     * 
     * @param value allowed object is {@link Duration }
     */
    public void setNackPeriod(Duration value) {
        this.nackPeriod = value;
    }

    /**
     * Gets the value of the receiveWindowSize property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getReceiveWindowSize() {
        return receiveWindowSize;
    }

    /**
     * Sets the value of the receiveWindowSize property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setReceiveWindowSize(BigInteger value) {
        this.receiveWindowSize = value;
    }

    /**
     * Gets the value of the roundTripTime property.
     * 
     * @return possible object is {@link Duration }
     */
    public Duration getRoundTripTime() {
        return roundTripTime;
    }

    /**
     * Sets the value of the roundTripTime property.
     * 
     * @param value allowed object is {@link Duration }
     */
    public void setRoundTripTime(Duration value) {
        this.roundTripTime = value;
    }

    /**
     * Gets the value of the appAckPeriod property.
     * 
     * @return possible object is {@link Duration }
     */
    public Duration getAppAckPeriod() {
        return appAckPeriod;
    }

    /**
     * Sets the value of the appAckPeriod property.
     * 
     * @param value allowed object is {@link Duration }
     */
    public void setAppAckPeriod(Duration value) {
        this.appAckPeriod = value;
    }

    /**
     * Gets the value of the minAppAckResponseKeepDuration property.
     * 
     * @return possible object is {@link Duration }
     */
    public Duration getMinAppAckResponseKeepDuration() {
        return minAppAckResponseKeepDuration;
    }

    /**
     * Sets the value of the minAppAckResponseKeepDuration property.
     * 
     * @param value allowed object is {@link Duration }
     */
    public void setMinAppAckResponseKeepDuration(Duration value) {
        this.minAppAckResponseKeepDuration = value;
    }

    /**
     * Gets the value of the samplesPerAppAck property.
     * 
     * @return possible object is {@link String }
     */
    public String getSamplesPerAppAck() {
        return samplesPerAppAck;
    }

    /**
     * Sets the value of the samplesPerAppAck property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setSamplesPerAppAck(String value) {
        this.samplesPerAppAck = value;
    }

}
