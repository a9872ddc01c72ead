package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Every element is optional, so any getter may return null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "topicOutput", propOrder = {

})
public class TopicOutput {

	@XmlElement(name = "topic_name")
	protected String topicName;
	@XmlElement(name = "type_name")
	protected String typeName;
	// Typed as the ProfileChild variants of the QoS classes rather than their bases.
	@XmlElement(name = "datawriter_qos")
	protected DatawriterQosProfileChild datawriterQos;
	@XmlElement(name = "topic_qos")
	protected TopicQosProfileChild topicQos;

	/**
	 * Gets the value of the topicName property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getTopicName() {
		return topicName;
	}

	/**
	 * Sets the value of the topicName property.
	 *
	 * @param value allowed object is
	 *              {@link String }
	 *
	 */
	public void setTopicName(String value) {
		this.topicName = value;
	}

	/**
	 * Gets the value of the typeName property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * Sets the value of the typeName property.
	 *
	 * @param value allowed object is
	 *              {@link String }
	 *
	 */
	public void setTypeName(String value) {
		this.typeName = value;
	}

	/**
	 * Gets the value of the datawriterQos property.
	 *
	 * @return possible object is
	 *         {@link DatawriterQosProfileChild }
	 *
	 */
	public DatawriterQosProfileChild getDatawriterQos() {
		return datawriterQos;
	}

	/**
	 * Sets the value of the datawriterQos property.
	 *
	 * @param value allowed object is
	 *              {@link DatawriterQosProfileChild }
	 *
	 */
	public void setDatawriterQos(DatawriterQosProfileChild value) {
		this.datawriterQos = value;
	}

	/**
	 * Gets the value of the topicQos property.
	 *
	 * @return possible object is
	 *         {@link TopicQosProfileChild }
	 *
	 */
	public TopicQosProfileChild getTopicQos() {
		return topicQos;
	}

	/**
	 * Sets the value of the topicQos property.
	 *
	 * @param value allowed object is
	 *              {@link TopicQosProfileChild }
	 *
	 */
	public void setTopicQos(TopicQosProfileChild value) {
		this.topicQos = value;
	}

}
