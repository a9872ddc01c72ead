/*
 * Binds an administration XML element to a Java object that JAXB fills field by field. It holds a
 * domain id, a status period, a distributed logger setting and five optional QoS profile children.
 * The class is marked as a root element, so an Unmarshaller can read an administration element as
 * the top of a document. Its accessors only read and write fields and apply no defaults or checks.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the protected fields directly, and the empty propOrder lets the child
 * elements appear in any order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "administration")
public class Administration {

    // This field has no annotation, so field access maps it to a child element named after the
    // field, name, which is optional.
    protected String name;
    // The element is required and typed as nonNegativeInteger in the schema, but the field itself
    // still accepts any BigInteger.
    @XmlElement(name = "domain_id", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger domainId;
    @XmlElement(name = "status_period")
    protected Duration statusPeriod;
    @XmlElement(name = "distributed_logger")
    protected DistributedLoggerType distributedLogger;
    @XmlElement(name = "participant_qos")
    protected DomainparticipantQosProfileChild participantQos;
    @XmlElement(name = "publisher_qos")
    protected PublisherQosProfileChild publisherQos;
    @XmlElement(name = "subscriber_qos")
    protected SubscriberQosProfileChild subscriberQos;
    @XmlElement(name = "datareader_qos")
    protected DatareaderQosProfileChild datareaderQos;
    @XmlElement(name = "datawriter_qos")
    protected DatawriterQosProfileChild datawriterQos;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public BigInteger getDomainId() {
        return domainId;
    }

    // The setter does no range check, so a negative id set here is kept in the object until
    // something validates it.
    public void setDomainId(BigInteger value) {
        this.domainId = value;
    }

    public Duration getStatusPeriod() {
        return statusPeriod;
    }

    public void setStatusPeriod(Duration value) {
        this.statusPeriod = value;
    }

    public DistributedLoggerType getDistributedLogger() {
        return distributedLogger;
    }

    public void setDistributedLogger(DistributedLoggerType value) {
        this.distributedLogger = value;
    }

    public DomainparticipantQosProfileChild getParticipantQos() {
        return participantQos;
    }

    public void setParticipantQos(DomainparticipantQosProfileChild value) {
        this.participantQos = value;
    }

    public PublisherQosProfileChild getPublisherQos() {
        return publisherQos;
    }

    public void setPublisherQos(PublisherQosProfileChild value) {
        this.publisherQos = value;
    }

    public SubscriberQosProfileChild getSubscriberQos() {
        return subscriberQos;
    }

    public void setSubscriberQos(SubscriberQosProfileChild value) {
        this.subscriberQos = value;
    }

    public DatareaderQosProfileChild getDatareaderQos() {
        return datareaderQos;
    }

    public void setDatareaderQos(DatareaderQosProfileChild value) {
        this.datareaderQos = value;
    }

    public DatawriterQosProfileChild getDatawriterQos() {
        return datawriterQos;
    }

    public void setDatawriterQos(DatawriterQosProfileChild value) {
        this.datawriterQos = value;
    }


}
