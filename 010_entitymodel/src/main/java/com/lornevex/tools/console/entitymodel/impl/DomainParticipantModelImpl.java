/*
 * Models one discovered DDS DomainParticipant from its participant built-in topic sample. Product
 * version, the non-standard transport identifier flag and license info are read once in the
 * constructor. The map from transport class id to maximum message size, and the participant
 * partitions, are filled from the sample at construction and again whenever setBuiltinTopicData
 * stores a different sample. Security state comes from the trust protection bitmask, and the
 * instance handle is read from the current sample's info on each call.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.license.LicenseInfo;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.dds.security.ParticipantTrustProtectionInfoBitmask;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.dds.utils.RtpsUtils;
import com.lornevex.tools.console.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *      The model of a DDS DomainParticipant entity.
 */
public class DomainParticipantModelImpl
        extends EntityModelImpl
        implements DomainParticipantModel {
    // -----------------------------------------------------------------------
    // Private Fields
    // -----------------------------------------------------------------------

    /**
     *      Helper object for extracting security information from the
     *      built-in reader's data.
     */
    private static final ParticipantTrustProtectionInfoBitmask
            participantTrustProtectionInfoBitmask =
                    new ParticipantTrustProtectionInfoBitmask();

    private final DdsDomainParticipantWrapper ddsDomainWrapper;
    /**
     * Replaced by setBuiltinTopicData; the transport map, partitions, instance handle and security
     * calculation all read the current value.
     */
    private Sample<ParticipantBuiltinTopicData> builtinTopicData;
    /**
     * Keyed by transport class_id with message_size_max as the value; created once and filled in
     * place.
     */
    private final Map<Integer, Integer> transportMessageSizeMaxes;
    private final ProductVersion_t version;
    private final boolean usingNonStandardTransportIdentifiers;
    private final LicenseInfo licenseInfo;

    // -----------------------------------------------------------------------
    // Construction and Initialization
    // -----------------------------------------------------------------------

    /**
     *      Creates a domain participant with the provided sample data.
     *
     *  @param builtinTopicData
     *      The reported DDS data for the participant.
     *  @param ddsDomainWrapper
     *      The {@link DdsDomainParticipantWrapper} representing this
     *      DomainParticipant's {@link DomainParticipant}.
     *  @param parent
     *      The parent of this participant model.
     *  @param local
     *      Whether the domain participant is local.
     */
    public DomainParticipantModelImpl(
            final Sample<ParticipantBuiltinTopicData> builtinTopicData,
            final DdsDomainParticipantWrapper ddsDomainWrapper,
            final EntityModel parent,
            final boolean local) {
        // The id is derived from the sample's key. The name is produced by
        // StringUtils.generateEntityName from participant_name and the label "[Domain
        // Participant]".
        super(EntityIdGenerator.generateDomainParticipantModelId(
                builtinTopicData.getData().key),
                EntityKind.DOMAIN_PARTICIPANT,
                StringUtils.generateEntityName(builtinTopicData.getData().participant_name,
                        "[Domain Participant]"),
                parent,
                local);

        this.builtinTopicData = builtinTopicData;
        this.ddsDomainWrapper = ddsDomainWrapper;
        // Version, transport identifier flag and license info are taken from this first sample
        // only; setBuiltinTopicData does not refresh them.
        version = builtinTopicData.getData().product_version;
        usingNonStandardTransportIdentifiers =
                RtpsUtils.isUsingNonStandardTransportIdentifiers(
                        builtinTopicData.getData());
        licenseInfo = LicenseInfo.extractLicenseInfo(
                builtinTopicData.getData().property);

        // Initialize the map of transport ID to max message size.
        transportMessageSizeMaxes = new HashMap<Integer, Integer>();
        // The map must exist before this call, since updateTransportMessageSizeMaxes writes into
        // it.
        updateTransportMessageSizeMaxes();

        // Must follow the assignment of builtinTopicData, which it reads. It also locks on the
        // inherited participantPartitions, so that field has to be non-null by this point.
        calculateParticipantPartitions();

        updateUsingSecurity();
    }

    // -----------------------------------------------------------------------
    // Methods Overriding Superclass Methods
    // -----------------------------------------------------------------------

    @Override
    protected ParticipantPartitionsStrategy
    getParticipantPartitionsStrategy() {
        return ParticipantPartitionsStrategy.NATIVE;
    }

    @Override
    public Partitions
    calculateParticipantPartitions() {
        // The previous Partitions is kept so the change event can report old and new values; the
        // new one is built from the sample's partition list.
        synchronized (participantPartitions) {
            Partitions oldParticipantPartitions = participantPartitions;
            this.participantPartitions = new Partitions(
                            Partitions.Kind.DOMAIN_PARTICIPANT,
                            getBuiltinTopicData().getData().partition);

            // The event is fired only when some listener is registered for participantPartitions.
            if (changeSupport.hasListeners(
                    "participantPartitions")) {
                changeSupport.firePropertyChange(
                        "participantPartitions",
                        oldParticipantPartitions,
                        participantPartitions);
            }
        }
        return participantPartitions;
    }

    @Override
    protected UsingSecurityApproach
    getUsingSecurityApproach() {
        return UsingSecurityApproach.NATIVE;
    }

    @Override
    protected boolean
    calculateUsingSecurity() {
        boolean usingSecurity;

        // One static helper serves every participant model, so setBitmask and the read of position
        // 31 happen under its lock.
        synchronized(participantTrustProtectionInfoBitmask) {
            participantTrustProtectionInfoBitmask.setBitmask(
                    getBuiltinTopicData().getData().trust_protection_info.bitmask);

            // The result is just whether position 31 is reported set; unlike the writer model, no
            // other positions are checked.
            usingSecurity = participantTrustProtectionInfoBitmask.get(31);
        }

        return usingSecurity;
    }


    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    @Override
    public ProductVersion_t
    getVersion() {
        return version;
    }

    @Override
    public Sample<ParticipantBuiltinTopicData>
    getBuiltinTopicData() {
        return builtinTopicData;
    }

    @Override
    public void
    setBuiltinTopicData(final Sample<ParticipantBuiltinTopicData> builtinTopicData) {
        // An equal sample is ignored, so neither the map nor the partitions are rebuilt and no
        // event fires.
        if (this.builtinTopicData != null && this.builtinTopicData.equals(builtinTopicData)) {
            return;
        }

        final Sample<ParticipantBuiltinTopicData> oldBuiltinTopicData = this.builtinTopicData;
        this.builtinTopicData = builtinTopicData;

        // Fill the map with the updated transport message size values.
        updateTransportMessageSizeMaxes();

        // Partitions are recomputed, firing their own event, before the builtinTopicData event
        // below, so partition listeners hear first.
        calculateParticipantPartitions();

        if (changeSupport.hasListeners("builtinTopicData")) {
            changeSupport.firePropertyChange("builtinTopicData",
                    oldBuiltinTopicData, this.builtinTopicData);
        }
    }

    /**
     *      Updates the map of message size maxes for the transports in the
     *      participant's built-in data.
     */
    private void
    updateTransportMessageSizeMaxes() {
        // Add the transport information.
        TransportInfo_t transportInfo;
        // Entries are put by class_id, so a later entry overwrites an earlier one with the same
        // id. For example, class_id 1 with 9000 followed by class_id 1 with 8000 leaves 1 mapped
        // to 8000. Nothing is removed here.
        for (Object transportInfoObject : getBuiltinTopicData().getData().transport_info) {
            transportInfo = (TransportInfo_t) transportInfoObject;
            transportMessageSizeMaxes.put(transportInfo.class_id, transportInfo.message_size_max);
        }
    }

    @Override
    public Map<Integer, Integer>
    getTransportMessageSizeMaxes() {
        // Returns the live map itself, which later samples keep updating.
        return transportMessageSizeMaxes;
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
    public Host
    getHost() {
        return EntityModelUtils.getHostAncestor(this);
    }

    @Override
    public ProcessModel
    getProcess() {
        return EntityModelUtils.getProcessModelAncestor(this);
    }

    @Override
    public DomainParticipantModel getDomainParticipant() {
        // A participant is its own participant ancestor.
        return this;
    }

    @Override
    public InstanceHandle_t getInstanceHandle() {
        // Taken from the sample info of the built-in data
        return getBuiltinTopicData().getInfo().instance_handle;
    }

    @Override
    public boolean
    isUsingNonStandardTransportIdentifiers() {
        return usingNonStandardTransportIdentifiers;
    }

    @Override
    public LicenseInfo getLicenseInfo() {
        return licenseInfo;
    }
}
