package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for nonNegativeIntegerSeq complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * 
 * &lt;complexType name="nonNegativeIntegerSeq"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * 			&lt;sequence&gt;
 * 				&lt;element name="element" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" maxOccurs="unbounded" minOccurs="0"/&gt;
 * 			&lt;/sequence&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * 
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nonNegativeIntegerSeq", propOrder = {
		"element"
})
public class NonNegativeIntegerSeq {

	// Values are BigInteger since the schema type has no upper bound; nonnegativity is enforced
	// only by schema validation.
	@XmlSchemaType(name = "nonNegativeInteger")
	protected List<BigInteger> element;
	/**
	 * Gets the value of the element property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getElement().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link BigInteger }
	 */
	public List<BigInteger> getElement() {
		// Null until first use, as binding is by field; an absent or empty sequence both yield an
		// empty list here.
		if (element == null) {
			element = new ArrayList<BigInteger>();
		}
		return this.element;
	}
}
