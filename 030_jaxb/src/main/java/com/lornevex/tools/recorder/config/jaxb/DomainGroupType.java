package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so JAXB reads and writes them without calling these getters and
 * setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainGroupType", propOrder = {
    "domainFilter",
    "typeConfig"
})
public class DomainGroupType {

    // Required in the schema, but only schema validation enforces it; unmarshalling without a
    // schema leaves this null when the element is absent.
    @XmlElement(name = "domain_filter", required = true)
    protected DomainFilter domainFilter;
    @XmlElement(name = "type_config", required = true)
    protected TypeConfig typeConfig;

    /**
     * Gets the value of the domainFilter property.
     * 
     * @return
     *     possible object is
     *     {@link DomainFilter }
     *     
     */
    public DomainFilter getDomainFilter() {
        return domainFilter;
    }

    /**
     * Sets the value of the domainFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link DomainFilter }
     *     
     */
    public void setDomainFilter(DomainFilter value) {
        this.domainFilter = value;
    }

    /**
     * Gets the value of the typeConfig property.
     * 
     * @return
     *     possible object is
     *     {@link TypeConfig }
     *     
     */
    public TypeConfig getTypeConfig() {
        return typeConfig;
    }

    /**
     * Sets the value of the typeConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link TypeConfig }
     *     
     */
    public void setTypeConfig(TypeConfig value) {
        this.typeConfig = value;
    }

}
