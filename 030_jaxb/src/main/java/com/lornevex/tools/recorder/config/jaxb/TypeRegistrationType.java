package com.lornevex.tools.recorder.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for typeRegistrationType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="typeRegistrationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="element" type="{}typeRegistrationEntryType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typeRegistrationType", propOrder = {
        "element"
})
public class TypeRegistrationType {

    // The schema's maxOccurs is unbounded with the default minOccurs of 1, so at least one entry
    // is expected. Neither the getter nor JAXB without validation enforces that.
    @XmlElement(required = true)
    protected List<TypeRegistrationEntryType> element;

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
     * {@link TypeRegistrationEntryType }
     */
    public List<TypeRegistrationEntryType> getElement() {
        // Lazily creates the list, so callers never see null, even when no entries were read.
        if (element == null) {
            element = new ArrayList<TypeRegistrationEntryType>();
        }
        // Returns the live list. Callers add entries here, since there is no setter.
        return this.element;
    }

}
