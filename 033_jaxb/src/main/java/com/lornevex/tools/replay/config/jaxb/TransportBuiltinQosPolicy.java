package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * A single optional mask that is null when absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportBuiltinQosPolicy", propOrder = {

})
public class TransportBuiltinQosPolicy {

	@XmlSchemaType(name = "string")
	protected TransportBuiltinKindMask mask;

	/**
	 * Gets the value of the mask property.
	 *
	 * @return possible object is
	 *         {@link TransportBuiltinKindMask }
	 *
	 */
	public TransportBuiltinKindMask getMask() {
		return mask;
	}

	/**
	 * Sets the value of the mask property.
	 *
	 * @param value allowed object is
	 *              {@link TransportBuiltinKindMask }
	 *
	 */
	public void setMask(TransportBuiltinKindMask value) {
		this.mask = value;
	}

}
