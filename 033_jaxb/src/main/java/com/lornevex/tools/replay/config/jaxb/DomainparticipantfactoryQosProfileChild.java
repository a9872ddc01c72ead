package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for domainparticipantfactoryQosProfileChild complex type: a domainparticipantfactoryQos nested inside a qos_profile or
 * another element. It adds nothing to DomainparticipantfactoryQos; base_name and the policies are inherited.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainparticipantfactoryQosProfileChild")
public class DomainparticipantfactoryQosProfileChild
    extends DomainparticipantfactoryQos
{


}
