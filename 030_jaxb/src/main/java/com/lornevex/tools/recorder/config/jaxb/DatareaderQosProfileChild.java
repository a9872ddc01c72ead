package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for datareaderQosProfileChild complex type: a datareaderQos nested inside a qos_profile or
 * another element. It adds nothing to DatareaderQos; base_name and the policies are inherited.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "datareaderQosProfileChild")
public class DatareaderQosProfileChild
    extends DatareaderQos
{


}
