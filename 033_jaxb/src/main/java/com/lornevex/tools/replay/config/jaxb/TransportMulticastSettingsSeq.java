/*
 * Holds the repeated element list of TransportMulticastSettings.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportMulticastSettingsSeq", propOrder = {
		"element"
})
public class TransportMulticastSettingsSeq {

	protected List<TransportMulticastSettings> element;

	// Lazily creates an ArrayList, so a missing sequence yields an empty list. Callers change the
	// returned field directly since no setter exists.
	public List<TransportMulticastSettings> getElement() {
		if (element == null) {
			element = new ArrayList<TransportMulticastSettings>();
		}
		return this.element;
	}

}
