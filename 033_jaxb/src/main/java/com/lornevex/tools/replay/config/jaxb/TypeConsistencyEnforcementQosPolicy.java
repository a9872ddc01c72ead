/*
 * Binds a policy with one kind element that holds a TypeConsistencyKind.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typeConsistencyEnforcementQosPolicy", propOrder = {})
public class TypeConsistencyEnforcementQosPolicy {

	// With schema type string, the enum is written as its constant name, such as
	// ALLOW_TYPE_COERCION. The field is null when the element is absent.
	@XmlSchemaType(name = "string")
	protected TypeConsistencyKind kind;

	public TypeConsistencyKind getKind() {
		return kind;
	}

	public void setKind(TypeConsistencyKind value) {
		this.kind = value;
	}

}
