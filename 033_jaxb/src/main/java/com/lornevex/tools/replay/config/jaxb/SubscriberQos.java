package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subscriberQos", propOrder = {

})
@XmlSeeAlso({ SubscriberQosProfileChild.class, SubscriberQosProfile.class })
public class SubscriberQos {

	// Every policy field stays null when its element is absent. Only the explicitly named fields
	// use snake_case element names; the others use the field name as it stands.
	protected SubscriberPresentationQosPolicy presentation;
	protected PartitionQosPolicy partition;
	@XmlElement(name = "group_data")
	protected GroupDataQosPolicy groupData;
	@XmlElement(name = "entity_factory")
	protected EntityFactoryQosPolicy entityFactory;
	@XmlElement(name = "exclusive_area")
	protected ExclusiveAreaQosPolicy exclusiveArea;
	@XmlElement(name = "subscriber_name")
	protected EntityNameQosPolicy subscriberName;
	// Bound as an XML attribute, not as a child element, and stays null when the attribute is
	// missing.
	@XmlAttribute(name = "base_name")
	protected String baseName;

	/**
	 * Gets the value of the presentation property.
	 *
	 * @return possible object is
	 *         {@link SubscriberPresentationQosPolicy }
	 *
	 */
	public SubscriberPresentationQosPolicy getPresentation() {
		return presentation;
	}

	/**
	 * Sets the value of the presentation property.
	 *
	 * @param value allowed object is
	 *              {@link SubscriberPresentationQosPolicy }
	 *
	 */
	public void setPresentation(SubscriberPresentationQosPolicy value) {
		this.presentation = value;
	}

	/**
	 * Gets the value of the partition property.
	 *
	 * @return possible object is
	 *         {@link PartitionQosPolicy }
	 *
	 */
	public PartitionQosPolicy getPartition() {
		return partition;
	}

	/**
	 * Sets the value of the partition property.
	 *
	 * @param value allowed object is
	 *              {@link PartitionQosPolicy }
	 *
	 */
	public void setPartition(PartitionQosPolicy value) {
		this.partition = value;
	}

	/**
	 * Gets the value of the groupData property.
	 *
	 * @return possible object is
	 *         {@link GroupDataQosPolicy }
	 *
	 */
	public GroupDataQosPolicy getGroupData() {
		return groupData;
	}

	/**
	 * Sets the value of the groupData property.
	 *
	 * @param value allowed object is
	 *              {@link GroupDataQosPolicy }
	 *
	 */
	public void setGroupData(GroupDataQosPolicy value) {
		this.groupData = value;
	}

	/**
	 * Gets the value of the entityFactory property.
	 *
	 * @return possible object is
	 *         {@link EntityFactoryQosPolicy }
	 *
	 */
	public EntityFactoryQosPolicy getEntityFactory() {
		return entityFactory;
	}

	/**
	 * Sets the value of the entityFactory property.
	 *
	 * @param value allowed object is
	 *              {@link EntityFactoryQosPolicy }
	 *
	 */
	public void setEntityFactory(EntityFactoryQosPolicy value) {
		this.entityFactory = value;
	}

	/**
	 * Gets the value of the exclusiveArea property.
	 *
	 * @return possible object is
	 *         {@link ExclusiveAreaQosPolicy }
	 *
	 */
	public ExclusiveAreaQosPolicy getExclusiveArea() {
		return exclusiveArea;
	}

	/**
	 * Sets the value of the exclusiveArea property.
	 *
	 * @param value allowed object is
	 *              {@link ExclusiveAreaQosPolicy }
	 *
	 */
	public void setExclusiveArea(ExclusiveAreaQosPolicy value) {
		this.exclusiveArea = value;
	}

	/**
	 * Gets the value of the subscriberName property.
	 *
	 * @return possible object is
	 *         {@link EntityNameQosPolicy }
	 *
	 */
	public EntityNameQosPolicy getSubscriberName() {
		return subscriberName;
	}

	/**
	 * Sets the value of the subscriberName property.
	 *
	 * @param value allowed object is
	 *              {@link EntityNameQosPolicy }
	 *
	 */
	public void setSubscriberName(EntityNameQosPolicy value) {
		this.subscriberName = value;
	}

	/**
	 * Gets the value of the baseName property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getBaseName() {
		return baseName;
	}

	/**
	 * Sets the value of the baseName property.
	 *
	 * @param value allowed object is
	 *              {@link String }
	 *
	 */
	public void setBaseName(String value) {
		this.baseName = value;
	}

}
