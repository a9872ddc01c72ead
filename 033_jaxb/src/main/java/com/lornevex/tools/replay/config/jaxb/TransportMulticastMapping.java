/*
 * Binds one multicast mapping: an addresses string, a topic_expression string and a nested
 * mapping_function element. They may come in any order since propOrder is empty.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportMulticastMapping", propOrder = {})
public class TransportMulticastMapping {

	// Kept as raw text; nothing here parses the addresses.
	protected String addresses;
	// The annotation maps the camelCase field to the snake_case element name, so renaming the
	// field alone leaves the XML name unchanged.
	@XmlElement(name = "topic_expression")
	protected String topicExpression;
	// Null when no mapping_function element is given.
	@XmlElement(name = "mapping_function")
	protected TransportMulticastMappingFunction mappingFunction;

	public String getAddresses() {
		return addresses;
	}

	public void setAddresses(String value) {
		this.addresses = value;
	}

	public String getTopicExpression() {
		return topicExpression;
	}

	public void setTopicExpression(String value) {
		this.topicExpression = value;
	}

	public TransportMulticastMappingFunction getMappingFunction() {
		return mappingFunction;
	}

	public void setMappingFunction(TransportMulticastMappingFunction value) {
		this.mappingFunction = value;
	}

}
