package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for domainparticipantQosProfileChild complex type: a domainparticipantQos nested inside a qos_profile or
 * another element. It adds nothing to DomainparticipantQos; base_name and the policies are inherited.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainparticipantQosProfileChild")
public class DomainparticipantQosProfileChild
    extends DomainparticipantQos
{


}
