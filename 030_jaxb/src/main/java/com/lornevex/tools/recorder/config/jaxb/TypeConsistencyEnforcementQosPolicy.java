package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for typeConsistencyEnforcementQosPolicy complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="typeConsistencyEnforcementQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="kind" type="{}typeConsistencyKind" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typeConsistencyEnforcementQosPolicy", propOrder = {

})
public class TypeConsistencyEnforcementQosPolicy {

    // Stored and read as the enum constant name. The field is null when the kind element is
    // absent.
    @XmlSchemaType(name = "string")
    protected TypeConsistencyKind kind;

    /**
     * Gets the value of the kind property.
     *
     * @return possible object is
     * {@link TypeConsistencyKind }
     */
    public TypeConsistencyKind getKind() {
        // Returns null when not configured. No default kind is applied here.
        return kind;
    }

    /**
     * Sets the value of the kind property.
     *
     * @param value allowed object is
     *              {@link TypeConsistencyKind }
     */
    public void setKind(TypeConsistencyKind value) {
        this.kind = value;
    }

}
