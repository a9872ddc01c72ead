/*
 * Binds a policy with one cdr_padding_kind element that holds a CdrPaddingKind.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typeSupportQosPolicy", propOrder = {})
public class TypeSupportQosPolicy {

	// The snake_case element name is set explicitly. The enum is written as text per the string
	// schema type, and the field is null when the element is absent.
	@XmlElement(name = "cdr_padding_kind")
	@XmlSchemaType(name = "string")
	protected CdrPaddingKind cdrPaddingKind;

	public CdrPaddingKind getCdrPaddingKind() {
		return cdrPaddingKind;
	}

	public void setCdrPaddingKind(CdrPaddingKind value) {
		this.cdrPaddingKind = value;
	}

}
