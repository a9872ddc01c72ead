/*
 * Collects, for one topic, the distinct QoS values and type information found across a group of
 * data writers and data readers, so a match analysis can see where the endpoints agree or differ.
 * Each addDataWriter or addDataReader call reads the endpoint's builtin topic data and adds one
 * value per policy to a set, so each set holds every distinct value once. Data representations are
 * kept as one sorted set per endpoint in a list rather than merged. Compression ids are combined
 * as bitmasks: writers OR theirs into a union and readers AND theirs into an intersection.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.console.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class EndpointMatchCharacteristcs {

    /**
     * Shared default sequence holding the single representation value 0, substituted whenever a
     * policy lists no representations.
     */
    private static final ShortSeq defaultDataRepresentation = new ShortSeq();
    static {
        defaultDataRepresentation.add((short) 0);
    }
    
    /**
     * Returns the policy's own sequence object unless it is empty, in which case the shared
     * default is returned. For example, an empty value gives [0], while [1, 2] is returned
     * unchanged.
     */
    public static ShortSeq getDataRepresentationValue(DataRepresentationQosPolicy representation) {
        if (representation.value.isEmpty()) {
            return defaultDataRepresentation;
        } else {
            return representation.value;
        }
    }
    
    private final String topicName;
    /**
     * Holds true, false or both; a size of 2 means the endpoints added so far do not all agree on
     * keying.
     */
    private final Set<Boolean> keyed;
    private final Set<DataTypeContainer> dataTypes;
    /**
     * Durations are stored in seconds through TimeUtils.toSeconds, and as a TreeSet, first() and
     * last() give the smallest and largest values seen.
     */
    private final TreeSet<Double> deadlineDurations;
    /**
     * Enum kinds are stored by ordinal(), so the sorted order follows the enum's declaration
     * order.
     */
    private final TreeSet<Integer> destinationOrderKinds;
    private final TreeSet<Integer> durabilityKinds;
    private final TreeSet<Double> latencyBudgetDurations;
    private final TreeSet<Integer> livelinessKinds;
    private final TreeSet<Double> livelinessLeaseDurations;
    private final TreeSet<Integer> ownershipKinds;
    private final PartitionsSet partitions;
    private final PartitionsSet participantPartitions;
    private final TreeSet<Integer> presentationAccessScopes;
    private final Set<Boolean> coherentAccesses;
    private final Set<Boolean> presentationOrderedAccess;
    private final TreeSet<Integer> reliabilityKinds;
    private final TreeSet<Integer> reliabilityAknowledgementKinds;
    private final TreeSet<Integer> reliabilityInstanceStateConsistencyKind;
    /**
     * Only the writer path adds to this set, so it stays empty when only readers are added.
     */
    private final TreeSet<Boolean> exactReliabilityKindMatch;
    /**
     * One entry per endpoint, in the order the endpoints were added, with writers and readers
     * mixed as called; equal entries are kept, not merged.
     */
    private final List<TreeSet<Short>> dataRepresentationKinds;
    /**
     * Union of the writer compression id bits; it stays 0 when no writer is added.
     */
    private int writerCompressionIds;
    /**
     * Intersection of the reader compression id bits. For example, readers with 0b101 and 0b011
     * leave 0b001, and with no readers added it keeps its starting value.
     */
    private int readerCompressionIds;

    /**
     * Every collection starts empty, so results reflect only the endpoints added afterwards.
     */
    public EndpointMatchCharacteristcs(String topicName) {
        this.topicName = topicName;
        
        keyed = new HashSet<Boolean>();
        dataTypes = new HashSet<DataTypeContainer>();
        deadlineDurations = new TreeSet<Double>();
        destinationOrderKinds = new TreeSet<Integer>();
        durabilityKinds = new TreeSet<Integer>();
        latencyBudgetDurations = new TreeSet<Double>();
        livelinessKinds = new TreeSet<Integer>();
        livelinessLeaseDurations = new TreeSet<Double>();
        ownershipKinds = new TreeSet<Integer>();
        partitions = new PartitionsSet();
        participantPartitions = new PartitionsSet();
        presentationAccessScopes = new TreeSet<Integer>();
        coherentAccesses = new HashSet<Boolean>();
        presentationOrderedAccess = new HashSet<Boolean>();
        reliabilityKinds = new TreeSet<Integer>();
        reliabilityAknowledgementKinds = new TreeSet<Integer>();
        reliabilityInstanceStateConsistencyKind = new TreeSet<Integer>();
        exactReliabilityKindMatch = new TreeSet<Boolean>();
        dataRepresentationKinds = new ArrayList<TreeSet<Short>>();
        writerCompressionIds = 0;
        // all compression id bits set; narrowed by each reader added
        readerCompressionIds = 7;
    }

    public String getTopicName() {
        return topicName;
    }
    
    /**
     * Adds in the collection's iteration order, which fixes the order of the writer entries in the
     * data representation list.
     */
    public void addDataWriters(Collection<DataWriterModel> dataWriters) {
        for (DataWriterModel dataWriter: dataWriters) {
            addDataWriter(dataWriter);
        }
    }
    

    
    /**
     * The cast expects PublicationBuiltinTopicData, so data of any other type throws
     * ClassCastException before any set is changed.
     */
    public void addDataWriter(DataWriterModel writer) {

        PublicationBuiltinTopicData pubData = (PublicationBuiltinTopicData) writer.getBuiltinTopicData().getData();
        
        keyed.add(writer.isKeyed());
        dataTypes.add(new DataTypeContainer(writer));
        deadlineDurations.add(TimeUtils.toSeconds(pubData.deadline.period));
        destinationOrderKinds.add(pubData.destination_order.kind.ordinal());
        durabilityKinds.add(pubData.durability.kind.ordinal());
        latencyBudgetDurations.add(TimeUtils.toSeconds(pubData.latency_budget.duration));
        livelinessKinds.add(pubData.liveliness.kind.ordinal());
        livelinessLeaseDurations.add(TimeUtils.toSeconds(pubData.liveliness.lease_duration));
        ownershipKinds.add(pubData.ownership.kind.ordinal());
        // Endpoint partitions are tagged PUBLISHER_SUBSCRIBER, while participant partitions go
        // into a separate PartitionsSet built with the one-argument constructor.
        partitions.addPartitions(new Partitions(Partitions.Kind.PUBLISHER_SUBSCRIBER, pubData.partition));
        participantPartitions.addPartitions(new Partitions(writer.getParticipantPartitions()));
        presentationAccessScopes.add(pubData.presentation.access_scope.ordinal());
        coherentAccesses.add(pubData.presentation.coherent_access);
        presentationOrderedAccess.add(pubData.presentation.ordered_access);
        reliabilityKinds.add(pubData.reliability.kind.ordinal());
        reliabilityAknowledgementKinds.add(pubData.reliability.acknowledgment_kind.ordinal());
        reliabilityInstanceStateConsistencyKind.add(pubData.reliability.instance_state_consistency_kind.ordinal());
        exactReliabilityKindMatch.add(pubData.reliability.exact_reliability_kind_match);
        dataRepresentationKinds.add(getDataRepresentation(pubData.representation));
        // OR accumulates every bit offered by any writer. For example, writers with 0b001 and
        // 0b100 give 0b101.
        writerCompressionIds |= pubData.representation.compression_settings.compression_ids;
    }
    
    public void addDataReaders(Collection<DataReaderModel> dataReaders) {
        for (DataReaderModel dataReader: dataReaders) {
            addDataReader(dataReader);
        }
    }    
    
    /**
     * Mirrors addDataWriter with two differences: no exact reliability kind match is recorded, and
     * compression ids are intersected rather than joined.
     */
    public void addDataReader(DataReaderModel reader) {
        SubscriptionBuiltinTopicData subData = (SubscriptionBuiltinTopicData) reader.getBuiltinTopicData().getData();
        keyed.add(reader.isKeyed());
        dataTypes.add(new DataTypeContainer(reader));
        deadlineDurations.add(TimeUtils.toSeconds(subData.deadline.period));
        destinationOrderKinds.add(subData.destination_order.kind.ordinal());
        durabilityKinds.add(subData.durability.kind.ordinal());
        latencyBudgetDurations.add(TimeUtils.toSeconds(subData.latency_budget.duration));
        livelinessKinds.add(subData.liveliness.kind.ordinal());
        livelinessLeaseDurations.add(TimeUtils.toSeconds(subData.liveliness.lease_duration));
        ownershipKinds.add(subData.ownership.kind.ordinal());
        partitions.addPartitions(new Partitions(Partitions.Kind.PUBLISHER_SUBSCRIBER, subData.partition));
        participantPartitions.addPartitions(new Partitions(reader.getParticipantPartitions()));
        presentationAccessScopes.add(subData.presentation.access_scope.ordinal());
        coherentAccesses.add(subData.presentation.coherent_access);
        presentationOrderedAccess.add(subData.presentation.ordered_access);
        reliabilityKinds.add(subData.reliability.kind.ordinal());
        reliabilityAknowledgementKinds.add(subData.reliability.acknowledgment_kind.ordinal());
        reliabilityInstanceStateConsistencyKind.add(subData.reliability.instance_state_consistency_kind.ordinal());
        dataRepresentationKinds.add(getDataRepresentation(subData.representation));
        // AND keeps only the bits that every reader added so far has set. One reader with 0 clears
        // the mask for good.
        readerCompressionIds &= subData.representation.compression_settings.compression_ids;
    }
    
    /**
     * Copies the representation sequence, after the empty-to-default substitution, into a sorted
     * set. Duplicates collapse and the original order is lost, so [2, 0, 2] becomes {0, 2}, and an
     * empty policy becomes {0}.
     */
    private TreeSet<Short> getDataRepresentation(DataRepresentationQosPolicy representation) {
        
        TreeSet<Short> dataRepresentation = new TreeSet<Short>();
        
        ShortSeq representations = getDataRepresentationValue(representation);
        
        for (int i = 0; i < representations.size(); ++i) {
            dataRepresentation.add((Short) representations.get(i));
        }
        
        return dataRepresentation;
    }

    /**
     * Getters return the internal collections themselves, so callers see endpoints added later and
     * any change they make alters this object's state.
     */
    public Set<Boolean> getKeyed() {
        return keyed;
    }

    public Set<DataTypeContainer> getDataTypes() {
        return dataTypes;
    }

    public TreeSet<Double> getDeadlineDurations() {
        return deadlineDurations;
    }

    public TreeSet<Integer> getDestinationOrderKinds() {
        return destinationOrderKinds;
    }

    public TreeSet<Integer> getDurabilityKinds() {
        return durabilityKinds;
    }

    public TreeSet<Double> getLatencyBudgetDurations() {
        return latencyBudgetDurations;
    }

    public TreeSet<Integer> getLivelinessKinds() {
        return livelinessKinds;
    }

    public TreeSet<Double> getLivelinessLeaseDurations() {
        return livelinessLeaseDurations;
    }

    public TreeSet<Integer> getOwnershipKinds() {
        return ownershipKinds;
    }

    public PartitionsSet getPartitions() {
        return partitions;
    }

    public PartitionsSet getParticipantPartitions() {
        return participantPartitions;
    }

    public TreeSet<Integer> getPresentationAccessScopes() {
        return presentationAccessScopes;
    }

    public Set<Boolean> getCoherentAccesses() {
        return coherentAccesses;
    }

    public Set<Boolean> getPresentationOrderedAccess() {
        return presentationOrderedAccess;
    }

    public TreeSet<Integer> getReliabilityKinds() {
        return reliabilityKinds;
    }

    public TreeSet<Integer> getReliabilityAknowledgementKinds() {
        return reliabilityAknowledgementKinds;
    }

    public TreeSet<Integer> getReliabilityInstanceStateConsistencyKinds() {
        return reliabilityInstanceStateConsistencyKind;
    }

    public TreeSet<Boolean> getReliabilityExactKindMatch() {
        return exactReliabilityKindMatch;
    }

    /**
     * Index order matches the order in which endpoints were added.
     */
    public  List<TreeSet<Short>> getDataRepresentationKinds() {
        return dataRepresentationKinds;
    }
    
    /**
     * Remains 0 when no writer has been added.
     */
    public int getWriterCompressionIds() {
        return writerCompressionIds;
    }
    
    /**
     * Keeps its starting value when no reader has been added.
     */
    public int getReaderCompressionIds() {
        return readerCompressionIds;
    }
}
