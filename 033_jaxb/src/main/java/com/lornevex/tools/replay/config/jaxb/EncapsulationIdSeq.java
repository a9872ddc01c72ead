/*
 * Wraps a JAXB-bound list of string elements.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for encapsulationIdSeq.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "encapsulationIdSeq", propOrder = {
    "element"
})
public class EncapsulationIdSeq {

    protected List<String> element;

    // Creates the list on first call and returns the live list itself; with no setter, callers add
    // or remove entries on that list, and they get an empty list when none were read.
    public List<String> getElement() {
        if (element == null) {
            element = new ArrayList<String>();
        }
        return this.element;
    }

}
