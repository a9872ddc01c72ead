package com.lornevex.tools.recorder.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportEncapsulationSettingsSeq complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="transportEncapsulationSettingsSeq">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="element" type="{}transportEncapsulationSettings" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportEncapsulationSettingsSeq", propOrder = {
        "element"
})
public class TransportEncapsulationSettingsSeq {

    // Stays null until the list is first read or unmarshalled. Each item in the list maps to one
    // repeated "element" child, and zero items are allowed.
    protected List<TransportEncapsulationSettings> element;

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
     * {@link TransportEncapsulationSettings }
     */
    public List<TransportEncapsulationSettings> getElement() {
        // Creating the list lazily means the getter never returns null. An absent list and an
        // empty list look the same to callers.
        if (element == null) {
            element = new ArrayList<TransportEncapsulationSettings>();
        }
        // Returns the live list, so callers add and remove items here directly. There is no
        // setter.
        return this.element;
    }

}
