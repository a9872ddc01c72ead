package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportMulticastSettings complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="transportMulticastSettings">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="transports" type="{}stringSeq" minOccurs="0"/>
 *         &lt;element name="receive_address" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="receive_port" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportMulticastSettings", propOrder = {

})
public class TransportMulticastSettings {

    // All three fields are optional and are null when their element is absent.
    protected StringSeq transports;
    // Maps the snake_case XML tag to this field. Without the name, the receive_address element
    // would be ignored.
    @XmlElement(name = "receive_address")
    protected String receiveAddress;
    // BigInteger holds the unbounded nonNegativeInteger type. The schema rules out negatives, but
    // nothing here checks any upper limit, so the value may not fit a port number.
    @XmlElement(name = "receive_port")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger receivePort;

    /**
     * Gets the value of the transports property.
     *
     * @return possible object is
     * {@link StringSeq }
     */
    public StringSeq getTransports() {
        return transports;
    }

    /**
     * Sets the value of the transports property.
     *
     * @param value allowed object is
     *              {@link StringSeq }
     */
    public void setTransports(StringSeq value) {
        this.transports = value;
    }

    /**
     * Gets the value of the receiveAddress property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getReceiveAddress() {
        return receiveAddress;
    }

    /**
     * Sets the value of the receiveAddress property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setReceiveAddress(String value) {
        this.receiveAddress = value;
    }

    /**
     * Gets the value of the receivePort property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getReceivePort() {
        // Can be null or arbitrarily large. Callers that narrow the value to int must range-check
        // it first.
        return receivePort;
    }

    /**
     * Sets the value of the receivePort property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setReceivePort(BigInteger value) {
        // No check is done here. A negative value would still be stored and written out.
        this.receivePort = value;
    }

}
