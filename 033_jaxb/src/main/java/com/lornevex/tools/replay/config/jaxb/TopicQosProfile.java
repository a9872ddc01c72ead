package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for topicQosProfile complex type: a topicQos placed directly in a qos_library,
 * where it carries its own name so that base_name attributes can refer to it.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "topicQosProfile")
public class TopicQosProfile
    extends TopicQos
{

    // Required by the schema; nothing here checks it.
    @XmlAttribute(name = "name", required = true)
    protected String name;

}
