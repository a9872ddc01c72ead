package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportSelectionQosPolicy complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="transportSelectionQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="enabled_transports" type="{}stringSeq" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportSelectionQosPolicy", propOrder = {

})
public class TransportSelectionQosPolicy {

    // The explicit name binds the enabled_transports tag. The field is null when the element is
    // absent, which is different from an empty StringSeq.
    @XmlElement(name = "enabled_transports")
    protected StringSeq enabledTransports;

    /**
     * Gets the value of the enabledTransports property.
     *
     * @return possible object is
     * {@link StringSeq }
     */
    public StringSeq getEnabledTransports() {
        // A null result means no element was given. Callers must null-check before use.
        return enabledTransports;
    }

    /**
     * Sets the value of the enabledTransports property.
     *
     * @param value allowed object is
     *              {@link StringSeq }
     */
    public void setEnabledTransports(StringSeq value) {
        this.enabledTransports = value;
    }

}
