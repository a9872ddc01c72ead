package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Top-level tag of the configuration.
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "domain_type_config")
public class DomainTypeConfig {

    // Marked required in the schema, yet the field is still null if the element is missing and
    // unmarshalling does not validate.
    @XmlElement(name = "domain_group", required = true)
    protected DomainGroup domainGroup;

    /**
     * Gets the value of the domainGroup property.
     * 
     * @return
     *     possible object is
     *     {@link DomainGroup }
     *     
     */
    public DomainGroup getDomainGroup() {
        // May be null on an unvalidated document even though the element is required.
        return domainGroup;
    }

    /**
     * Sets the value of the domainGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link DomainGroup }
     *     
     */
    public void setDomainGroup(DomainGroup value) {
        this.domainGroup = value;
    }

}
