package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportUnicastSettings complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="transportUnicastSettings">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="transports" type="{}stringSeq" minOccurs="0"/>
 *         &lt;element name="receive_port" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportUnicastSettings", propOrder = {

})
public class TransportUnicastSettings {

    // Both fields are optional and stay null when absent. They may appear in either order.
    protected StringSeq transports;
    // BigInteger holds the unbounded nonNegativeInteger type. Only the schema forbids negatives;
    // no upper limit is enforced here.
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
     * Gets the value of the receivePort property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getReceivePort() {
        // Can be null or exceed the int range. Check the value before narrowing it to a port
        // number.
        return receivePort;
    }

    /**
     * Sets the value of the receivePort property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setReceivePort(BigInteger value) {
        this.receivePort = value;
    }

}
