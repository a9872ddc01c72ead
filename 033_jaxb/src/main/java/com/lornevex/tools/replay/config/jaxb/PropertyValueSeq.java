package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A wrapper type that turns repeated element children into a list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "propertyValueSeq", propOrder = {
    "element"
})
public class PropertyValueSeq {

    protected List<PropertyValue> element;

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
     * {@link PropertyValue }
     * 
     * 
     */
    public List<PropertyValue> getElement() {
        // Created lazily so callers never get null; an absent element and an empty list look the
        // same to callers.
        if (element == null) {
            element = new ArrayList<PropertyValue>();
        }
        return this.element;
    }

}
