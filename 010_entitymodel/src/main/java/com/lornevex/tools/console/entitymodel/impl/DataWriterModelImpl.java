/*
 * Models one discovered DDS DataWriter from its publication built-in topic sample. The constructor
 * takes the model id, display name, topic and type names, keyed flag, instance handle and maximum
 * serialized sample size from that sample, then updates the security state. These derived values
 * stay fixed afterwards. The sample itself can be replaced through setBuiltinTopicData, which
 * notifies property listeners. Partitions are looked up from the participant ancestor, host,
 * process and participant are found through EntityModelUtils, and the connected domain topic set
 * is filled only through setDomainTopic.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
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

/**
 *      The model of a DDS DataWriter.
 *
 */
public class DataWriterModelImpl
        extends EntityModelImpl
        implements DataWriterModel {
    // -----------------------------------------------------------------------
    // Private Fields
    // -----------------------------------------------------------------------

    /**
     *      Helper object for extracting the security attributes from the
     *      built-in reader's data.
     */
    private static final EndpointTrustProtectionInfoBitmask
    endpointTrustProtectionInfoBitmask =
        new EndpointTrustProtectionInfoBitmask();

    private final String topicName;
    private final String typeName;
    private final DdsDomainParticipantWrapper ddsDomainWrapper;
    /**
     * Not final: setBuiltinTopicData replaces it, and getTypeCode and calculateUsingSecurity read
     * whichever sample is current.
     */
    private Sample<PublicationBuiltinTopicData> builtinTopicData;
    private final InstanceHandle_t instanceHandle;
    private final boolean keyed;
    private final int maxSampleSerializeSize;
    /**
     * Stays null until setDomainTopic is called with a non-null topic.
     */
    private DomainTopic domainTopic;

    // -----------------------------------------------------------------------
    // Construction
    // -----------------------------------------------------------------------

    /**
     *      Create the DataWriter model with the provided sample data.
     *
     *  @param builtinTopicData
     *      The reported DDS data for the DataWriter.
     *  @param ddsDomainWrapper
     *      The {@link DdsDomainParticipantWrapper} representing this
     *      DataWriter's {@link DomainParticipant}.
     *  @param parent
     *      The parent of this DataWriter model.
     */
    public DataWriterModelImpl(
            final Sample<PublicationBuiltinTopicData> builtinTopicData,
            final DdsDomainParticipantWrapper ddsDomainWrapper,
            final EntityModel parent) {
        // The id comes from the sample's key and the name from the publication name plus the topic
        // name. The parent must be non-null because the writer takes its local flag from it.
        super(EntityIdGenerator.generateDataWriterModelId(
                        builtinTopicData.getData().key),
                EntityKind.DATA_WRITER,
                StringUtils.generateEndpointName(
                        builtinTopicData.getData().publication_name,
                        builtinTopicData.getData().topic_name),
                        parent,
                        parent.isLocal());

        this.builtinTopicData = builtinTopicData;

        topicName = builtinTopicData.getData().topic_name;
        typeName = builtinTopicData.getData().type_name;

        this.ddsDomainWrapper = ddsDomainWrapper;

        // The entity kind is the last byte of the key, without its two top bits
        int entityKind
        = builtinTopicData.getData().key.value[builtinTopicData.getData().key.value.length - 1] & 0x3F;
        // Computed once from the masked last key byte. For example, a last byte of 0x42 masks to
        // 0x02 and gives keyed true, while 0x43 masks to 0x03 and gives false.
        keyed =  entityKind == 0xC2 || entityKind == 0x02;
        // Built from the handle in the first sample's info, so replacing the sample later does not
        // change what getInstanceHandle returns.
        instanceHandle = new InstanceHandle_t(builtinTopicData.getInfo().instance_handle);
        maxSampleSerializeSize = builtinTopicData.getData().max_sample_serialized_size;

        // Runs after builtinTopicData is assigned, so anything reached from here that calls
        // getBuiltinTopicData sees the constructor's sample.
        updateUsingSecurity();
    }

    // -----------------------------------------------------------------------
    // Protected Methods
    // -----------------------------------------------------------------------

    @Override
    protected ParticipantPartitionsStrategy
    getParticipantPartitionsStrategy() {
        return ParticipantPartitionsStrategy.LOOKUP_FROM_PARTICIPANT_ANCESTOR;
    }

    @Override
    protected UsingSecurityApproach
    getUsingSecurityApproach() {
        return UsingSecurityApproach.NATIVE;
    }

    @Override
    protected boolean
    calculateUsingSecurity() {
        // The bitmask helper is one static instance shared by every writer model. Setting the
        // bitmask and reading it back happen under its lock so another thread's setBitmask cannot
        // land in between.
        synchronized(endpointTrustProtectionInfoBitmask) {
            endpointTrustProtectionInfoBitmask.setBitmask(
                    getBuiltinTopicData().getData().trust_protection_info.bitmask);

            // True only when position 31 is set together with position 3 or 4. For example, 31 and
            // 4 give true, 31 alone gives false, and 3 and 4 without 31 also give false.
            return endpointTrustProtectionInfoBitmask.get(31)
            && (endpointTrustProtectionInfoBitmask.get(3) ||
                    endpointTrustProtectionInfoBitmask.get(4));
        }
    }

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    @Override
    public Sample<PublicationBuiltinTopicData>
    getBuiltinTopicData() {
        return builtinTopicData;
    }

    @Override
    public void
    setBuiltinTopicData(final Sample<PublicationBuiltinTopicData> builtinTopicData) {
        // An equal sample is ignored, so no change event fires; the null check lets a missing
        // current sample be replaced.
        if (this.builtinTopicData != null &&
                this.builtinTopicData.equals(builtinTopicData)) {
            return;
        }

        final Sample<PublicationBuiltinTopicData> oldBuiltinTopicData = this.builtinTopicData;
        this.builtinTopicData = builtinTopicData;

        // Only the stored sample changes here; topic and type names, keyed flag, instance handle
        // and size limit keep their constructor values.
        if (changeSupport.hasListeners("builtinTopicData")) {
            changeSupport.firePropertyChange(
                    "builtinTopicData",
                    oldBuiltinTopicData, this.builtinTopicData);
        }
    }

    @Override
    public TypeCode
    getTypeCode() {
        final Sample<PublicationBuiltinTopicData> bitData = getBuiltinTopicData();
        // Read from the current sample on each call, and null when no sample is set.
        return bitData == null ? null : bitData.getData().type_code;
    }

    @Override
    public boolean
    isKeyed() {
        return keyed;
    }

    @Override
    public int
    getMaxSampleSerializedSize() {
        return maxSampleSerializeSize;
    }

    @Override
    public String
    getTopicName() {
        return topicName;
    }

    @Override
    public DdsDomainParticipantWrapper
    getDdsDomainParticipantWrapper() {
        return ddsDomainWrapper;
    }

    @Override
    public DdsDomain
    getDdsDomain() {
        return ddsDomainWrapper.getDdsDomain();
    }

    @Override
    public String
    getTypeName() {
        return typeName;
    }

    @Override
    public Host
    getHost() {
        // Resolved through EntityModelUtils from this model on every call rather than cached;
        // getProcess and getDomainParticipant work the same way.
        return EntityModelUtils.getHostAncestor(this);
    }

    @Override
    public ProcessModel
    getProcess() {
        return EntityModelUtils.getProcessModelAncestor(this);
    }

    @Override
    public DomainParticipantModel
    getDomainParticipant() {
        return EntityModelUtils.getDomainParticipantAncestor(this);
    }

    @Override
    public int
    compareTo(final EntityModel other) {
        // If the other EntityModel is a DataReaderModel, then a DataWriterModel
        // should be less since it sorts first.
        if (other instanceof DataReaderModel) {
            // Every writer sorts before any reader. Two writers sort by topic name, so a writer on
            // "Alpha" precedes one on "Beta". Only writers with equal topic names fall through to
            // the base comparison, as does any model that is neither a writer nor a reader.
            return -1;
        }

        // If the other EntityModel is a DataWriterModel, then method should
        // sort based on the topic name first.
        if (other instanceof DataWriterModel) {
            final int comparison = getTopicName().compareTo(
                    ((DataWriterModel) other).getTopicName());
            if (comparison != 0) {
                return comparison;
            }
        }

        // Otherwise fall back to the comparison defined in the base class.
        return super.compareTo(other);
    }

    @Override
    public InstanceHandle_t
    getInstanceHandle() {
        return instanceHandle;
    }

    @Override
    public DomainTopic
    getDomainTopic () {
        return domainTopic;
    }

    @Override
    public void
    setDomainTopic (final DomainTopic domainTopic) {
        // A non-null topic is stored and added to the inherited connectedDomainTopics set; null
        // clears that set.
        if (domainTopic != null) {
            this.domainTopic = domainTopic;
            connectedDomainTopics.add(domainTopic);
        } else {
            connectedDomainTopics.clear();
        }
    }

    @Override
    protected boolean
    isAggregatorOfDomainTopics() {
        return false;
    }

    @Override
    public Set<DomainTopic>
    calculateConnectedDomainTopics() {
        // Returns the set kept by setDomainTopic instead of computing anything from children.
        return getConnectedDomainTopics();
    }

}
