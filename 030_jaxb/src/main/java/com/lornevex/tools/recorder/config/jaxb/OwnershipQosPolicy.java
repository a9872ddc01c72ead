package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ownershipQosPolicy complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ownershipQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="kind" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ownershipQosPolicy", propOrder = {})
public class OwnershipQosPolicy {

    // kind is stored as the enum even though the schema fragment types it as a plain string, so
    // unmarshalling only accepts the two OwnershipKind constant names.
    @XmlSchemaType(name = "string")
    protected OwnershipKind kind;

    /**
     * Gets the value of the kind property.
     * 
     * @return possible object is {@link OwnershipKind }
     * 
     */
    public OwnershipKind getKind() {
        // Returns null when the kind element was absent from the XML, because the element is
        // optional (minOccurs 0).
        return kind;
    }

    /**
     * Sets the value of the kind property.
     * 
     * @param value
     *            allowed object is {@link OwnershipKind }
     * 
     */
    public void setKind(OwnershipKind value) {
        // Passing null clears kind, and the element is then left out on marshal.
        this.kind = value;
    }

}
