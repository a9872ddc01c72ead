package com.lornevex.tools.recorder.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This wraps a repeated element list so that the policy can hold a single child.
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
        // The list is created lazily, so this getter never returns null, even when no element was
        // read. Callers add to the returned list directly.
        if (element == null) {
            element = new ArrayList<PropertyValue>();
        }
        return this.element;
    }

}
