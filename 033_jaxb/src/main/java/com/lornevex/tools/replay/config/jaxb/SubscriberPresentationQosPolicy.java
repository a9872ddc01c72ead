package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound by field access, so JAXB reads and writes the fields directly and ignores the accessors.
 * The empty propOrder maps to xs:all, so child elements may appear in any order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subscriberPresentationQosPolicy", propOrder = {

})
public class SubscriberPresentationQosPolicy {

	// The defaultValue takes effect only when the element is present but empty. When it is absent,
	// the field stays null and callers must supply the default themselves.
	@XmlElement(name = "access_scope", defaultValue = "INSTANCE_PRESENTATION_QOS")
	@XmlSchemaType(name = "string")
	protected SubscriberPresentationAccessScopeKind accessScope;
	// This is a Boolean rather than a boolean so that an absent element (null) can be told apart
	// from an explicit false.
	@XmlElement(name = "coherent_access", defaultValue = "false")
	protected Boolean coherentAccess;
	@XmlElement(name = "ordered_access", defaultValue = "false")
	protected Boolean orderedAccess;

	/**
	 * Gets the value of the accessScope property.
	 *
	 * @return
	 *         possible object is
	 *         {@link SubscriberPresentationAccessScopeKind }
	 *
	 */
	public SubscriberPresentationAccessScopeKind getAccessScope() {
		return accessScope;
	}

	/**
	 * Sets the value of the accessScope property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link SubscriberPresentationAccessScopeKind }
	 *
	 */
	public void setAccessScope(SubscriberPresentationAccessScopeKind value) {
		this.accessScope = value;
	}

	/**
	 * Gets the value of the coherentAccess property.
	 *
	 * @return
	 *         possible object is
	 *         {@link Boolean }
	 *
	 */
	public Boolean isCoherentAccess() {
		return coherentAccess;
	}

	/**
	 * Sets the value of the coherentAccess property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 *
	 */
	public void setCoherentAccess(Boolean value) {
		this.coherentAccess = value;
	}

	/**
	 * Gets the value of the orderedAccess property.
	 *
	 * @return
	 *         possible object is
	 *         {@link Boolean }
	 *
	 */
	public Boolean isOrderedAccess() {
		return orderedAccess;
	}

	/**
	 * Sets the value of the orderedAccess property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 *
	 */
	public void setOrderedAccess(Boolean value) {
		this.orderedAccess = value;
	}

}
