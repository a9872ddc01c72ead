/*
 * Binds one type registration entry: an optional register_top_level flag, a required type_name, an
 * optional registered_type_name collection and an optional topics collection. Unlike the policy
 * classes, propOrder is fixed here, so marshalling writes the elements in exactly that order.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typeRegistrationEntryType", propOrder = {
		"registerTopLevel",
		"typeName",
		"registeredTypeName",
		"topics"
})
public class TypeRegistrationEntryType {

	// A Boolean wrapper, so an absent element stays null rather than false. isRegisterTopLevel may
	// therefore return null, and unboxing that result throws NullPointerException.
	@XmlElement(name = "register_top_level")
	protected Boolean registerTopLevel;
	// Required in the schema, but null until it is set or unmarshalled.
	@XmlElement(name = "type_name", required = true)
	protected String typeName;
	@XmlElement(name = "registered_type_name")
	protected RegisteredTypeNameCollectionType registeredTypeName;
	// The element name topics comes from the field name.
	protected TopicNameCollectionType topics;

	public Boolean isRegisterTopLevel() {
		return registerTopLevel;
	}

	public void setRegisterTopLevel(Boolean value) {
		this.registerTopLevel = value;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String value) {
		this.typeName = value;
	}

	public RegisteredTypeNameCollectionType getRegisteredTypeName() {
		return registeredTypeName;
	}

	public void setRegisteredTypeName(RegisteredTypeNameCollectionType value) {
		this.registeredTypeName = value;
	}

	public TopicNameCollectionType getTopics() {
		return topics;
	}

	public void setTopics(TopicNameCollectionType value) {
		this.topics = value;
	}

}
