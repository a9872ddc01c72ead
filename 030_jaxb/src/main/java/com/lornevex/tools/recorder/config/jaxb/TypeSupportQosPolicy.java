package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for typeSupportQosPolicy complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="typeSupportQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="cdr_padding_kind" type="{}cdrPaddingKind" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typeSupportQosPolicy", propOrder = {

})
public class TypeSupportQosPolicy {

    // The explicit name binds the cdr_padding_kind tag. The enum is stored as its constant name,
    // and the field is null when absent.
    @XmlElement(name = "cdr_padding_kind")
    @XmlSchemaType(name = "string")
    protected CdrPaddingKind cdrPaddingKind;

    /**
     * Gets the value of the cdrPaddingKind property.
     *
     * @return possible object is
     * {@link CdrPaddingKind }
     */
    public CdrPaddingKind getCdrPaddingKind() {
        // Returns null when no padding kind was given. No default is chosen here.
        return cdrPaddingKind;
    }

    /**
     * Sets the value of the cdrPaddingKind property.
     *
     * @param value allowed object is
     *              {@link CdrPaddingKind }
     */
    public void setCdrPaddingKind(CdrPaddingKind value) {
        this.cdrPaddingKind = value;
    }

}
