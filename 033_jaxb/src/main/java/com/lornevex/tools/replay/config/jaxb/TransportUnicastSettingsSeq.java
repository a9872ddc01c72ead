/*
 * Holds the repeated element list of TransportUnicastSettings.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportUnicastSettingsSeq", propOrder = {
		"element"
})
public class TransportUnicastSettingsSeq {

	protected List<TransportUnicastSettings> element;

	// Lazily creates the list, so an absent sequence reads as empty. Callers add through the
	// returned field list.
	public List<TransportUnicastSettings> getElement() {
		if (element == null) {
			element = new ArrayList<TransportUnicastSettings>();
		}
		return this.element;
	}

}
