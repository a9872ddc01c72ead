/*
 * Models one discovered DataReader, built from a subscription builtin-topic sample and attached
 * under a parent entity model. Topic name, type name, keyed flag and instance handle are fixed
 * from the first sample, while later samples replace the stored data and notify builtinTopicData
 * listeners. Security use is read from the endpoint's trust-protection bitmask, and host, process
 * and participant are found by walking up the ancestors. setDomainTopic records the reader's topic
 * and adds it to the inherited connected set, which calculateConnectedDomainTopics returns.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.dds.security.EndpointTrustProtectionInfoBitmask;
import com.lornevex.tools.console.utils.StringUtils;

import java.util.Set;

public class DataReaderModelImpl extends EntityModelImpl implements DataReaderModel {

    /**
     * One bitmask helper is shared by every reader, so calculateUsingSecurity locks it while
     * loading and reading bits.
     */
    private static final EndpointTrustProtectionInfoBitmask endpointTrustProtectionInfoBitmask = new EndpointTrustProtectionInfoBitmask();

    private final String topicName;
    private final String typeName;
    private final DdsDomainParticipantWrapper ddsDomainWrapper;

    private Sample<SubscriptionBuiltinTopicData> builtinTopicData;

    private final InstanceHandle_t instanceHandle;

    private final boolean keyed;

    private DomainTopic domainTopic;

    public DataReaderModelImpl(final Sample<SubscriptionBuiltinTopicData> builtinTopicData,
            final DdsDomainParticipantWrapper ddsDomainWrapper,
            final EntityModel parent) {
        // The id comes from the builtin topic key, the display name from subscription and topic
        // names, and locality is copied from the parent.
        super(EntityIdGenerator.generateDataReaderModelId(builtinTopicData.getData().key),
                EntityKind.DATA_READER,
                StringUtils.generateEndpointName(builtinTopicData.getData().subscription_name, builtinTopicData.getData().topic_name),
                parent,
                parent.isLocal());
        this.builtinTopicData = builtinTopicData;
        topicName = builtinTopicData.getData().topic_name;
        typeName = builtinTopicData.getData().type_name;
        this.ddsDomainWrapper = ddsDomainWrapper;

        // Figure out if the reader is keyed by looking at the built in topic key
        final int entityKind = builtinTopicData.getData().key.value[builtinTopicData.getData().key.value.length - 1] & 0x3F;
        keyed = entityKind == 0xc7 || entityKind == 0x07;
        instanceHandle = new InstanceHandle_t(builtinTopicData.getInfo().instance_handle);

        // Runs after builtinTopicData is assigned, since calculateUsingSecurity here reads that
        // field.
        updateUsingSecurity();
    }

    @Override
    protected ParticipantPartitionsStrategy getParticipantPartitionsStrategy() {
        return ParticipantPartitionsStrategy.LOOKUP_FROM_PARTICIPANT_ANCESTOR;
    }

    @Override
    protected UsingSecurityApproach getUsingSecurityApproach() {
        return UsingSecurityApproach.NATIVE;
    }

    @Override
    protected boolean calculateUsingSecurity() {
        // bit 31: trust protection enabled; bits 3 and 4: signed or encrypted
        synchronized (endpointTrustProtectionInfoBitmask) {
            endpointTrustProtectionInfoBitmask.setBitmask(getBuiltinTopicData().getData().trust_protection_info.bitmask);
            // True only with bit 31 and at least one of bits 3 or 4: bits 31 and 4 give true, bits
            // 3 and 4 alone give false.
            return (endpointTrustProtectionInfoBitmask.get(31)
                    && (endpointTrustProtectionInfoBitmask.get(3) || endpointTrustProtectionInfoBitmask
                            .get(4)));
        }
    }

    @Override
    public Sample<SubscriptionBuiltinTopicData> getBuiltinTopicData() {
        return builtinTopicData;
    }

    @Override
    public void setBuiltinTopicData(final Sample<SubscriptionBuiltinTopicData> builtinTopicData) {
        // An equal sample is ignored; with no stored sample any value, null included, is taken.
        // Topic name, type name, keyed flag and instance handle are not refreshed here.
        if (this.builtinTopicData != null && this.builtinTopicData.equals(builtinTopicData)) {
            return;
        }
        final Sample<SubscriptionBuiltinTopicData> oldBuiltinTopicData = this.builtinTopicData;
        this.builtinTopicData = builtinTopicData;

        // The event is built only when someone listens to builtinTopicData.
        if (changeSupport.hasListeners("builtinTopicData")) {
            changeSupport.firePropertyChange("builtinTopicData", oldBuiltinTopicData, this.builtinTopicData);
        }
    }

    @Override
    public TypeCode getTypeCode() {
        final Sample<SubscriptionBuiltinTopicData> bitData = getBuiltinTopicData();
        // Null when no sample is stored.
        return bitData == null ? null : bitData.getData().type_code;
    }

    @Override
    public boolean isKeyed() {
        return keyed;
    }

    @Override
    public String getTopicName() {
        return topicName;
    }

    @Override
    public DdsDomainParticipantWrapper getDdsDomainParticipantWrapper() {
        return ddsDomainWrapper;
    }

    @Override
    public DdsDomain getDdsDomain() {
        return ddsDomainWrapper.getDdsDomain();
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public int compareTo(final EntityModel other) {
        // A null argument sorts after this reader, every DataWriterModel before it, other readers
        // by topic name, and ties go to the superclass; a reader on topic "A" sorts before one on
        // "B".
        if (other == null) {
            return -1;
        } else if (this == other) {
            return 0;
        } else if (other instanceof DataWriterModel) {
            return 1;
        }

        if (other instanceof DataReaderModel) {
            final int comparison = getTopicName().compareTo(((DataReaderModel) other).getTopicName());
            if (comparison != 0) {
                return comparison;
            }
        }
        return super.compareTo(other);
    }

    @Override
    public Host getHost() {
        return EntityModelUtils.getHostAncestor(this);
    }

    @Override
    public ProcessModel getProcess() {
        return EntityModelUtils.getProcessModelAncestor(this);
    }

    @Override
    public DomainParticipantModel getDomainParticipant() {
        return EntityModelUtils.getDomainParticipantAncestor(this);
    }

    @Override
    public InstanceHandle_t getInstanceHandle() {
        return instanceHandle;
    }

    @Override
    public DomainTopic getDomainTopic() {
        return domainTopic;
    }

    @Override
    public void setDomainTopic(final DomainTopic domainTopic) {
        // A non-null topic becomes the current one and joins the connected set; null clears the
        // connected set but leaves the domainTopic field unchanged.
        if (domainTopic != null) {
            this.domainTopic = domainTopic;
            connectedDomainTopics.add(domainTopic);
        } else {
            connectedDomainTopics.clear();
        }
    }

    @Override
    protected boolean isAggregatorOfDomainTopics() {
        // Readers do not aggregate domain topics; their connected topics come only from
        // setDomainTopic.
        return false;
    }

    @Override
    public Set<DomainTopic> calculateConnectedDomainTopics() {
        return getConnectedDomainTopics();
    }
}
