package com.lornevex.tools.console.entitymodel;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.typecode.TypeCode;

/**
 *
 * This interface describes the model that captures the state associated with a
 * DataReader or DataWriter endpoint.
 *
 * @see DomainParticipantModel
 *
 */
public interface Endpoint<BUILTIN_TOPIC_TYPE> extends EntityModel, DdsEntity, DdsDomainMember, HostMember, ProcessMember, DomainParticipantMember {
    /**
     * Shares its name with DomainParticipantModel's property. BUILTIN_TOPIC_TYPE is publication
     * data for writers and subscription data for readers.
     */
    public static final String BUILTIN_TOPIC_DATA_PROPERTY_NAME = "builtinTopicData";

    /**
     * This is the actual discovery data associated with the entity
     */
    public Sample<BUILTIN_TOPIC_TYPE> getBuiltinTopicData();
    public void setBuiltinTopicData(Sample<BUILTIN_TOPIC_TYPE> builtinTopicData);

    public TypeCode getTypeCode();
    public String getTopicName();
    public String getTypeName();

    public DomainTopic getDomainTopic();
    public void setDomainTopic(DomainTopic domainTopic);

    public boolean isKeyed();
}
