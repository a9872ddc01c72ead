package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty propOrder allows the children in any order, and every field stays null when its
 * element is absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "presentationQosPolicy", propOrder = {

})
public class PresentationQosPolicy {

    // JAXB applies the defaultValue only when the element is present but empty; an absent element
    // still leaves null, so callers have to supply the default themselves.
    @XmlElement(name = "access_scope", defaultValue = "INSTANCE_PRESENTATION_QOS")
    @XmlSchemaType(name = "string")
    protected PresentationAccessScopeKind accessScope;
    // Boolean objects keep absent (null) distinct from an explicit false; the default is applied
    // the same way as for access_scope.
    @XmlElement(name = "coherent_access", defaultValue = "false")
    protected Boolean coherentAccess;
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
