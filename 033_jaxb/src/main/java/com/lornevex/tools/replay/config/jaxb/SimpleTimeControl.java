package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for simpleTimeControl complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="simpleTimeControl">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="rate" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="start_mode" type="simpleStartMode" minOccurs="0"/>
 *         &lt;element name="time_mode" type="timeMode" minOccurs="0"/>
 *         &lt;element name="start_time" type="duration" minOccurs="0"/>
 *         &lt;element name="stop_time" type="duration" minOccurs="0"/>
 *         &lt;element name="start_offset" type="durationWithMode" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "simpleTimeControl", propOrder = {

})
public class SimpleTimeControl {

    // rate has no default and no range check, so null, zero or negative values are stored as
    // given.
    protected Double rate;
    // The defaultValue is applied only when the element is present but empty on reading. When the
    // element is absent, the getter returns null, not AUTOMATIC.
    @XmlElement(name = "start_mode", defaultValue = "AUTOMATIC")
    @XmlSchemaType(name = "string")
    protected SimpleStartMode startMode;
    // TOPIC_RELATIVE is the schema default and follows the same rule as startMode. Only an empty
    // element takes the default, and an absent element leaves the field null.
    @XmlElement(name = "time_mode", defaultValue = "TOPIC_RELATIVE")
    @XmlSchemaType(name = "string")
    protected TimeMode timeMode;
    // The start and stop times are independent and optional. Nothing here checks that the stop
    // time comes after the start time.
    @XmlElement(name = "start_time")
    protected Duration startTime;
    @XmlElement(name = "stop_time")
    protected Duration stopTime;
    @XmlElement(name = "start_offset")
    protected DurationWithMode startOffset;

    /**
     * Gets the value of the rate property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getRate() {
        return rate;
    }

    /**
     * Sets the value of the rate property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setRate(Double value) {
        this.rate = value;
    }

    /**
     * Gets the value of the startMode property.
     * 
     * @return
     *     possible object is
     *     {@link SimpleStartMode }
     *     
     */
    public SimpleStartMode getStartMode() {
        return startMode;
    }

    /**
     * Sets the value of the startMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link SimpleStartMode }
     *     
     */
    public void setStartMode(SimpleStartMode value) {
        this.startMode = value;
    }

    /**
     * Gets the value of the timeMode property.
     * 
     * @return
     *     possible object is
     *     {@link TimeMode }
     *     
     */
    public TimeMode getTimeMode() {
        return timeMode;
    }

    /**
     * Sets the value of the timeMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeMode }
     *     
     */
    public void setTimeMode(TimeMode value) {
        this.timeMode = value;
    }

    /**
     * Gets the value of the startTime property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getStartTime() {
        return startTime;
    }

    /**
     * Sets the value of the startTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setStartTime(Duration value) {
        this.startTime = value;
    }

    /**
     * Gets the value of the stopTime property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getStopTime() {
        return stopTime;
    }

    /**
     * Sets the value of the stopTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setStopTime(Duration value) {
        this.stopTime = value;
    }

    /**
     * Gets the value of the startOffset property.
     * 
     * @return
     *     possible object is
     *     {@link DurationWithMode }
     *     
     */
    public DurationWithMode getStartOffset() {
        return startOffset;
    }

    /**
     * Sets the value of the startOffset property.
     * 
     * @param value
     *     allowed object is
     *     {@link DurationWithMode }
     *     
     */
    public void setStartOffset(DurationWithMode value) {
        this.startOffset = value;
    }

}
