package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UserDataSecurityType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="UserDataSecurityType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="encryption_mode" type="{}EncryptionModeType"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserDataSecurityType", propOrder = {

})
public class UserDataSecurityType {

    // Required in the schema. Without validation, a missing or unrecognised mode can leave the
    // field null.
    @XmlElement(name = "encryption_mode", required = true)
    @XmlSchemaType(name = "string")
    protected EncryptionModeType encryptionMode;

    /**
     * Gets the value of the encryptionMode property.
     *
     * @return possible object is
     * {@link EncryptionModeType }
     */
    public EncryptionModeType getEncryptionMode() {
        // Callers should expect null when the document omitted encryption_mode and was not
        // validated.
        return encryptionMode;
    }

    /**
     * Sets the value of the encryptionMode property.
     *
     * @param value allowed object is
     *              {@link EncryptionModeType }
     */
    public void setEncryptionMode(EncryptionModeType value) {
        this.encryptionMode = value;
    }

}
