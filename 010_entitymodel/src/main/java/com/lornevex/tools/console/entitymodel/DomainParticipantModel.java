package com.lornevex.tools.console.entitymodel;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.license.LicenseInfo;

import java.util.Map;

/**
 *
 * This interface describes the model that captures the state associated with a
 * DomainParticipant.
 *
 * @see DataWriterModel
 */
public interface DomainParticipantModel extends EntityModel, DdsEntity, DdsDomainMember, HostMember, ProcessMember,
        DomainParticipantMember, RtiProduct {
    /**
     * This is the same string as Endpoint.BUILTIN_TOPIC_DATA_PROPERTY_NAME, so one listener name
     * covers participants, readers and writers.
     */
    public static final String BUILTIN_TOPIC_DATA_PROPERTY_NAME = "builtinTopicData";

    /**
     * This is the actual discovery data associated with the entity
     */
    public Sample<ParticipantBuiltinTopicData> getBuiltinTopicData();
    public void setBuiltinTopicData(Sample<ParticipantBuiltinTopicData> builtinTopicData);

    public Map<Integer, Integer> getTransportMessageSizeMaxes();

    public boolean isUsingNonStandardTransportIdentifiers();

    public LicenseInfo getLicenseInfo();
}
