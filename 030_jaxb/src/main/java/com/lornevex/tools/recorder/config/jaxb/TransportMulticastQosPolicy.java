package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportMulticastQosPolicy complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="transportMulticastQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="value" type="{}transportMulticastSettingsSeq" minOccurs="0"/>
 *         &lt;element name="kind" type="{}transportMulticastQosPolicyKind" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportMulticastQosPolicy", propOrder = {

})
public class TransportMulticastQosPolicy {

    // Both children are optional and stay null when missing. Because the schema group is xs:all,
    // value and kind may appear in either order.
    protected TransportMulticastSettingsSeq value;
    // The enum is written and read as its constant name, in string form.
    @XmlSchemaType(name = "string")
    protected TransportMulticastQosPolicyKind kind;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is
     * {@link TransportMulticastSettingsSeq }
     */
    public TransportMulticastSettingsSeq getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is
     *              {@link TransportMulticastSettingsSeq }
     */
    public void setValue(TransportMulticastSettingsSeq value) {
        this.value = value;
    }

    /**
     * Gets the value of the kind property.
     *
     * @return possible object is
     * {@link TransportMulticastQosPolicyKind }
     */
    public TransportMulticastQosPolicyKind getKind() {
        // Returns null when no kind element was given. No default constant is filled in.
        return kind;
    }

    /**
     * Sets the value of the kind property.
     *
     * @param value allowed object is
     *              {@link TransportMulticastQosPolicyKind }
     */
    public void setKind(TransportMulticastQosPolicyKind value) {
        this.kind = value;
    }

}
