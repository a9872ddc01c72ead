package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for nonNegativeIntegerSeq complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nonNegativeIntegerSeq", propOrder = {
    "element"
})
public class NonNegativeIntegerSeq {

    // nonNegativeInteger is enforced only by schema validation; without it, negative values can
    // load.
    @XmlSchemaType(name = "nonNegativeInteger")
    protected List<BigInteger> element;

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
     * {@link BigInteger }
     * 
     * 
     */
    public List<BigInteger> getElement() {
        // Lazy creation ensures callers never get null, even when the XML held no elements.
        if (element == null) {
            element = new ArrayList<BigInteger>();
        }
        // Returns the live list, so edits made through it persist in this object.
        return this.element;
    }

}
