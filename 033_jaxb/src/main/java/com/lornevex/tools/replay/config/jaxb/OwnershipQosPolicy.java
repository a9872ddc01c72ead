package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ownershipQosPolicy complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * 
 * &lt;complexType name="ownershipQosPolicy"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * 			&lt;all&gt;
 * 				&lt;element name="kind" type="{}ownershipKind" minOccurs="0"/&gt;
 * 			&lt;/all&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * 
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ownershipQosPolicy", propOrder = {

})
public class OwnershipQosPolicy {

	// Written as the enum name string; an unknown value in input is not mapped to a constant.
	@XmlSchemaType(name = "string")
	protected OwnershipKind kind;
	/**
	 * Gets the value of the kind property.
	 * 
	 * @return possible object is {@link OwnershipKind }
	 * 
	 */
	public OwnershipKind getKind() {
		return kind;
	}
	/**
	 * Sets the value of the kind property.
	 * 
	 * @param value
	 *            allowed object is {@link OwnershipKind }
	 * 
	 */
	public void setKind(OwnershipKind value) {
		this.kind = value;
	}
}
