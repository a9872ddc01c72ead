package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DiscoverySecurityType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiscoverySecurityType", propOrder = {

})
public class DiscoverySecurityType {

    // All three elements are required by the schema. JAXB does not enforce that requirement on
    // unmarshal unless schema validation is turned on, so these fields can still be null.
    @XmlElement(name = "participant_mode", required = true)
    @XmlSchemaType(name = "string")
    protected EncryptionModeType participantMode;
    @XmlElement(name = "publication_mode", required = true)
    @XmlSchemaType(name = "string")
    protected EncryptionModeType publicationMode;
    @XmlElement(name = "subscription_mode", required = true)
    @XmlSchemaType(name = "string")
    protected EncryptionModeType subscriptionMode;

    /**
     * Gets the value of the participantMode property.
     * 
     * @return possible object is {@link EncryptionModeType }
     * 
     */
    public EncryptionModeType getParticipantMode() {
        return participantMode;
    }

    /**
     * Sets the value of the participantMode property.
     * 
     * @param value
     *            allowed object is {@link EncryptionModeType }
     * 
     */
    public void setParticipantMode(EncryptionModeType value) {
        this.participantMode = value;
    }

    /**
     * Gets the value of the publicationMode property.
     * 
     * @return possible object is {@link EncryptionModeType }
     * 
     */
    public EncryptionModeType getPublicationMode() {
        return publicationMode;
    }

    /**
     * Sets the value of the publicationMode property.
     * 
     * @param value
     *            allowed object is {@link EncryptionModeType }
     * 
     */
    public void setPublicationMode(EncryptionModeType value) {
        this.publicationMode = value;
    }

    /**
     * Gets the value of the subscriptionMode property.
     * 
     * @return possible object is {@link EncryptionModeType }
     * 
     */
    public EncryptionModeType getSubscriptionMode() {
        return subscriptionMode;
    }

    /**
     * Sets the value of the subscriptionMode property.
     * 
     * @param value
     *            allowed object is {@link EncryptionModeType }
     * 
     */
    public void setSubscriptionMode(EncryptionModeType value) {
        this.subscriptionMode = value;
    }

}
