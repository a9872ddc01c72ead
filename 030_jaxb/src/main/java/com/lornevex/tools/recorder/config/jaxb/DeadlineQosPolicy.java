package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This policy describes if an object has a deadline for being used.
 * 
 * <p>
 * Java class for deadlineQosPolicy complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="deadlineQosPolicy"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="period" type="{http://www.w3.org/2001/XMLSchema}duration" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deadlineQosPolicy", propOrder = {

})
public class DeadlineQosPolicy {

	// There is no @XmlElement, so the field maps to an element with the field's own name,
	// "period". It is null when the element is omitted, since the schema makes it optional.
	protected Duration period;

	/**
	 * Gets the value of the period property.
	 * 
	 * @return possible object is {@link Duration }
	 * 
	 */
	public Duration getPeriod() {
		// Returns null when no period was configured, and no default is supplied here.
		return period;
	}

	/**
	 * Sets the value of the period property.
	 * 
	 * @param value
	 *            allowed object is {@link Duration }
	 * 
	 */
	public void setPeriod(Duration value) {
		this.period = value;
	}

}
