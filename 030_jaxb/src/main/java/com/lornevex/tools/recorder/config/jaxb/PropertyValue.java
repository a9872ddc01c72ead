package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for propertyValue complex type: one element of a PropertyValueSeq.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "propertyValue", propOrder = {

})
public class PropertyValue {

    // The name and value are required by the schema; plain unmarshalling leaves them null when
    // the file omits them.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String value;
    // Null means the element was absent, which is distinct from false.
    protected Boolean propagate;

}
