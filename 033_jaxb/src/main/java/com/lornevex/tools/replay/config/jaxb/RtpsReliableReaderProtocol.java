package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 						See section ##.## RtpsReliableReaderProtocol in the Connext DDS User's Manual.
 * 		
 * 
 * <p>Java class for rtpsReliableReaderProtocol complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="rtpsReliableReaderProtocol">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="min_heartbeat_response_delay" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="max_heartbeat_response_delay" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="heartbeat_suppression_duration" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="nack_period" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="receive_window_size" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="0"/>
 *         &lt;element name="round_trip_time" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="app_ack_period" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="min_app_ack_response_keep_duration" type="{http://community.lornevex.com/schema/current/rti_replay_service}Duration" minOccurs="0"/>
 *         &lt;element name="samples_per_app_ack" type="{http://community.lornevex.com/schema/current/rti_replay_service}NDDSOptionalLength" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rtpsReliableReaderProtocol", propOrder = {

})
public class RtpsReliableReaderProtocol {

    // propOrder is empty, so JAXB does not require these elements in any particular order when
    // reading, unlike the sequence in the schema text above.
    @XmlElement(name = "min_heartbeat_response_delay")
    protected Duration minHeartbeatResponseDelay;
    @XmlElement(name = "max_heartbeat_response_delay")
    protected Duration maxHeartbeatResponseDelay;
    @XmlElement(name = "heartbeat_suppression_duration")
    protected Duration heartbeatSuppressionDuration;
    @XmlElement(name = "nack_period")
    protected Duration nackPeriod;
    // positiveInteger values arrive as BigInteger; a caller narrowing this to an int must handle
    // values too large for it.
    @XmlElement(name = "receive_window_size")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger receiveWindowSize;
    @XmlElement(name = "round_trip_time")
    protected Duration roundTripTime;
    @XmlElement(name = "app_ack_period")
    protected Duration appAckPeriod;
    @XmlElement(name = "min_app_ack_response_keep_duration")
    protected Duration minAppAckResponseKeepDuration;
    // A String for the NDDSOptionalLength type, so the text is passed on unparsed and its meaning
    // is left to whoever reads it.
    @XmlElement(name = "samples_per_app_ack")
    protected String samplesPerAppAck;

    /**
     * Gets the value of the minHeartbeatResponseDelay property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getMinHeartbeatResponseDelay() {
        // Returns the stored object itself, so changes made to it show up in this policy.
        return minHeartbeatResponseDelay;
    }

    /**
     * Sets the value of the minHeartbeatResponseDelay property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setMinHeartbeatResponseDelay(Duration value) {
        this.minHeartbeatResponseDelay = value;
    }

    /**
     * Gets the value of the maxHeartbeatResponseDelay property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getMaxHeartbeatResponseDelay() {
        return maxHeartbeatResponseDelay;
    }

    /**
     * Sets the value of the maxHeartbeatResponseDelay property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setMaxHeartbeatResponseDelay(Duration value) {
        this.maxHeartbeatResponseDelay = value;
    }

    /**
     * Gets the value of the heartbeatSuppressionDuration property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getHeartbeatSuppressionDuration() {
        return heartbeatSuppressionDuration;
    }

    /**
     * Sets the value of the heartbeatSuppressionDuration property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setHeartbeatSuppressionDuration(Duration value) {
        this.heartbeatSuppressionDuration = value;
    }

    /**
     * Gets the value of the nackPeriod property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getNackPeriod() {
        return nackPeriod;
    }

    /**
     * Sets the value of the nackPeriod property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setNackPeriod(Duration value) {
        this.nackPeriod = value;
    }

    /**
     * Gets the value of the receiveWindowSize property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getReceiveWindowSize() {
        return receiveWindowSize;
    }

    /**
     * Sets the value of the receiveWindowSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setReceiveWindowSize(BigInteger value) {
        this.receiveWindowSize = value;
    }

    /**
     * Gets the value of the roundTripTime property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getRoundTripTime() {
        return roundTripTime;
    }

    /**
     * Sets the value of the roundTripTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setRoundTripTime(Duration value) {
        this.roundTripTime = value;
    }

    /**
     * Gets the value of the appAckPeriod property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getAppAckPeriod() {
        return appAckPeriod;
    }

    /**
     * Sets the value of the appAckPeriod property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setAppAckPeriod(Duration value) {
        this.appAckPeriod = value;
    }

    /**
     * Gets the value of the minAppAckResponseKeepDuration property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getMinAppAckResponseKeepDuration() {
        return minAppAckResponseKeepDuration;
    }

    /**
     * Sets the value of the minAppAckResponseKeepDuration property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setMinAppAckResponseKeepDuration(Duration value) {
        this.minAppAckResponseKeepDuration = value;
    }

    /**
     * Gets the value of the samplesPerAppAck property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSamplesPerAppAck() {
        return samplesPerAppAck;
    }

    /**
     * Sets the value of the samplesPerAppAck property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSamplesPerAppAck(String value) {
        this.samplesPerAppAck = value;
    }

}
