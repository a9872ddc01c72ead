package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields, not getters, are bound, so the lazy list creation in getModuleElements is bypassed
 * during unmarshalling and the list stays null when no child element appears.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moduleDecl", propOrder = {
		"moduleElements"
})
public class ModuleDecl {

	// Each child element name picks the Java class to create, and the order of items in the one
	// list keeps the document order of mixed children.
	@XmlElements({
		// A module may nest further modules, so this type is recursive and any walker over it must
		// handle depth.
		@XmlElement(name = "include", type = IncludeDecl.class),
		@XmlElement(name = "forward_dcl", type = ForwardDecl.class),
		@XmlElement(name = "const", type = ConstDecl.class),
		@XmlElement(name = "module", type = ModuleDecl.class),
		@XmlElement(name = "struct", type = StructDecl.class),
		@XmlElement(name = "union", type = UnionDecl.class),
		@XmlElement(name = "annotation", type = AnnotationTypeDecl.class),
		@XmlElement(name = "typedef", type = TypedefDecl.class),
		@XmlElement(name = "enum", type = EnumDecl.class),
		@XmlElement(name = "bitmask", type = BitmaskDecl.class),
		@XmlElement(name = "bitset", type = BitsetDecl.class),
		@XmlElement(name = "valuetype", type = ValuetypeDecl.class),
		@XmlElement(name = "directive", type = DirectiveDecl.class)
	})
	protected List<Object> moduleElements;
	// Required only at schema validation; nothing here rejects a null name.
	@XmlAttribute(name = "name", required = true)
	protected String name;
	// Left null when the attribute is absent, and then omitted on marshalling.
	@XmlAttribute(name = "autoid")
	protected AutoIdKind autoid;
	/**
	 * Gets the value of the moduleElements property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getModuleElements().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link IncludeDecl }{@link ForwardDecl }{@link ConstDecl }{@link ModuleDecl }{@link StructDecl }{@link UnionDecl }{@link AnnotationTypeDecl }{@link TypedefDecl }{@link EnumDecl }{@link BitmaskDecl }{@link BitsetDecl }{@link ValuetypeDecl }{@link DirectiveDecl }
	 */
	public List<Object> getModuleElements() {
		// Created on first access so callers can add items directly; the list is live, not a copy,
		// and there is no setter.
		if (moduleElements == null) {
			moduleElements = new ArrayList<Object>();
		}
		return this.moduleElements;
	}
	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}
	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}
	/**
	 * Gets the value of the autoid property.
	 * 
	 * @return possible object is {@link AutoIdKind }
	 * 
	 */
	public AutoIdKind getAutoid() {
		return autoid;
	}
	/**
	 * Sets the value of the autoid property.
	 * 
	 * @param value
	 *            allowed object is {@link AutoIdKind }
	 * 
	 */
	public void setAutoid(AutoIdKind value) {
		this.autoid = value;
	}
}
