package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * This QoS Policy controls how a Datareader handles data instances with
 * timestamps that arrive out of order
 * 
 * <p>
 * Java class for destinationOrderQosPolicy complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="destinationOrderQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="kind" type="destinationOrderKind" minOccurs="0"/>
 *         &lt;element name="scope" type="destinationOrderScopeKind" minOccurs="0"/>
 *         &lt;element name="source_timestamp_tolerance">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="duration" type="{http://www.w3.org/2001/XMLSchema}duration" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "destinationOrderQosPolicy", propOrder = {

})
public class DestinationOrderQosPolicy {

	// The enum is written as its constant name, because the enum declares no @XmlEnumValue.
	@XmlSchemaType(name = "string")
	protected DestinationOrderKind kind;
	// The field is null when the scope element is absent, and no default is applied here.
	@XmlSchemaType(name = "string")
	protected DestinationOrderScopeKind scope;
	// The schema fragment shows this element wrapping a duration child, but the field is typed as
	// the Duration class. Whether the two nested levels line up depends on how Duration is mapped.
	@XmlElement(name = "source_timestamp_tolerance")
	protected Duration sourceTimestampTolerance;

	/**
	 * Gets the value of the kind property.
	 * 
	 * @return possible object is {@link DestinationOrderKind }
	 * 
	 */
	public DestinationOrderKind getKind() {
		// Returns null when kind was not configured.
		return kind;
	}

	/**
	 * Sets the value of the kind property.
	 * 
	 * @param value
	 *            allowed object is {@link DestinationOrderKind }
	 * 
	 */
	public void setKind(DestinationOrderKind value) {
		this.kind = value;
	}

	/**
	 * Gets the value of the scope property.
	 * 
	 * @return possible object is {@link DestinationOrderScopeKind }
	 * 
	 */
	public DestinationOrderScopeKind getScope() {
		return scope;
	}

	/**
	 * Sets the value of the scope property.
	 * 
	 * @param value
	 *            allowed object is {@link DestinationOrderScopeKind }
	 * 
	 */
	public void setScope(DestinationOrderScopeKind value) {
		this.scope = value;
	}

	/**
	 * Gets the value of the sourceTimestampTolerance property.
	 * 
	 * @return possible object is {@link Duration }
	 * 
	 */
	public Duration getSourceTimestampTolerance() {
		// Returns null when the element was omitted.
		return sourceTimestampTolerance;
	}

	/**
	 * Sets the value of the sourceTimestampTolerance property.
	 * 
	 * @param value
	 *            allowed object is {@link Duration }
	 * 
	 */
	public void setSourceTimestampTolerance(Duration value) {
		this.sourceTimestampTolerance = value;
	}

}
