/*
 * Binds a typedef declaration carried entirely in XML attributes, with no child elements. It holds
 * the new name and an AllTypeKind, plus optional attributes for a non-basic type name, a map key
 * kind and key name, several length limits and array dimensions. It also has four Boolean flags.
 * Lengths and dimensions stay raw strings that nothing here parses or checks.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typedefDecl")
public class TypedefDecl {

	/**
	 * name and type are required in the schema, but unmarshalling without schema validation leaves
	 * them null when missing.
	 */
	@XmlAttribute(name = "name", required = true)
	protected String name;
	@XmlAttribute(name = "type", required = true)
	protected AllTypeKind type;
	/**
	 * Optional; null when the attribute is absent.
	 */
	@XmlAttribute(name = "nonBasicTypeName")
	protected String nonBasicTypeName;
	/**
	 * Uses the same AllTypeKind enum as type, so the key kind takes the same attribute values.
	 */
	@XmlAttribute(name = "mapKeyType")
	protected AllTypeKind mapKeyType;
	@XmlAttribute(name = "mapKeyNonBasicTypeName")
	protected String mapKeyNonBasicTypeName;
	/**
	 * Length limits are kept as String, so a value such as "128" passes on unparsed and callers
	 * must convert it.
	 */
	@XmlAttribute(name = "stringMaxLength")
	protected String stringMaxLength;
	@XmlAttribute(name = "mapKeyStringMaxLength")
	protected String mapKeyStringMaxLength;
	@XmlAttribute(name = "sequenceMaxLength")
	protected String sequenceMaxLength;
	@XmlAttribute(name = "mapMaxLength")
	protected String mapMaxLength;
	/**
	 * Raw attribute text whose format is not interpreted here.
	 */
	@XmlAttribute(name = "arrayDimensions")
	protected String arrayDimensions;
	/**
	 * The four flags are Boolean wrappers, so an absent attribute reads as null, not false, from
	 * isExternal and the other is-getters.
	 */
	@XmlAttribute(name = "external")
	protected Boolean external;
	@XmlAttribute(name = "resolveName")
	protected Boolean resolveName;
	@XmlAttribute(name = "useVector")
	protected Boolean useVector;
	@XmlAttribute(name = "pointer")
	protected Boolean pointer;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public AllTypeKind getType() {
		return type;
	}

	public void setType(AllTypeKind value) {
		this.type = value;
	}

	public String getNonBasicTypeName() {
		return nonBasicTypeName;
	}

	public void setNonBasicTypeName(String value) {
		this.nonBasicTypeName = value;
	}

	public AllTypeKind getMapKeyType() {
		return mapKeyType;
	}

	public void setMapKeyType(AllTypeKind value) {
		this.mapKeyType = value;
	}

	public String getMapKeyNonBasicTypeName() {
		return mapKeyNonBasicTypeName;
	}

	public void setMapKeyNonBasicTypeName(String value) {
		this.mapKeyNonBasicTypeName = value;
	}

	public String getStringMaxLength() {
		return stringMaxLength;
	}

	public void setStringMaxLength(String value) {
		this.stringMaxLength = value;
	}

	public String getMapKeyStringMaxLength() {
		return mapKeyStringMaxLength;
	}

	public void setMapKeyStringMaxLength(String value) {
		this.mapKeyStringMaxLength = value;
	}

	public String getSequenceMaxLength() {
		return sequenceMaxLength;
	}

	public void setSequenceMaxLength(String value) {
		this.sequenceMaxLength = value;
	}

	public String getMapMaxLength() {
		return mapMaxLength;
	}

	public void setMapMaxLength(String value) {
		this.mapMaxLength = value;
	}

	public String getArrayDimensions() {
		return arrayDimensions;
	}

	public void setArrayDimensions(String value) {
		this.arrayDimensions = value;
	}

	public Boolean isExternal() {
		return external;
	}

	public void setExternal(Boolean value) {
		this.external = value;
	}

	public Boolean isResolveName() {
		return resolveName;
	}

	public void setResolveName(Boolean value) {
		this.resolveName = value;
	}

	public Boolean isUseVector() {
		return useVector;
	}

	public void setUseVector(Boolean value) {
		this.useVector = value;
	}

	public Boolean isPointer() {
		return pointer;
	}

	public void setPointer(Boolean value) {
		this.pointer = value;
	}

}
