package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CryptographyType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CryptographyType", propOrder = {
    "passwordFile",
    "masterKeyFile",
    "cryptoFactory"
})
public class CryptographyType {

    // The propOrder above fixes the element order to password_file, master_key_file,
    // crypto_factory when marshalling.
    @XmlElement(name = "password_file")
    protected String passwordFile;
    // Optional element; it is null when absent, and this class does not check it against the other
    // two.
    @XmlElement(name = "master_key_file")
    protected String masterKeyFile;
    // A nested element; it is null unless a crypto_factory element is present.
    @XmlElement(name = "crypto_factory")
    protected CryptoFactoryType cryptoFactory;

    /**
     * Gets the value of the passwordFile property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPasswordFile() {
        return passwordFile;
    }

    /**
     * Sets the value of the passwordFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPasswordFile(String value) {
        this.passwordFile = value;
    }

    /**
     * Gets the value of the masterKeyFile property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMasterKeyFile() {
        return masterKeyFile;
    }

    /**
     * Sets the value of the masterKeyFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMasterKeyFile(String value) {
        this.masterKeyFile = value;
    }

    /**
     * Gets the value of the cryptoFactory property.
     * 
     * @return
     *     possible object is
     *     {@link CryptoFactoryType }
     *     
     */
    public CryptoFactoryType getCryptoFactory() {
        return cryptoFactory;
    }

    /**
     * Sets the value of the cryptoFactory property.
     * 
     * @param value
     *     allowed object is
     *     {@link CryptoFactoryType }
     *     
     */
    public void setCryptoFactory(CryptoFactoryType value) {
        this.cryptoFactory = value;
    }

}
