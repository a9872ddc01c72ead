/*
 * Holds the repeated element entries of TransportMulticastMapping, kept in the order they appear
 * in the document.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportMulticastMappingSeq", propOrder = {
		"element"
})
public class TransportMulticastMappingSeq {

	protected List<TransportMulticastMapping> element;

	// Creates the list on first call, so an absent sequence reads as empty. The returned list is
	// the field itself, so edits persist.
	public List<TransportMulticastMapping> getElement() {
		if (element == null) {
			element = new ArrayList<TransportMulticastMapping>();
		}
		return this.element;
	}

}
