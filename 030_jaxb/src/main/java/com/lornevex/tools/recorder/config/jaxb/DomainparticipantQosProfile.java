package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for domainparticipantQosProfile complex type: a domainparticipantQos placed directly in a qos_library,
 * where it carries its own name so that base_name attributes can refer to it.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainparticipantQosProfile")
public class DomainparticipantQosProfile
    extends DomainparticipantQos
{

    // Required by the schema; nothing here checks it.
    @XmlAttribute(name = "name", required = true)
    protected String name;

}
