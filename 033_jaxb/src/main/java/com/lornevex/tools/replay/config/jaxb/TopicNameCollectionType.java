package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds a sequence of repeated element entries. The list is created lazily, so it is never null to
 * callers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "topicNameCollectionType", propOrder = {
	"element"
})
public class TopicNameCollectionType {

	@XmlElement(required = true)
	protected List<String> element;

	/**
	 * Gets the value of the element property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the element property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getElement().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 *
	 *
	 * @return The live list of the element property.
	 */
	public List<String> getElement() {
		// Created on first access so that callers and JAXB can always add to the list. When no
		// entries were read, the result is an empty list rather than null.
		if (element == null) {
			element = new ArrayList<>();
		}
		return element;
	}

}
