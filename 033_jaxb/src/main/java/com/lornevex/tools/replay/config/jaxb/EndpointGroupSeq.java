/*
 * Holds an ordered list of EndpointGroup entries for JAXB binding.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for endpointGroupSeq.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "endpointGroupSeq", propOrder = {
    "element"
})
public class EndpointGroupSeq {

    protected List<EndpointGroup> element;

    // Creates the list on first access and returns that same live list, so changes go straight
    // into this object and the result is never null.
    public List<EndpointGroup> getElement() {
        if (element == null) {
            element = new ArrayList<EndpointGroup>();
        }
        return this.element;
    }

}
