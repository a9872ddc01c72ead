package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sequenceNumber complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sequenceNumber", propOrder = {
    "high",
    "low",
    "value"
})
public class SequenceNumber {

    // The propOrder above fixes the element order as high, low, value when the object is written.
    // Reordering the fields does not change it.
    protected BigInteger high;
    // This marks only low as positiveInteger. high carries no such constraint.
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger low;
    // The value is kept as text alongside high and low. Nothing here checks that it agrees with
    // them.
    protected String value;

    /**
     * Gets the value of the high property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getHigh() {
        return high;
    }

    /**
     * Sets the value of the high property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setHigh(BigInteger value) {
        this.high = value;
    }

    /**
     * Gets the value of the low property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getLow() {
        return low;
    }

    /**
     * Sets the value of the low property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setLow(BigInteger value) {
        this.low = value;
    }

    /**
     * Gets the value of the value property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setValue(String value) {
        this.value = value;
    }

}
