package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The topic, record group and domain names are marked required in the schema. JAXB does not
 * enforce this during plain unmarshalling, so they can still be null here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "topicInput", propOrder = {

})
public class TopicInput {

	@XmlElement(name = "topic_name", required = true)
	protected String topicName;
	// This is the only optional element and is null when omitted.
	@XmlElement(name = "type_name")
	protected String typeName;
	@XmlElement(name = "record_group_name", required = true)
	protected String recordGroupName;
	@XmlElement(name = "domain_name", required = true)
	protected String domainName;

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
	 * Gets the value of the recordGroupName property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getRecordGroupName() {
		return recordGroupName;
	}

	/**
	 * Sets the value of the recordGroupName property.
	 *
	 * @param value allowed object is
	 *              {@link String }
	 *
	 */
	public void setRecordGroupName(String value) {
		this.recordGroupName = value;
	}

	/**
	 * Gets the value of the domainName property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getDomainName() {
		return domainName;
	}

	/**
	 * Sets the value of the domainName property.
	 *
	 * @param value allowed object is
	 *              {@link String }
	 *
	 */
	public void setDomainName(String value) {
		this.domainName = value;
	}

}
