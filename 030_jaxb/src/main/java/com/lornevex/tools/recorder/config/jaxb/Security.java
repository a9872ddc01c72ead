package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "security")
public class Security {

    // Without @XmlElement, the element name is the field name "enabled". Because the type is a
    // primitive boolean, an absent element reads as false and cannot be told apart from an
    // explicit false.
    protected boolean enabled;
    // The wrapper Boolean keeps "not given" (null) separate from false, unlike enabled above.
    @XmlElement(name = "encrypt_files")
    protected Boolean encryptFiles;
    @XmlElement(name = "user_data_tables")
    protected UserDataSecurityType userDataTables;
    @XmlElement(name = "discovery_tables")
    protected DiscoverySecurityType discoveryTables;
    // The element name is taken from the field name, "cryptography".
    protected CryptographyType cryptography;

    /**
     * Gets the value of the enabled property.
     *
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     *
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the value of the encryptFiles property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isEncryptFiles() {
        // This may return null, so callers should test for null before unboxing.
        return encryptFiles;
    }

    /**
     * Sets the value of the encryptFiles property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setEncryptFiles(Boolean value) {
        this.encryptFiles = value;
    }

    /**
     * Gets the value of the userDataTables property.
     *
     * @return
     *     possible object is
     *     {@link UserDataSecurityType }
     *
     */
    public UserDataSecurityType getUserDataTables() {
        return userDataTables;
    }

    /**
     * Sets the value of the userDataTables property.
     *
     * @param value
     *     allowed object is
     *     {@link UserDataSecurityType }
     *
     */
    public void setUserDataTables(UserDataSecurityType value) {
        this.userDataTables = value;
    }

    /**
     * Gets the value of the discoveryTables property.
     *
     * @return
     *     possible object is
     *     {@link DiscoverySecurityType }
     *
     */
    public DiscoverySecurityType getDiscoveryTables() {
        return discoveryTables;
    }

    /**
     * Sets the value of the discoveryTables property.
     *
     * @param value
     *     allowed object is
     *     {@link DiscoverySecurityType }
     *
     */
    public void setDiscoveryTables(DiscoverySecurityType value) {
        this.discoveryTables = value;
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
