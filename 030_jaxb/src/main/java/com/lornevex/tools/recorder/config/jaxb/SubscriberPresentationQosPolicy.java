package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for subscriberPresentationQosPolicy complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subscriberPresentationQosPolicy", propOrder = {

})
public class SubscriberPresentationQosPolicy {

    // In JAXB, defaultValue applies only when the element is present but empty. If access_scope is
    // missing, the field stays null and the getter returns null, not INSTANCE_PRESENTATION_QOS.
    @XmlElement(name = "access_scope", defaultValue = "INSTANCE_PRESENTATION_QOS")
    @XmlSchemaType(name = "string")
    protected SubscriberPresentationAccessScopeKind accessScope;
    // As with access_scope, a missing element leaves this null rather than false.
    @XmlElement(name = "coherent_access", defaultValue = "false")
    protected Boolean coherentAccess;
    @XmlElement(name = "ordered_access", defaultValue = "false")
    protected Boolean orderedAccess;

    /**
     * Gets the value of the accessScope property.
     *
     * @return
     *     possible object is
     *     {@link SubscriberPresentationAccessScopeKind }
     *
     */
    public SubscriberPresentationAccessScopeKind getAccessScope() {
        return accessScope;
    }

    /**
     * Sets the value of the accessScope property.
     *
     * @param value
     *     allowed object is
     *     {@link SubscriberPresentationAccessScopeKind }
     *
     */
    public void setAccessScope(SubscriberPresentationAccessScopeKind value) {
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
        // This may return null, so callers should test for null before unboxing.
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
