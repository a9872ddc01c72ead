package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements may appear in any order, because propOrder is empty. Every field is a wrapper type, so
 * null means the element was absent; defaultValue is only schema metadata and the field is not
 * filled in when the element is missing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "presentationQosPolicy", propOrder = {

})
public class PresentationQosPolicy {

    // Null means access_scope was not given. The declared default is not applied to the field.
    @XmlElement(name = "access_scope", defaultValue = "INSTANCE_PRESENTATION_QOS")
    @XmlSchemaType(name = "string")
    protected PresentationAccessScopeKind accessScope;
    // The return type is Boolean rather than boolean, so a caller must handle null when
    // coherent_access was not given.
    @XmlElement(name = "coherent_access", defaultValue = "false")
    protected Boolean coherentAccess;
    // The same applies here: null is returned when ordered_access is missing, not false.
    @XmlElement(name = "ordered_access", defaultValue = "false")
    protected Boolean orderedAccess;

    /**
     * Gets the value of the accessScope property.
     * 
     * @return
     *     possible object is
     *     {@link PresentationAccessScopeKind }
     *     
     */
    public PresentationAccessScopeKind getAccessScope() {
        return accessScope;
    }

    /**
     * Sets the value of the accessScope property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresentationAccessScopeKind }
     *     
     */
    public void setAccessScope(PresentationAccessScopeKind value) {
        this.accessScope = value;
    }

    /**
     * Gets the value of the coherentAccess property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCoherentAccess() {
        return coherentAccess;
    }

    /**
     * Sets the value of the coherentAccess property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCoherentAccess(Boolean value) {
        this.coherentAccess = value;
    }

    /**
     * Gets the value of the orderedAccess property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isOrderedAccess() {
        return orderedAccess;
    }

    /**
     * Sets the value of the orderedAccess property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setOrderedAccess(Boolean value) {
        this.orderedAccess = value;
    }

}
