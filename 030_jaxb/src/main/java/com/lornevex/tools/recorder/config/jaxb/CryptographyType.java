/*
 * Gathers password_file and master_key_file strings and an optional CryptoFactoryType; propOrder
 * fixes the element order as password_file, master_key_file, then crypto_factory.
 */
package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CryptographyType", propOrder = {
    "passwordFile",
    "masterKeyFile",
    "cryptoFactory"
})
public class CryptographyType {

    @XmlElement(name = "password_file")
    protected String passwordFile;
    @XmlElement(name = "master_key_file")
    protected String masterKeyFile;
    // Holds the nested CryptoFactoryType object; a missing element leaves it null, and the getter
    // hands back the same instance.
    @XmlElement(name = "crypto_factory")
    protected CryptoFactoryType cryptoFactory;

    public String getPasswordFile() {
        return passwordFile;
    }

    public void setPasswordFile(String value) {
        this.passwordFile = value;
    }

    public String getMasterKeyFile() {
        return masterKeyFile;
    }

    public void setMasterKeyFile(String value) {
        this.masterKeyFile = value;
    }

    public CryptoFactoryType getCryptoFactory() {
        return cryptoFactory;
    }

    public void setCryptoFactory(CryptoFactoryType value) {
        this.cryptoFactory = value;
    }

}
