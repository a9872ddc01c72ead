package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for topicQosProfileChild complex type: a topicQos nested inside a qos_profile or
 * another element. It adds nothing to TopicQos; base_name and the policies are inherited.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "topicQosProfileChild")
public class TopicQosProfileChild
    extends TopicQos
{


}
