package com.lornevex.tools.recorder.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class for DDS QoS sets
 * 
 * <p>
 * Java class for ddsQos complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ddsQos"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="qos_library" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}float" default="[VERSION]" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ddsQos", propOrder = { "qosLibrary" })
public class DdsQos {

	// The list stays null until it is first accessed or until JAXB sees a qos_library element.
	@XmlElement(name = "qos_library")
	protected List<QosLibrary> qosLibrary;
	// Left null when the attribute is absent, so the default shown by getVersion is never written
	// out by itself.
	@XmlAttribute(name = "version")
	protected String version;

	/**
	 * Gets the value of the qosLibrary property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the qosLibrary property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getQosLibrary().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link QosLibrary }
	 * 
	 * 
	 */
	public List<QosLibrary> getQosLibrary() {
		// Created lazily, so callers always get a list, empty when no qos_library element was
		// present.
		if (this.qosLibrary == null) {
			this.qosLibrary = new ArrayList<QosLibrary>();
		}
		// The live list is returned, and changes to it are marshalled.
		return this.qosLibrary;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		// An absent attribute reads as the literal "[VERSION]" held in the schema default. Callers
		// that parse the version as a float must handle this text.
		if (version == null) {
			return "[VERSION]";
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
		this.version = value;
	}

}
