package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This type contains type declarations and QoS libraries plus replay service
 * configurations
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;choice maxOccurs="unbounded" minOccurs="0"&gt;
 *         &lt;element name="types"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence maxOccurs="unbounded" minOccurs="0"&gt;
 *                   &lt;choice&gt;
 *                     &lt;element name="include" type="includeDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                     &lt;element name="forward_dcl" type="forwardDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                     &lt;element name="const" type="constDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                     &lt;element name="module" type="moduleDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                     &lt;element name="struct" type="structDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                     &lt;element name="union" type="unionDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                     &lt;element name="annotation" type="annotationTypeDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                     &lt;element name="typedef" type="typedefDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                     &lt;element name="enum" type="enumDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                     &lt;element name="bitmask" type="bitmaskDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                     &lt;element name="bitset" type="bitsetDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                     &lt;element name="valuetype" type="valuetypeDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                     &lt;element name="directive" type="directiveDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                   &lt;/choice&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element ref="qos_library" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/choice&gt;
 *       &lt;element ref="replay_service" maxOccurs="unbounded"/&gt;
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}float" default="5.30" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "typesOrQosLibrary", "replayService" })
@XmlRootElement(name = "dds")
public class Dds {

	// Each entry of this one list is either a Dds.Types or a QosLibrary, and the concrete class of
	// the entry decides which element name is written. Because both kinds share one list, their
	// relative order in the document is kept when it is read and when it is written again.
	@XmlElements({
			@XmlElement(name = "types", type = Dds.Types.class),
			@XmlElement(name = "qos_library", type = QosLibrary.class) })
	protected List<Object> typesOrQosLibrary;
	// The schema requires at least one replay_service, but nothing in this class enforces that. An
	// empty list is only caught if the document is validated against the schema.
	@XmlElement(name = "replay_service", required = true)
	protected List<ReplayService> replayService;
	// The field is left null when the attribute is absent, so a document that is read and written
	// back has no version attribute added. The schema default is applied only by getVersion.
	@XmlAttribute(name = "version")
	protected String version;

	/**
	 * Gets the value of the typesOrQosLibrary property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the typesOrQosLibrary property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTypesOrQosLibrary().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Dds.Types } {@link QosLibrary }
	 * 
	 * 
	 */
	public List<Object> getTypesOrQosLibrary() {
		// JAXB leaves the field null when no types or qos_library element appears. Creating the
		// list lazily means callers never see null, and the empty list becomes part of the object.
		if (this.typesOrQosLibrary == null) {
			this.typesOrQosLibrary = new ArrayList<Object>();
		}
		// The live list is returned, so adding or removing entries changes what is marshalled.
		// Anything added must be a Dds.Types or a QosLibrary, or marshalling fails because no
		// element name maps to it.
		return this.typesOrQosLibrary;
	}

	/**
	 * Gets the value of the replayService property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the replayService property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getReplayService().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ReplayService }
	 * 
	 * 
	 */
	public List<ReplayService> getReplayService() {
		// Created on first access, so an unmarshalled document with no replay_service still yields
		// an empty list and never null.
		if (this.replayService == null) {
			this.replayService = new ArrayList<ReplayService>();
		}
		// Callers mutate this list directly, since the class has no setter for it.
		return this.replayService;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		// An absent attribute reads as the schema default "5.30". The default is not stored, so
		// setVersion(null) brings the default back.
		if (version == null) {
			return "5.30";
		} else {
			return version;
		}
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		// Null is accepted and clears the attribute, after which getVersion reports "5.30" again.
		this.version = value;
	}

	/**
	 * List of XSD type declarations, possibly with annotations
	 * 
	 * 
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;sequence maxOccurs="unbounded" minOccurs="0"&gt;
	 *         &lt;choice&gt;
	 *           &lt;element name="include" type="includeDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *           &lt;element name="forward_dcl" type="forwardDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *           &lt;element name="const" type="constDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *           &lt;element name="module" type="moduleDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *           &lt;element name="struct" type="structDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *           &lt;element name="union" type="unionDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *           &lt;element name="annotation" type="annotationTypeDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *           &lt;element name="typedef" type="typedefDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *           &lt;element name="enum" type="enumDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *           &lt;element name="bitmask" type="bitmaskDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *           &lt;element name="bitset" type="bitsetDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *           &lt;element name="valuetype" type="valuetypeDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *           &lt;element name="directive" type="directiveDecl" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *         &lt;/choice&gt;
	 *       &lt;/sequence&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "includeOrForwardDclOrConst" })
	public static class Types {

		// The element name picks the Java class when reading, and the class of each entry picks
		// the element name when writing. A new declaration kind needs a mapping here, or it is
		// rejected on write and not recognised on read.
		@XmlElements({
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
				@XmlElement(name = "directive", type = DirectiveDecl.class) })
		protected List<Object> includeOrForwardDclOrConst;

		/**
		 * Gets the value of the includeOrForwardDclOrConst property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the includeOrForwardDclOrConst property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getIncludeOrForwardDclOrConst().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link IncludeDecl } {@link ForwardDecl } {@link ConstDecl }
		 * {@link ModuleDecl } {@link StructDecl } {@link UnionDecl }
		 * {@link AnnotationTypeDecl } {@link TypedefDecl } {@link EnumDecl }
		 * {@link BitmaskDecl } {@link BitsetDecl } {@link ValuetypeDecl }
		 * {@link DirectiveDecl }
		 * 
		 * 
		 */
		public List<Object> getIncludeOrForwardDclOrConst() {
			// Created lazily, so an empty types element gives an empty list and never null.
			if (this.includeOrForwardDclOrConst == null) {
				this.includeOrForwardDclOrConst = new ArrayList<Object>();
			}
			// The live list is returned, and entries keep the document order of mixed declaration
			// kinds.
			return this.includeOrForwardDclOrConst;
		}

	}

}
