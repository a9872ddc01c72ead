package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for groupDataQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "groupDataQosPolicy", propOrder = {

})
public class GroupDataQosPolicy {

    // The group data octets as the text of the value element.
    // Bound by field name to the value element; null when the element is absent.
    protected String value;

}
