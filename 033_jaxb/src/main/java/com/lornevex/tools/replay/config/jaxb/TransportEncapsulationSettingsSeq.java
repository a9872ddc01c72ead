/*
 * Holds a repeated element list of TransportEncapsulationSettings, created lazily so callers do
 * not get null.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportEncapsulationSettingsSeq", propOrder = {
		"element"
})
public class TransportEncapsulationSettingsSeq {

	protected List<TransportEncapsulationSettings> element;

	// Returns the field's own list, so changes to it persist. With no setter, callers add entries
	// through this getter, and JAXB fills it through the field.
	public List<TransportEncapsulationSettings> getElement() {
		if (element == null) {
			element = new ArrayList<TransportEncapsulationSettings>();
		}
		return this.element;
	}

}
