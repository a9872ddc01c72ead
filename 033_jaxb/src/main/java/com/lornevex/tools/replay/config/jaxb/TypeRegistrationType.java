/*
 * Holds the list of TypeRegistrationEntryType entries as repeated element tags.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typeRegistrationType", propOrder = {
		"element"
})
public class TypeRegistrationType {

	// required applies to the schema, but getElement still starts with an empty list, so zero
	// entries remain possible in memory.
	@XmlElement(required = true)
	protected List<TypeRegistrationEntryType> element;

	// Returns the field's own list; entries are added through it.
	public List<TypeRegistrationEntryType> getElement() {
		if (element == null) {
			element = new ArrayList<TypeRegistrationEntryType>();
		}
		return this.element;
	}

}
