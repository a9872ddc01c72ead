package com.lornevex.tools.recorder.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 List of the endpoint groups.
 *            
 * 
 * <p>Java class for endpointGroupSeq complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "endpointGroupSeq", propOrder = {
    "element"
})
public class EndpointGroupSeq {

    // Created on first access by the getter; stays null until then.
    protected List<EndpointGroup> element;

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
     * <pre>
     *    getElement().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EndpointGroup }
     * 
     * 
     */
    public List<EndpointGroup> getElement() {
        // Ensures a non-null, mutable list that writes back into this object.
        if (element == null) {
            element = new ArrayList<EndpointGroup>();
        }
        return this.element;
    }

}
