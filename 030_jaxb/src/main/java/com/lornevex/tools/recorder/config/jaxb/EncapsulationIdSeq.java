package com.lornevex.tools.recorder.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 List of supported encapsulations, given by their encapsulation IDs.
 *            
 * 
 * <p>Java class for encapsulationIdSeq complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "encapsulationIdSeq", propOrder = {
    "element"
})
public class EncapsulationIdSeq {

    // Null until the first read or unmarshal; the getter creates the list lazily.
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
        // Lazy creation makes the getter never return null and gives callers a live list to add to
        // in place of a setter.
        if (element == null) {
            element = new ArrayList<String>();
        }
        return this.element;
    }

}
