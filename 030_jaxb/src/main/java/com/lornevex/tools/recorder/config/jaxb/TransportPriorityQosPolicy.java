package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportPriorityQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportPriorityQosPolicy", propOrder = {

})
public class TransportPriorityQosPolicy {

    // The priority is kept as text, so symbolic values survive a read and write.
    // Bound by field name to the value element; null when the element is absent.
    protected String value;

}
