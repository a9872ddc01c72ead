package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for virtualGuid complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "virtualGuid", propOrder = {

})
public class VirtualGuid {

    // The GUID is kept as the text of the value element.
    // Bound by field name to the value element; null when the element is absent.
    protected String value;

}
