package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A single optional element. When minimum_separation is absent, the field is null, which is
 * distinct from a zero duration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timeBasedFilterQosPolicy", propOrder = {

})
public class TimeBasedFilterQosPolicy {

	@XmlElement(name = "minimum_separation")
	protected Duration minimumSeparation;

	/**
	 * Gets the value of the minimumSeparation property.
	 *
	 * @return possible object is
	 *         {@link Duration }
	 *
	 */
	public Duration getMinimumSeparation() {
		return minimumSeparation;
	}

	/**
	 * Sets the value of the minimumSeparation property.
	 *
	 * @param value allowed object is
	 *              {@link Duration }
	 *
	 */
	public void setMinimumSeparation(Duration value) {
		this.minimumSeparation = value;
	}

}
