package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *               Represents a time duration as a number of whole seconds
 *               plus 'nanosec' nanoseconds.
 *           
 * 
 * <p>Java class for duration complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "duration", propOrder = {

})
public class Duration {

    // Both parts are strings, so non-numeric tokens are kept, and no range check is made on
    // nanosec.
    protected String sec;
    protected String nanosec;

    /**
     * Gets the value of the sec property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSec() {
        // Raw text or null; converting to a number is left to the caller.
        return sec;
    }

    /**
     * Sets the value of the sec property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSec(String value) {
        this.sec = value;
    }

    /**
     * Gets the value of the nanosec property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNanosec() {
        return nanosec;
    }

    /**
     * Sets the value of the nanosec property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNanosec(String value) {
        this.nanosec = value;
    }

}
