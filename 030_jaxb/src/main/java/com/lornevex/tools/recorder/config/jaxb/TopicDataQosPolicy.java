package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for topicDataQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "topicDataQosPolicy", propOrder = {

})
public class TopicDataQosPolicy {

    // The topic data octets as the text of the value element.
    // Bound by field name to the value element; null when the element is absent.
    protected String value;

}
