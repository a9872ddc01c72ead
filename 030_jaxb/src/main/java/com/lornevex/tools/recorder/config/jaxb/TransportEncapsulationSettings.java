package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportEncapsulationSettings complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="transportEncapsulationSettings">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="transports" type="{}stringSeq" minOccurs="0"/>
 *         &lt;element name="encapsulations" type="{}encapsulationIdSeq" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportEncapsulationSettings", propOrder = {

})
public class TransportEncapsulationSettings {

    // Both fields are optional in the schema and stay null when their element is missing. The
    // empty propOrder matches the xs:all group, which allows either order in the XML.
    protected StringSeq transports;
    // With FIELD access and no @XmlElement, JAXB binds this field to an element named
    // "encapsulations", the same as the field name. Renaming the field would change the XML name.
    protected EncapsulationIdSeq encapsulations;

    /**
     * Gets the value of the transports property.
     *
     * @return possible object is
     * {@link StringSeq }
     */
    public StringSeq getTransports() {
        // A null result means no transports element was present. It does not mean an empty list.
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
     * Gets the value of the encapsulations property.
     *
     * @return possible object is
     * {@link EncapsulationIdSeq }
     */
    public EncapsulationIdSeq getEncapsulations() {
        return encapsulations;
    }

    /**
     * Sets the value of the encapsulations property.
     *
     * @param value allowed object is
     *              {@link EncapsulationIdSeq }
     */
    public void setEncapsulations(EncapsulationIdSeq value) {
        this.encapsulations = value;
    }

}
