package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for replayTopic complex type: which recorded topics a session replays
 * (input) and how they are published again (output).
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "replayTopic", propOrder = {

})
public class ReplayTopic {

	// The input is required by the schema; it stays null until set.
	@XmlElement(required = true)
	protected TopicInput input;
	// Optional; null when the file omits it.
	protected TopicOutput output;
	@XmlAttribute(name = "name", required = true)
	protected String name;

	/**
	 * Sets the value of the input property.
	 *
	 * @param value allowed object is
	 *              {@link TopicInput }
	 *
	 */
	public void setInput(TopicInput value) {
		this.input = value;
	}

	/**
	 * Sets the value of the name property.
	 *
	 * @param value allowed object is
	 *              {@link String }
	 *
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the input property.
	 */
	public TopicInput getInput() {
		return input;
	}

	/**
	 * Gets the value of the name property.
	 */
	public String getName() {
		return name;
	}

}
