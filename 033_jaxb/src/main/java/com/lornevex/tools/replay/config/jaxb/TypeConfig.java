/*
 * Binds a type configuration whose single child is a required xml element.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typeConfig", propOrder = {
		"xml"
})
public class TypeConfig {

	// required marks the element as mandatory in the schema, yet the field is null until it is set
	// or unmarshalled.
	@XmlElement(required = true)
	protected Xml xml;

	public Xml getXml() {
		return xml;
	}

	public void setXml(Xml value) {
		this.xml = value;
	}

}
