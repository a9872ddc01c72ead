package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for userDataQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userDataQosPolicy", propOrder = {

})
public class UserDataQosPolicy {

    // The user data octets as the text of the value element, for example a comma-separated decimal list.
    // Bound by field name to the value element; null when the element is absent.
    protected String value;

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the value property (the text of the value element).
     */
    public String getValue() {
        return value;
    }

}
