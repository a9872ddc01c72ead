package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Node used to configure DomainParticipant security settings
 * 
 * <p>Java class for SecurityType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="SecurityType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="decryption_mode" type="{http://www.omg.org/dds/}decryptionModeType" minOccurs="0"/>
 *         &lt;element name="cryptography" type="{http://www.omg.org/dds/}cryptographyType" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityType", propOrder = {

})
public class SecurityType {

    // The enum is written as its string name. A missing decryption_mode element leaves this field
    // null, with no default filled in here.
    @XmlElement(name = "decryption_mode")
    @XmlSchemaType(name = "string")
    protected DecryptionModeType decryptionMode;
    // The element name defaults to the field name "cryptography" because there is no @XmlElement.
    // Renaming the field would change the XML it binds to.
    protected CryptographyType cryptography;

    /**
     * Gets the value of the decryptionMode property.
     * 
     * @return
     *     possible object is
     *     {@link DecryptionModeType }
     *     
     */
    public DecryptionModeType getDecryptionMode() {
        return decryptionMode;
    }

    /**
     * Sets the value of the decryptionMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link DecryptionModeType }
     *     
     */
    public void setDecryptionMode(DecryptionModeType value) {
        this.decryptionMode = value;
    }

    /**
     * Gets the value of the cryptography property.
     * 
     * @return
     *     possible object is
     *     {@link CryptographyType }
     *     
     */
    public CryptographyType getCryptography() {
        return cryptography;
    }

    /**
     * Sets the value of the cryptography property.
     * 
     * @param value
     *     allowed object is
     *     {@link CryptographyType }
     *     
     */
    public void setCryptography(CryptographyType value) {
        this.cryptography = value;
    }

}
