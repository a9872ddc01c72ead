package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for subscriberQosProfileChild complex type: a subscriberQos nested inside a qos_profile or
 * another element. It adds nothing to SubscriberQos; base_name and the policies are inherited.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subscriberQosProfileChild")
public class SubscriberQosProfileChild
    extends SubscriberQos
{


}
