package com.lornevex.tools.recorder.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "element"
})
@XmlRootElement(name = "file_group")
public class FileGroup {

    // The schema marks this element required, but that rule is checked only when a schema is set
    // on the unmarshaller; without one, an empty or absent list still loads.
    @XmlElement(required = true)
    protected List<FileGroupType> element;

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
     * {@link FileGroupType }
     * 
     * 
     */
    public List<FileGroupType> getElement() {
        // The list is created lazily, so a group read from XML with no entries, or built in code,
        // never yields null here.
        if (element == null) {
            element = new ArrayList<FileGroupType>();
        }
        // This returns the live list itself, so callers add or remove entries through it instead
        // of through a setter.
        return this.element;
    }

}
