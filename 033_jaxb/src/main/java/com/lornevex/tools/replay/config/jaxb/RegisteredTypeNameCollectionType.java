package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A collection of type names as repeated element children.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "registeredTypeNameCollectionType", propOrder = {
    "element"
})
public class RegisteredTypeNameCollectionType {

    // Marked required, but an empty list is still possible.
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
     * <pre>
     *    getElement().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getElement() {
        // Created lazily so the getter never returns null.
        if (element == null) {
            element = new ArrayList<String>();
        }
        return this.element;
    }

}
