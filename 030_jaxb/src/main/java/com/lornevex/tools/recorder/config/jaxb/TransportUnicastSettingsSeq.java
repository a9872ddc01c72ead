package com.lornevex.tools.recorder.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportUnicastSettingsSeq complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="transportUnicastSettingsSeq">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="element" type="{}transportUnicastSettings" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportUnicastSettingsSeq", propOrder = {
        "element"
})
public class TransportUnicastSettingsSeq {

    // Lazily created. Zero or more unicast settings entries are allowed.
    protected List<TransportUnicastSettings> element;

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
     * {@link TransportUnicastSettings }
     */
    public List<TransportUnicastSettings> getElement() {
        // Makes the getter never return null. Absent and empty lists are treated the same.
        if (element == null) {
            element = new ArrayList<TransportUnicastSettings>();
        }
        // Returns the live list. There is no setter, so callers mutate it in place.
        return this.element;
    }

}
