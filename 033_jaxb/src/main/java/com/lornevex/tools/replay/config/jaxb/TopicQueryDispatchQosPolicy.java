package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements may appear in any order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "topicQueryDispatchQosPolicy", propOrder = {

})
public class TopicQueryDispatchQosPolicy {

	// A primitive field, so an absent element and an explicit false both read back as false.
	@XmlElement(defaultValue = "false")
	protected boolean enable;
	@XmlElement(name = "publication_period")
	protected DurationAuto publicationPeriod;
	// Kept as an unparsed string.
	@XmlElement(name = "samples_per_period")
	protected String samplesPerPeriod;

	/**
	 * Gets the value of the enable property.
	 *
	 */
	public boolean isEnable() {
		return enable;
	}

	/**
	 * Sets the value of the enable property.
	 *
	 */
	public void setEnable(boolean value) {
		this.enable = value;
	}

	/**
	 * Gets the value of the publicationPeriod property.
	 *
	 * @return possible object is
	 *         {@link DurationAuto }
	 *
	 */
	public DurationAuto getPublicationPeriod() {
		return publicationPeriod;
	}

	/**
	 * Sets the value of the publicationPeriod property.
	 *
	 * @param value allowed object is
	 *              {@link DurationAuto }
	 *
	 */
	public void setPublicationPeriod(DurationAuto value) {
		this.publicationPeriod = value;
	}

	/**
	 * Gets the value of the samplesPerPeriod property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getSamplesPerPeriod() {
		return samplesPerPeriod;
	}

	/**
	 * Sets the value of the samplesPerPeriod property.
	 *
	 * @param value allowed object is
	 *              {@link String }
	 *
	 */
	public void setSamplesPerPeriod(String value) {
		this.samplesPerPeriod = value;
	}

}
