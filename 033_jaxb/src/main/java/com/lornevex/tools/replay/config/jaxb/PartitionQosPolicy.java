package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty propOrder lets the child elements appear in any order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "partitionQosPolicy", propOrder = {

})
public class PartitionQosPolicy {

    // With no annotation, field access binds this to an element named name; null means no
    // partition list was given.
    protected StringSeq name;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link StringSeq }
     *     
     */
    public StringSeq getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link StringSeq }
     *     
     */
    public void setName(StringSeq value) {
        this.name = value;
    }

}
