package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Represents a declaration of an IDL module directive
 * 
 * <p>
 * Java class for directiveDecl complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="directiveDecl">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="kind" use="required" type="directiveKind" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "directiveDecl", propOrder = { "value" })
public class DirectiveDecl {

	// The element's text content is bound here, so the class can carry no child elements.
	@XmlValue
	protected String value;
	// The attribute is marked required for schema generation, but unmarshalling leaves kind null
	// if it is missing.
	@XmlAttribute(name = "kind", required = true)
	protected DirectiveKind kind;

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getValue() {
		// Returns the raw text content, with no trimming done here.
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the kind property.
	 * 
	 * @return possible object is {@link DirectiveKind }
	 * 
	 */
	public DirectiveKind getKind() {
		// Can be null when the document omitted the kind attribute.
		return kind;
	}

	/**
	 * Sets the value of the kind property.
	 * 
	 * @param value
	 *            allowed object is {@link DirectiveKind }
	 * 
	 */
	public void setKind(DirectiveKind value) {
		this.kind = value;
	}

}
