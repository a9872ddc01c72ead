package com.lornevex.tools.console.entitymodel.matchanalysis;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.InstanceStateConsistencyKind;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicyAccessScopeKind;
import com.lornevex.dds.infrastructure.QosPolicyId_t;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyAcknowledgmentModeKind;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.DataTypeContainer;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.DeadlineQosMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.EndpointMatchAnalysisKind;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.EndpointMatchCharacteristcs;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.ImmutableQosMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.KeyedConsistentlyMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.LatencyBudgetQosMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.PartitionQosMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.PartitionsSet;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.TransportIdentifiersMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.TransportMaxSizeMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.TypeConsistencyMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.matchanalysis.TypeConsistencyMatchCriterion.ComparisonKind;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.dds.utils.CompressionSettingsUtils;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A utility class that provides static utility methods for computing DataReader/DataWriter
 * matches.
 */
public class MatchAnalyzer {

    private static final Logger logger = LogManager.getLogger(MatchAnalyzer.class);

    /**
     * Analyzes the transport consistency of two participants.
     *
     * @param participant1  the first DomainParticipant
     * @param participant2  the second DomainParticipant
     *
     * @return a list of {@code TransportMatchCriterion} for the given participants
     */
    public static List<TransportMatchCriterion> analyzeTransportConsistency(
            DomainParticipantModel participant1,
            DomainParticipantModel participant2) {

        // Transports are keyed by class_id. If a participant lists the same class twice, the later
        // entry replaces the earlier one.
        List<TransportMatchCriterion> criteria = new ArrayList<TransportMatchCriterion>();

        @SuppressWarnings("unchecked")
        Map<Integer, TransportInfo_t> participant1Transports = new HashMap<Integer, TransportInfo_t>();
        for (Object transportInfoItem : participant1.getBuiltinTopicData().getData().transport_info) {
            TransportInfo_t transportInfo = (TransportInfo_t) transportInfoItem;
            participant1Transports.put(transportInfo.class_id, transportInfo);
        }

        @SuppressWarnings("unchecked")
        Map<Integer, TransportInfo_t> participant2Transports = new HashMap<Integer, TransportInfo_t>();
        for (Object transportInfoItem : participant2.getBuiltinTopicData().getData().transport_info) {
            TransportInfo_t transportInfo = (TransportInfo_t) transportInfoItem;
            participant2Transports.put(transportInfo.class_id, transportInfo);
        }

        // See which transports the DomainParticipants have in common.
        // Transports that are not shared are not reported.
        SortedSet<Integer> commonTransportClasses = new TreeSet<>(participant1Transports.keySet());
        commonTransportClasses.retainAll(participant2Transports.keySet());

        Host host1 = EntityModelUtils.getHostAncestor(participant1);
        Host host2 = EntityModelUtils.getHostAncestor(participant2);

        for (Integer transportClass : commonTransportClasses) {

            TransportInfo_t transport1 = participant1Transports.get(transportClass);
            TransportInfo_t transport2 = participant2Transports.get(transportClass);

            TransportMatchCriterion criterion = new TransportMaxSizeMatchCriterionImpl(
                    participant1,
                    participant2,
                    transportClass,
                    transport1,
                    transport2,
                    "message_size_max");

            // Only common transport classes are compared, and their maximum message sizes must be
            // exactly equal.
            if (transport1.message_size_max != transport2.message_size_max) {
                criterion.setMatchStatus(MatchStatus.NOT_MATCHED, "The maximum message sizes are different");
            } else {
                criterion.setMatchStatus(MatchStatus.MATCHED, "The maximum message sizes are the same");
            }

            criteria.add(criterion);

            // Check if the transport identifiers will match based on the use of standard identifers
            // (16777216 is the SHMEM transport class id)
            if (transportClass.equals(16777216) &&
                host1.equals(host2)) {

                criterion = new TransportIdentifiersMatchCriterionImpl(
                        participant1,
                        participant2,
                        16777216,
                        transport1,
                        transport2);

                if (participant1.isUsingNonStandardTransportIdentifiers() !=
                        participant2.isUsingNonStandardTransportIdentifiers()) {

                    criterion.setMatchStatus(MatchStatus.NOT_MATCHED,
                            "SHMEM transport identifiers do not match at the protocol level.");
                } else {

                    criterion.setMatchStatus(MatchStatus.MATCHED,
                            "SHMEM transport identifiers match at the protocol level. " +
                            "Both DomainParticipants use " +
                            (participant1.isUsingNonStandardTransportIdentifiers() ?
                                    "non-standard" : "standard") +
                            " identifiers.");
                }
                criteria.add(criterion);
            }

            // 2 is the UDPv6 transport class id
            if (transportClass.equals(2)) {

                criterion = new TransportIdentifiersMatchCriterionImpl(
                        participant1,
                        participant2,
                        2,
                        transport1,
                        transport2);

                if (participant1.isUsingNonStandardTransportIdentifiers() !=
                        participant2.isUsingNonStandardTransportIdentifiers()) {

                    criterion.setMatchStatus(MatchStatus.NOT_MATCHED,
                            "UDPv6 transport identifiers do not match at the protocol level.");
                } else {

                    criterion.setMatchStatus(MatchStatus.MATCHED,
                            "UDPv6 transport identifiers match at the protocol level. " +
                            "Both DomainParticipants use " +
                            (participant1.isUsingNonStandardTransportIdentifiers() ?
                                    "non-standard" : "standard") +
                            " identifiers.");
                }
                criteria.add(criterion);
            }
        }

        return criteria;

    }

    /**
     * Analyzes the keyed consistency of a DataWriter/DataReader pair for which a {@code KeyedConsistentlyMatchCriterion}
     * can be generated.
     *
     * @param dataWriter    the DataWriter
     * @param dataReader    the DataReader
     *
     * @return a {@code KeyedConsistentlyMatchCriterion} for the given endpoints
     */
    public static KeyedConsistentlyMatchCriterionImpl analyzeKeyedConsistency(
            DataWriterModel dataWriter,
            DataReaderModel dataReader) {

        String writerValue = dataWriter.isKeyed() ? "Keyed" : "Not keyed";
        String readerValue = dataReader.isKeyed() ? "Keyed" : "Not keyed";

        KeyedConsistentlyMatchCriterionImpl keyedConsistency = new KeyedConsistentlyMatchCriterionImpl(
                writerValue,
                readerValue);

        // Keyedness must be the same on both sides. The writer and reader values are stored for
        // display only.
        if (dataWriter.isKeyed() != dataReader.isKeyed()) {
            keyedConsistency.setMatchStatus(MatchStatus.NOT_MATCHED,
                    "The DataWriter is " + (dataWriter.isKeyed() ? "" : "not ") +
                    "keyed but the DataReader is " + (dataReader.isKeyed() ? "" : "not ") + "keyed.");
        } else {
            keyedConsistency.setMatchStatus(MatchStatus.MATCHED,
                    "Both the DataWriter and DataReader are " + (dataWriter.isKeyed() ? "" : "not ") + "keyed");
        }

        return keyedConsistency;
    }

    /**
     *  Returns true if every writer type is consistent with every reader type
     *  @param writerTypes set of possible types for the topic.
     *  @param readerTypes set of possible types for the topic.
     */
    public static boolean analyzeTypeConsistency(
            final Set<DataTypeContainer> writerTypes,
            final Set<DataTypeContainer> readerTypes) {

        // The result is false if any single writer/reader pair is inconsistent. If either set is
        // empty the loops never run and the result is true.
        for (DataTypeContainer writerType : writerTypes) {

            for (DataTypeContainer readerType : readerTypes) {

                if (!analyzeTypeConsistency(writerType, readerType)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Analyzes the type consistency of a DataWriter/DataReader pair. If any of the type objects or type codes
     * are unavailable or insufficient, don't fail the match.
     *
     * @param writerType    the writer type object
     * @param readerType    the reader type object
     *
     * @return true if the TypeObjects (or TypeCodes) are compatible, false otherwise
     */
    public static boolean analyzeTypeConsistency(
            DataTypeContainer writerType,
            DataTypeContainer readerType) {

        boolean consistent = true;

        boolean writerHasTOv1 = writerType.getTypeObject() != null;
        // A TypeCode counts as type information only when the owning participant uses TypeObject
        // v2.
        boolean writerHasTOv2 = writerType.getTypeCode() != null && writerType.parentParticipantUsesTypeObjectV2();
        boolean readerHasTOv1 = readerType.getTypeObject() != null;
        boolean readerHasTOv2 = readerType.getTypeCode() != null && readerType.parentParticipantUsesTypeObjectV2();

        // The TypeObject path is taken only when both sides have type information. If either side
        // lacks it, the comparison falls back to type names.
        if ((writerHasTOv1 || writerHasTOv2) && (readerHasTOv1 || readerHasTOv2)) {

            // If both sides have type information but a TypeCode is missing, consistent stays
            // true, so the match is never failed for lack of information.
            if (writerType.getTypeCode() != null && readerType.getTypeCode() != null) {

                if (!readerType.allowsTypeCoercion()) {

                    if (!writerType.getTypeCode().equivalent(readerType.getTypeCode())) {
                        consistent = false;
                    } else {
                        consistent = true;
                    }

                } else {

                    // Check assignability because DataReader allows type coercion
                    boolean useXCDR2DataRepresentation = writerType.usesXCDR2DataRepresentation() &&
                            readerType.usesXCDR2DataRepresentation();

                    // The reader's assignable() is called with the writer's type, which makes the
                    // check directional. The legacy-system flag is set when either side has only a
                    // v1 TypeObject.
                    if (!readerType.getTypeCode().assignable(writerType.getTypeCode(),
                            typeConsistencyEnforcementLegacySystem(
                                    readerType.ignoreSequenceBounds(),
                                    writerType.ignoreSequenceBounds()),
                            typeConsistencyEnforcementLegacySystem(
                                    readerType.ignoreStringBounds(),
                                    writerType.ignoreStringBounds()),
                            typeConsistencyEnforcementLegacySystem(
                                    readerType.ignoreMemberNames(),
                                    writerType.ignoreMemberNames()),
                            readerType.preventTypeWidening(),
                            typeConsistencyEnforcementLegacySystem(
                                    readerType.ignoreEnumLiteralNames(),
                                    writerType.ignoreEnumLiteralNames()),
                            useXCDR2DataRepresentation, (writerHasTOv1 || readerHasTOv1))) {
                        consistent = false;
                    } else {
                        consistent = true;
                    }
                }

            } else {
                /*
                 *  At least one TypeCode is missing although both sides have type information;
                 *  the types are treated as consistent.
                 */
            }

        } else {
            // When the reader forces type validation and the TypeObject path is unavailable, the
            // result is inconsistent even if the type names agree.
            if (readerType.forceTypeValidation()) {
                consistent = false;
            } else if (!writerType.getTypeName().equals(readerType.getTypeName())) {
                consistent = false;
            } else if (writerType.getTypeCode() != null && readerType.getTypeCode() != null) {

                // We only allow type name + TypeCode equality comparison if at least one side does
                // not support TypeObjects or both do not support TypeObjects.
                if (!writerType.getTypeCode().equals(readerType.getTypeCode())) {
                    consistent = false;
                } else {
                    consistent = true;
                }
            } else {
                // The type names are equal and no TypeCodes can be compared
                consistent = true;
            }
        }

        return consistent;
    }

    /**
     * Analyzes the type consistency of a DataWriter/DataReader instances by:
     *
     * 1) Using TypeObject assignable comparison if both DataWriter and DataReader have TypeObjects
     * and the DataReader allows type coercion
     * 2) Using TypeObject equivalent comparison when both DataWriter and DataReader have TypeObjects
     * and the DataReader does not allow type coercion
     * 3) Using TypeCode equality comparison since at least one TypeObject is missing, the type names
     * are equal and both DataWriter and DataReader have TypeCodes available
     * 4) Using type name comparison otherwise
     *
     * @param dataWriter    the DataWriter
     * @param dataReader    the DataReader
     *
     * @return a TypeConsistencyMatchCriterion for the given DataWriter and DataReader, or null if
     * the consistency cannot be determined
     */
    public static TypeConsistencyMatchCriterion analyzeTypeConsistency(
            DataWriterModel dataWriter,
            DataReaderModel dataReader) {

        // Explains which comparison was used
        StringBuilder description = new StringBuilder();
        // comparisonKind stays null only when the TypeCode check returns early, so the null check
        // below acts as a guard for later changes.
        ComparisonKind comparisonKind = null;
        boolean consistent = false;

        String writerTypeName = dataWriter.getTypeName();
        String readerTypeName = dataReader.getTypeName();

        TypeObject writerType = null;
        TypeCode writerTypeCode = null;
        Sample<PublicationBuiltinTopicData> writerBIT = dataWriter.getBuiltinTopicData();
        if (writerBIT != null) {
            // writerType and writerTypeCode come from the builtin topic data and are used only for
            // the descriptions. The decision itself uses the container values, which can differ.
            writerType = writerBIT.getData().type;
            writerTypeCode = writerBIT.getData().type_code;
        }
        DataTypeContainer writerContainer = new DataTypeContainer(dataWriter);

        TypeObject readerType = null;
        TypeCode readerTypeCode = null;
        Sample<SubscriptionBuiltinTopicData> readerBIT = dataReader.getBuiltinTopicData();
        if (readerBIT != null) {
            readerType = readerBIT.getData().type;
            readerTypeCode = readerBIT.getData().type_code;
        }
        DataTypeContainer readerContainer = new DataTypeContainer(dataReader);

        boolean writerHasTOv1 = writerContainer.getTypeObject() != null;
        boolean writerHasTOv2 = writerContainer.getTypeCode() != null && writerContainer.parentParticipantUsesTypeObjectV2();
        boolean readerHasTOv1 = readerContainer.getTypeObject() != null;
        boolean readerHasTOv2 = readerContainer.getTypeCode() != null && readerContainer.parentParticipantUsesTypeObjectV2();

        if ((writerHasTOv1 || writerHasTOv2) && (readerHasTOv1 || readerHasTOv2)) {

            // Compare TypeObjects
            if (writerTypeCode != null && readerTypeCode != null) {

                if (!readerContainer.allowsTypeCoercion()) {
                    // DataReader doesn't use type coercion
                    comparisonKind = ComparisonKind.TYPE_OBJECT_EQUIVALENT;
                    description.append("Using TypeObject equivalent comparison because the DataReader " +
                            "disallows type coercion.");

                    if (!writerTypeCode.equivalent(readerTypeCode)) {
                        consistent = false;
                    } else {
                        consistent = true;
                    }

                } else {
                    comparisonKind = ComparisonKind.TYPE_OBJECT_ASSIGNABLE;
                    description.append("Using TypeObject assignable comparison because the DataReader " +
                            "allows type coercion.");

                    boolean useXCDR2DataRepresentation = writerContainer.usesXCDR2DataRepresentation() &&
                            readerContainer.usesXCDR2DataRepresentation();

                    if (!readerTypeCode.assignable(writerTypeCode,
                            typeConsistencyEnforcementLegacySystem(
                                    readerContainer.ignoreSequenceBounds(),
                                    writerContainer.ignoreSequenceBounds()),
                            typeConsistencyEnforcementLegacySystem(
                                    readerContainer.ignoreStringBounds(),
                                    writerContainer.ignoreStringBounds()),
                            typeConsistencyEnforcementLegacySystem(
                                    readerContainer.ignoreMemberNames(),
                                    writerContainer.ignoreMemberNames()),
                            readerContainer.preventTypeWidening(),
                            typeConsistencyEnforcementLegacySystem(
                                    readerContainer.ignoreEnumLiteralNames(),
                                    writerContainer.ignoreEnumLiteralNames()),
                            useXCDR2DataRepresentation,
                            writerHasTOv1 || readerHasTOv1)) {
                        consistent = false;
                    } else {
                        consistent = true;
                    }
                }
            } else {
                /*
                 *  Both sides have type information but at least one TypeCode is missing,
                 *  so the TypeCodes cannot be compared.
                 */
                logger.error("unable to determine type consistency since both TypeObjects are available but "
                        + "at least one  of the TypeCodes is not, topic=" + dataReader.getTopicName());
                return null;
            }
        } else {
            comparisonKind = ComparisonKind.TYPE_NAME;
            if (readerContainer.forceTypeValidation()) {
                // forceTypeValidation is set by the DataReader that prevents coercion to mismatching types
                consistent = false;
            } else if (!writerTypeName.equals(readerTypeName)) {
                consistent = false;
            } else if (writerTypeCode != null && readerTypeCode != null) {

                comparisonKind = ComparisonKind.TYPE_CODE_EQUALITY;
                description.append("Using TypeCode equality comparison since at least one TypeObject is missing, "
                        + "the type names are equal, and both DataWriter and DataReader TypesCodes are available. "
                        + "This check is only for informational purposes as it is not done in the middleware.");

                // Always use TypeCode equality if at least one side does not support TypeObjects or neither do
                if (!writerTypeCode.equals(readerTypeCode)) {
                    consistent = false;
                } else {
                    consistent = true;
                }
            } else {
                consistent = true;
            }
        }

        if (comparisonKind == null) {
            // Sanity check
            logger.error("Comparison type should not be null!");
            return null;
        }

        // Added to the match criterion so the user can understand if there was missing information involved
        String writerTypeDescription = "Type information is not available";
        if (writerType != null || writerTypeCode != null) {
            writerTypeDescription = "Type information is available (TypeObject or TypeCode)";
        }
        String readerTypeDescription = "Type information not available";
        if (readerType != null || readerTypeCode != null) {
            readerTypeDescription = "Type information is available (TypeObject or TypeCode)";
        }

        TypeConsistencyMatchCriterionImpl typeConsistency = new TypeConsistencyMatchCriterionImpl(
                comparisonKind,
                writerTypeDescription,
                readerTypeDescription);

        if (consistent) {
            // Only a mismatch carries the description text; a match is reported with an empty
            // reason.
            typeConsistency.setMatchStatus(MatchStatus.MATCHED, "");
        } else {
            typeConsistency.setMatchStatus(MatchStatus.NOT_MATCHED,
                    description.toString());
        }

        return typeConsistency;
    }

    /**
     * @brief Quickly analyze a set of DataWriters and a set of DataReaders to see if the below analysis needs to be performed
     *
     * Examine the characteristics of the {@link DataWriterModel}s and the
     * {@link DataReaderModel}s, including things like: keyed consistency, data type, ownership
     * kind, deadline durations, destinationOrderKinds, durabilityKinds, latencyBudgetDurations,
     * partitions, LivelinessKind, and coherent access. If there are any instances where the
     * characteristics are not the same among all of an endpoint type, then the endpoint type should
     * be further analyzed pair-wise amongst the other of the same type to determine health and
     * match-status. For all of the characteristics that have only a GTE/LTE requirement (unlike the
     * others that have an ==/intersection requirement) compute the overlap to see if they can be
     * summarily eliminated from further consideration.
     *
     * @note Assumes that if the writer and reader are of the same type and from the same partition
     * then there is potential for deeper analysis health ({@link MatchAnalyzer#analyzeDataWriterDeepCheck})
     * and {@link MatchAnalyzer#analyzeDataReaderDeepCheck}
     *
     * @param writersData summary statistics about the characteristics of all the DataWriters of concern
     * @param readersData summary statistics about the characteristics of all the DataReaders of concern
     *
     * @return a potentially empty set of the specific AnalysisKinds that need to be performed.  Empty
     * indicates no further granular analysis is warranted.
     */
    public static Set<EndpointMatchAnalysisKind> analyzeEndpoints(final EndpointMatchCharacteristcs writersData,
            final EndpointMatchCharacteristcs readersData) {

        Set<EndpointMatchAnalysisKind> deepChecksNeeded = new HashSet<>();

        if (!writersData.getKeyed().equals(readersData.getKeyed())) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.KEYED_CONSISTENCY);
        }

        if (!analyzeTypeConsistency(writersData.getDataTypes(), readersData.getDataTypes())) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.DATA_TYPE);
        }

        // A single ownership kind shared by every endpoint is the only case that skips the deep
        // check. Mixed kinds on one side always trigger it, even when both sides hold the same
        // mix.
        if (!writersData.getOwnershipKinds().equals(readersData.getOwnershipKinds()) ||
                writersData.getOwnershipKinds().size() != 1) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.OWNERSHIP);
        }

        if (!treeSetLTE(writersData.getDeadlineDurations(), readersData.getDeadlineDurations())) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.DEADLINE);
        }

        // remember, destination order is 'backwards' where the highest qos value is what we want for allowance by the writer
        // and the lower qos setting is what you need to worry about for allowance by the writer
        if (!treeSetGTE(writersData.getDestinationOrderKinds(), readersData.getDestinationOrderKinds())) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.DESTINATION);
        }

        if (!treeSetGTE(writersData.getDurabilityKinds(), readersData.getDurabilityKinds())) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.DURABILITY);
        }

        if (!treeSetLTE(writersData.getLatencyBudgetDurations(), readersData.getLatencyBudgetDurations())) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.LATENCY_BUDGET);
        }

        if (!doAllPartitionsMatch(writersData.getPartitions(), readersData.getPartitions())) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.PARTITION);
        }

        // matching a Writers liveliness needs to look at both the duration and the kind
        if (!treeSetGTE(writersData.getLivelinessKinds(), readersData.getLivelinessKinds()) ||
                !treeSetLTE(writersData.getLivelinessLeaseDurations(), readersData.getLivelinessLeaseDurations())) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.LIVELINESS);
        }

        // matching a Writers presentation needs to look at both the access scope and the coherent access flag from the writer
        TreeSet<Integer> writersAccessScopes = writersData.getPresentationAccessScopes();
        TreeSet<Integer> readersAccessScopes = readersData.getPresentationAccessScopes();
        // The ordinal checks on access scope are skipped when the reader requests the highest
        // offered scope, because that value is not excluded here. The treeSetGTE check below can
        // still flag it.
        boolean writersContainInstance = writersAccessScopes.contains(PresentationQosPolicyAccessScopeKind.INSTANCE_PRESENTATION_QOS.ordinal());
        boolean readersContainTopic = readersAccessScopes.contains(PresentationQosPolicyAccessScopeKind.TOPIC_PRESENTATION_QOS.ordinal());
        boolean readersContainGroup = readersAccessScopes.contains(PresentationQosPolicyAccessScopeKind.GROUP_PRESENTATION_QOS.ordinal());
        if (writersContainInstance && (readersContainTopic || readersContainGroup)) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.PRESENTATION);
        }
        boolean writersContainTopic = writersAccessScopes.contains(PresentationQosPolicyAccessScopeKind.TOPIC_PRESENTATION_QOS.ordinal());
        if (writersContainTopic && readersContainGroup) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.PRESENTATION);
        }
        if (!treeSetGTE(writersData.getPresentationAccessScopes(), readersData.getPresentationAccessScopes())) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.PRESENTATION);
        }
        if (writersData.getCoherentAccesses().contains(false) && readersData.getCoherentAccesses().contains(true)) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.PRESENTATION);
        }

        // matching reliability depends on the reliability kind, the exactKindMatch, the InstanceStateConsistency kind,
        // and the acknowledgement kind
        if (!treeSetGTE(writersData.getReliabilityKinds(), readersData.getReliabilityKinds())) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.RELIABILITY);
        }
        // If any writer requires an exact reliability kind match, the two groups must hold exactly
        // the same set of kinds.
        if (writersData.getReliabilityExactKindMatch().contains(true) &&
                !writersData.getReliabilityKinds().equals(readersData.getReliabilityKinds())) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.RELIABILITY);
        }
        if (!treeSetGTE(writersData.getReliabilityInstanceStateConsistencyKinds(), readersData.getReliabilityInstanceStateConsistencyKinds())) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.RELIABILITY);
        }
        boolean writersContainProtocol = writersData.getReliabilityAknowledgementKinds().contains(ReliabilityQosPolicyAcknowledgmentModeKind.PROTOCOL_ACKNOWLEDGMENT_MODE.ordinal());
        boolean readersContainAppAuto = readersData.getReliabilityAknowledgementKinds().contains(ReliabilityQosPolicyAcknowledgmentModeKind.APPLICATION_AUTO_ACKNOWLEDGMENT_MODE.ordinal());
        boolean readersContainAppExplicit = readersData.getReliabilityAknowledgementKinds().contains(ReliabilityQosPolicyAcknowledgmentModeKind.APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE.ordinal());
        if (writersContainProtocol && (readersContainAppAuto || readersContainAppExplicit)) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.RELIABILITY);
        }

        // If either side has more than one representation set, a deep check runs. When one side
        // has none and the other has one, no check is added.
        if (readersData.getDataRepresentationKinds().size() > 1 ||
                writersData.getDataRepresentationKinds().size() > 1) {
            deepChecksNeeded.add(EndpointMatchAnalysisKind.REPRESENTATION);
        } else if (readersData.getDataRepresentationKinds().size() == 1 &&
                writersData.getDataRepresentationKinds().size() == 1) {
            if (!readersData.getDataRepresentationKinds().equals(writersData.getDataRepresentationKinds())) {
                deepChecksNeeded.add(EndpointMatchAnalysisKind.REPRESENTATION);
            }
        }

        return deepChecksNeeded;
    }

    /**
     * @brief A Greater-than-or-equal comparison when the qos has GTE semantics
     *
     * For QoS policies in which offered values must be greater than or equal to requested values.
     *
     * @param left first set (which may have multiple values)
     * @param right second set (which may have multiple values)
     * @return true if the minimum value of the left set is greater than or equal to the maximum value of the second set
     */
    private static boolean treeSetGTE(final TreeSet<Integer> left, final TreeSet<Integer> right) {
        // TreeSet.first() and last() throw NoSuchElementException on an empty set, so both sets
        // must hold at least one value. For example, offered {2, 3} against requested {1, 2} gives
        // 2 >= 2, so every writer satisfies every reader; offered {1, 3} gives 1 < 2, which calls
        // for a deeper check.
        if (left.first() >= right.last()) {
            return true;
        }
        return false;
    }

    /**
     * @brief A Less-than-or-equal comparison when the qos has LTE semantics
     *
     * @param left first set (which may have multiple values)
     * @param right second set (which may have multiple values)
     * @return true if the maximum value of the left set is less than or equal to the minimum value of the second set
     */
    private static boolean treeSetLTE(final TreeSet<Double> left, final TreeSet<Double> right) {
        // The sets must not be empty, for the same reason as in treeSetGTE. For example, offered
        // durations {0.5, 1.0} against requested {1.0, 5.0} give 1.0 <= 1.0, so every pair passes.
        if (left.last() <= right.first()) {
            return true;
        }
        return false;
    }

    /**
     * Helper function to combine a type consistency enforcement field of the DataReader with
     * the same field of the DataWriter.
     *
     * @param readerTypeConsistencyEnforcementQosField  the DataReader field
     * @param writerTypeConsistencyEnforcementQosField  the DataWriter field
     *
     * @return true if the DataReader field is set and the DataWriter field is either unknown or also set
     */
    private static boolean typeConsistencyEnforcementLegacySystem(
            Boolean readerTypeConsistencyEnforcementQosField,
            Boolean writerTypeConsistencyEnforcementQosField) {

        // Unboxing a null reader field throws NullPointerException, so the reader value must be
        // present. A null writer value is treated as agreeing. For example, reader true with
        // writer null gives true, and reader true with writer false gives false.
        if (readerTypeConsistencyEnforcementQosField &&
                (writerTypeConsistencyEnforcementQosField == null ||
                writerTypeConsistencyEnforcementQosField)) {
            return true;
        }
        return false;
    }

    /**
     * @brief Perform deep health analysis of a {@link DataWriterModel} in relation to a group of
     * {@link DataReaderModel}.
     *
     * If a {@link DataWriterModel} and a number of DataReaders all connect with the same
     * {@link DomainTopic} and also have matching partitions, then if the endpoint
     * groups all have same QoS values across all of the elements of the group, then there is
     * a potential for a matched status to be determined, but if there are any differences in the
     * specific QoS values, then each endpoint needs to be considered individually.
     * We've already done the group analysis to know which qos differences need to be further
     * considered, because they aren't ruled out by the larger group's differences.
     *
     * @param writer the writer of interest to be analyzed
     * @param readersData the understanding of all of the readers, abstracted out into characteristic groupings
     * @param deepChecksNeeded the QoS kinds that have warranted further granular analysis
     * @param healthReasons the list of unhealthy problems that we detect during the analysis
     */
    public static void analyzeDataWriterDeepCheck(DataWriterModel writer,
            EndpointMatchCharacteristcs readersData,
            Set<EndpointMatchAnalysisKind> deepChecksNeeded,
            Set<HealthReason> healthReasons) {

        // Both deep checks first need at least one participant partition overlap. Without it they
        // return early, leaving healthReasons untouched, so the caller keeps that endpoint
        // MATCHED.
        if (!doAnyPartitionsMatch(
                readersData.getParticipantPartitions().getPartitionsSet().stream().map(wp -> wp.getPartitions())
                        .collect(Collectors.toSet()),
                Collections.singleton(writer.getParticipantPartitions().getPartitions()))) {
            logger.warn("Cannot do deep analysis of a DataWriter which doesn't have DomainPartitipant partition matches : writer : {} : readers : {}",
                    Collections.singleton(writer.getParticipantPartitions().getPartitions()),
                    readersData.getParticipantPartitions().getPartitionsSet().stream().map(wp -> wp.getPartitions()).collect(Collectors.toSet()),
                    new Exception());
            return;
        }

        // The builtin topic data must be present, otherwise getData() is called on null.
        PublicationBuiltinTopicData pubData = writer.getBuiltinTopicData().getData();

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.KEYED_CONSISTENCY)) {
            if ((writer.isKeyed() && readersData.getKeyed().contains(false)) ||
                    (!writer.isKeyed() && readersData.getKeyed().contains(true))) {
                healthReasons.add(HealthReason.KEYED_CONSISTENCY);
            }
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.DATA_TYPE)) {
            DataTypeContainer writerType = new DataTypeContainer(writer);
            for (final DataTypeContainer readerType : readersData.getDataTypes()) {
                if (!analyzeTypeConsistency(writerType, readerType)) {
                    healthReasons.add(HealthReason.DATA_TYPE_MISMATCH);
                    break;
                }
            }
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.PARTITION)) {
            PartitionsSet p = new PartitionsSet();
            p.addPartitions(new Partitions(Partitions.Kind.PUBLISHER_SUBSCRIBER,
                    pubData.partition));
            if (!doAllPartitionsMatch(p, readersData.getPartitions())) {
                healthReasons.add(HealthReason.NO_MATCHING_PARTITION);
            }
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.DEADLINE) &&
                TimeUtils.toSeconds(pubData.deadline.period) > readersData.getDeadlineDurations().first()) {
            healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
            // Every RxO mismatch returns at once, so at most one RxO_QOS_MISMATCH is recorded and
            // later checks are skipped. Keyed, type and partition problems are gathered before
            // this point and do not return.
            return;
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.LATENCY_BUDGET) &&
                TimeUtils.toSeconds(pubData.latency_budget.duration) > readersData.getLatencyBudgetDurations().first()) {
            healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
            return;
        }

        // remember, destination order is 'backwards' where the highest qos value
        // is what we want for allowance by the writer AND the lower qos setting
        // is what you need to worry about for allowance by the writer
        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.DESTINATION) &&
                (pubData.destination_order.kind.ordinal() < readersData.getDestinationOrderKinds().last())) {
            healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
            return;
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.DURABILITY) &&
                (pubData.durability.kind.ordinal() < readersData.getDurabilityKinds().last())) {
            healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
            return;
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.LIVELINESS)) {
            if (pubData.liveliness.kind.ordinal() < readersData.getLivelinessKinds().last()) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
            if (TimeUtils.toSeconds(pubData.liveliness.lease_duration) > readersData.getLivelinessLeaseDurations().first()) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
        }

        // A mismatch is reported whenever the readers hold mixed ownership kinds, even if some
        // reader matches this writer.
        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.OWNERSHIP) &&
                (readersData.getOwnershipKinds().size() != 1 ||
                        !readersData.getOwnershipKinds().contains(pubData.ownership.kind.ordinal()))) {
            healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
            return;
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.PRESENTATION)) {
            boolean readersContainTopic = readersData.getPresentationAccessScopes().contains(PresentationQosPolicyAccessScopeKind.TOPIC_PRESENTATION_QOS.ordinal());
            boolean readersContainGroup = readersData.getPresentationAccessScopes().contains(PresentationQosPolicyAccessScopeKind.GROUP_PRESENTATION_QOS.ordinal());
            if (pubData.presentation.access_scope.equals(PresentationQosPolicyAccessScopeKind.INSTANCE_PRESENTATION_QOS)
                    && (readersContainTopic || readersContainGroup)) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
            if (pubData.presentation.access_scope.equals(PresentationQosPolicyAccessScopeKind.TOPIC_PRESENTATION_QOS)
                    && readersContainGroup) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
            if (!pubData.presentation.coherent_access && readersData.getCoherentAccesses().contains(true)) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.RELIABILITY)) {
            if (pubData.reliability.kind.ordinal() < readersData.getReliabilityKinds().last()) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
            if (pubData.reliability.exact_reliability_kind_match) {
                boolean kindsMatch = pubData.reliability.kind.ordinal() == readersData.getReliabilityKinds().first() &&
                        pubData.reliability.kind.ordinal() == readersData.getReliabilityKinds().last();
                if (!kindsMatch) {
                    healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                    return;
                }
            }
            if (pubData.reliability.instance_state_consistency_kind.ordinal() < readersData.getReliabilityInstanceStateConsistencyKinds().last()) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
            boolean readersContainApp = readersData.getReliabilityAknowledgementKinds().contains(ReliabilityQosPolicyAcknowledgmentModeKind.APPLICATION_AUTO_ACKNOWLEDGMENT_MODE.ordinal());
            boolean readersContainAppExplicit = readersData.getReliabilityAknowledgementKinds().contains(ReliabilityQosPolicyAcknowledgmentModeKind.APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE.ordinal());
            if (ReliabilityQosPolicyAcknowledgmentModeKind.PROTOCOL_ACKNOWLEDGMENT_MODE.equals(pubData.reliability.acknowledgment_kind) &&
                    (readersContainApp || readersContainAppExplicit)) {
                // This last reliability check does not return, so the representation checks below
                // can still add their reason.
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
            }
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.REPRESENTATION))
        {
            ShortSeq pubDataRepresentation = EndpointMatchCharacteristcs.getDataRepresentationValue(
                    pubData.representation);
            // The writer's representation is expected to have exactly one entry. Otherwise the
            // reason is only logged and no representation reason is added, but compression is
            // still checked.
            if (pubDataRepresentation.size() != 1) {
                logger.error("Expecting exactly one data representation for DataWriter but " +
                        "found : " + pubDataRepresentation.size());
            } else {
                for (Set<Short> readerRepresentations : readersData.getDataRepresentationKinds()) {
                    if (!readerRepresentations.contains(pubDataRepresentation.getShort(0))) {
                        healthReasons.add(HealthReason.DATA_REPRESENTATION);
                        break;
                    }
                }
            }

            // Check compression
            if (!healthReasons.contains(HealthReason.DATA_REPRESENTATION)) {
                if (!areCompressionIdsCompatible(pubData.representation.compression_settings.compression_ids,
                        readersData.getReaderCompressionIds())) {
                    healthReasons.add(HealthReason.DATA_REPRESENTATION);
                }
            }
        }
    }

    /**
     * @brief Perform deep health analysis of a {@link DataReaderModel} in relation to a group of
     * {@link DataWriterModel}.
     *
     * If a {@link DataReaderModel} and a number of DataWriters all connect with the same
     * {@link DomainTopic} and also have matching partitions, then if the endpoint
     * groups all have same QoS values across all of the elements of the group, then there is
     * a potential for a matched status to be determined, but if there are any differences in the
     * specific QoS values, then each endpoint needs to be considered individually.
     * We've already done the group analysis to know which qos differences need to be further
     * considered, because they aren't ruled out by the larger group's differences.
     *
     * @param reader the reader of interest to be analyzed
     * @param writersData the understanding of all of the writers, abstracted out into characteristic groupings
     * @param deepChecksNeeded the QoS kinds that have warranted further granular analysis
     * @param healthReasons the list of unhealthy problems that we detect during the analysis
     */
    public static void analyzeDataReaderDeepCheck(DataReaderModel reader,
            EndpointMatchCharacteristcs writersData,
            Set<EndpointMatchAnalysisKind> deepChecksNeeded,
            Set<HealthReason> healthReasons) {

        if (!doAnyPartitionsMatch(
                writersData.getParticipantPartitions().getPartitionsSet().stream().map(wp -> wp.getPartitions())
                        .collect(Collectors.toSet()),
                Collections.singleton(reader.getParticipantPartitions().getPartitions()))) {
            logger.warn("Cannot do deep analysis of a DataReader which doesn't have DomainPartitipant partition matches : reader : {} : writers {}",
                    Collections.singleton(reader.getParticipantPartitions().getPartitions()),
                    writersData.getParticipantPartitions().getPartitionsSet().stream().map(wp -> wp.getPartitions()).collect(Collectors.toSet()),
                    new Exception());
            return;
        }

        SubscriptionBuiltinTopicData subData = reader.getBuiltinTopicData().getData();

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.KEYED_CONSISTENCY)) {
            if ((reader.isKeyed() && writersData.getKeyed().contains(false)) ||
                    (!reader.isKeyed() && writersData.getKeyed().contains(true))) {
                healthReasons.add(HealthReason.KEYED_CONSISTENCY);
            }
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.DATA_TYPE)) {
            DataTypeContainer readerType = new DataTypeContainer(reader);
            for (final DataTypeContainer writerType : writersData.getDataTypes()) {
                if (!analyzeTypeConsistency(writerType, readerType)) {
                    healthReasons.add(HealthReason.DATA_TYPE_MISMATCH);
                    break;
                }
            }
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.PARTITION)) {
            PartitionsSet p = new PartitionsSet();
            p.addPartitions(new Partitions(Partitions.Kind.PUBLISHER_SUBSCRIBER,
                    subData.partition));
            if (!doAllPartitionsMatch(p, writersData.getPartitions())) {
                healthReasons.add(HealthReason.NO_MATCHING_PARTITION);
            }
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.DEADLINE) &&
                writersData.getDeadlineDurations().last() > TimeUtils.toSeconds(subData.deadline.period)) {
            healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
            return;
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.LATENCY_BUDGET) &&
                writersData.getLatencyBudgetDurations().last() > TimeUtils.toSeconds(subData.latency_budget.duration)) {
            healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
            return;
        }

        // remember, destination order is 'backwards' where the highest qos value
        // is what we want for allowance by the writer AND the lower qos setting
        // is what you need to worry about for allowance by the writer
        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.DESTINATION) &&
                (writersData.getDestinationOrderKinds().first() < subData.destination_order.kind.ordinal())) {
            healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
            return;
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.DURABILITY) &&
                (writersData.getDurabilityKinds().first() < subData.durability.kind.ordinal())) {
            healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
            return;
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.LIVELINESS)) {
            if (writersData.getLivelinessKinds().first() < subData.liveliness.kind.ordinal()) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
            if (writersData.getLivelinessLeaseDurations().last() > TimeUtils.toSeconds(subData.liveliness.lease_duration)) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.OWNERSHIP) &&
                (writersData.getOwnershipKinds().size() != 1 ||
                        !writersData.getOwnershipKinds().contains(subData.ownership.kind.ordinal()))) {
            healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
            return;
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.PRESENTATION)) {
            if (subData.presentation.access_scope.equals(PresentationQosPolicyAccessScopeKind.TOPIC_PRESENTATION_QOS)
                    && writersData.getPresentationAccessScopes().contains(PresentationQosPolicyAccessScopeKind.INSTANCE_PRESENTATION_QOS.ordinal())) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
            boolean writersContainInstance = writersData.getPresentationAccessScopes().contains(PresentationQosPolicyAccessScopeKind.INSTANCE_PRESENTATION_QOS.ordinal());
            boolean writersContainTopic = writersData.getPresentationAccessScopes().contains(PresentationQosPolicyAccessScopeKind.TOPIC_PRESENTATION_QOS.ordinal());
            if (subData.presentation.access_scope.equals(PresentationQosPolicyAccessScopeKind.GROUP_PRESENTATION_QOS)
                    && (writersContainInstance || writersContainTopic)) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
            if (writersData.getCoherentAccesses().contains(false) && subData.presentation.coherent_access) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.RELIABILITY)) {
            if (writersData.getReliabilityKinds().first() < subData.reliability.kind.ordinal()) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
            // TreeSet<Boolean> orders false before true, so last() is true when any writer sets
            // exact kind match. The set must not be empty.
            if (writersData.getReliabilityExactKindMatch().last()) {
                boolean kindsMatch = subData.reliability.kind.ordinal() == writersData.getReliabilityKinds().first() &&
                        subData.reliability.kind.ordinal() == writersData.getReliabilityKinds().last();
                if (!kindsMatch) {
                    healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                    return;
                }
            }
            if (writersData.getReliabilityInstanceStateConsistencyKinds().first() < subData.reliability.instance_state_consistency_kind.ordinal()) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
                return;
            }
            boolean readerIsAppAuto = subData.reliability.acknowledgment_kind.equals(ReliabilityQosPolicyAcknowledgmentModeKind.APPLICATION_AUTO_ACKNOWLEDGMENT_MODE);
            boolean readerIsAppExplicit = subData.reliability.acknowledgment_kind.equals(ReliabilityQosPolicyAcknowledgmentModeKind.APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE);
            if (writersData.getReliabilityAknowledgementKinds().contains(ReliabilityQosPolicyAcknowledgmentModeKind.PROTOCOL_ACKNOWLEDGMENT_MODE.ordinal())
                    && (readerIsAppAuto || readerIsAppExplicit)) {
                healthReasons.add(HealthReason.RxO_QOS_MISMATCH);
            }
        }

        if (deepChecksNeeded.contains(EndpointMatchAnalysisKind.REPRESENTATION))
        {
            for (Set<Short> writerRepresentations : writersData.getDataRepresentationKinds()) {
                // A writer entry that does not hold exactly one representation is only logged and
                // skipped, and the next writer entry is checked.
                if (writerRepresentations.size() != 1) {
                    logger.error("Expecting exactly one data representation for DataWriter but " +
                            "found : " + writerRepresentations.size());
                } else if (!EndpointMatchCharacteristcs.getDataRepresentationValue(subData.representation).
                        contains(writerRepresentations.iterator().next())) {
                    healthReasons.add(HealthReason.DATA_REPRESENTATION);
                    break;
                }
            }

            // Check compression
            if (!healthReasons.contains(HealthReason.DATA_REPRESENTATION)) {
                if (!areCompressionIdsCompatible(writersData.getWriterCompressionIds(),
                        subData.representation.compression_settings.compression_ids)) {
                    healthReasons.add(HealthReason.DATA_REPRESENTATION);
                }
            }
        }
    }

    /**
     * Returns true if the given {@link DataWriterModel} and {@link DataReaderModel} are matched at
     * the QoS decision level.
     *
     * @param dataWriter        the matches will be determined with respect to this DataWriter
     * @param dataReader        the matches will be determined with respect to this DataReader
     *
     * @return true if everything actually matches, false otherwise (including a mismatching
     * DataWriter/DataReader pair)
     */
    public static boolean doEndpointsMatch(DataWriterModel dataWriter,
            DataReaderModel dataReader) {

        // Both endpoints must have builtin topic data, because getData() is called without a null
        // check.
        PublicationBuiltinTopicData pubData = dataWriter.getBuiltinTopicData().getData();
        SubscriptionBuiltinTopicData subData = dataReader.getBuiltinTopicData().getData();

        if (dataWriter.isKeyed() != dataReader.isKeyed()) {
            return false;
        }

        if (!analyzeTypeConsistency
                (new DataTypeContainer(dataWriter), new DataTypeContainer(dataReader))) {
            return false;
        }

        // remember, destination order is 'backwards' where the highest qos value
        // is what we want for allowance by the writer AND the lower qos setting
        // is what you need to worry about for allowance by the writer
        if (pubData.destination_order.kind.ordinal() < subData.destination_order.kind.ordinal()) {
            return false;
        }

        if (pubData.durability.kind.ordinal() < subData.durability.kind.ordinal()) {
            return false;
        }

        if (pubData.liveliness.kind.ordinal() < subData.liveliness.kind.ordinal()) {
            return false;
        }

        if (TimeUtils.toSeconds(pubData.liveliness.lease_duration) >
                TimeUtils.toSeconds(subData.liveliness.lease_duration)) {
            return false;
        }

        if (pubData.ownership.kind.ordinal() != subData.ownership.kind.ordinal()) {
            return false;
        }

        if (!doPartitionsMatch(pubData.partition, subData.partition)) {
            return false;
        }

        // A reader requesting the highest offered scope accepts any writer scope, so the ordinal
        // comparison is skipped.
        if (PresentationQosPolicyAccessScopeKind.HIGHEST_OFFERED_PRESENTATION_QOS.ordinal() !=
                subData.presentation.access_scope.ordinal()) {
            if (pubData.presentation.access_scope.ordinal() <
                subData.presentation.access_scope.ordinal()) {
                return false;
            }
        }

        if (!pubData.presentation.coherent_access && subData.presentation.coherent_access) {
            return false;
        }

        if (!pubData.presentation.ordered_access && subData.presentation.ordered_access) {
            return false;
        }

        if (pubData.reliability.kind.ordinal() < subData.reliability.kind.ordinal()) {
            return false;
        }

        if (pubData.reliability.exact_reliability_kind_match &&
                pubData.reliability.kind.ordinal() != subData.reliability.kind.ordinal()) {
            return false;
        }

        if (pubData.reliability.instance_state_consistency_kind.ordinal() <
                subData.reliability.instance_state_consistency_kind.ordinal()) {
            return false;
        }

        // A writer using protocol acknowledgment matches only readers that also use protocol mode.
        // Writers in the other modes are not restricted by this check.
        if (ReliabilityQosPolicyAcknowledgmentModeKind.PROTOCOL_ACKNOWLEDGMENT_MODE.ordinal() ==
                pubData.reliability.acknowledgment_kind.ordinal() &&
                ReliabilityQosPolicyAcknowledgmentModeKind.PROTOCOL_ACKNOWLEDGMENT_MODE.ordinal() !=
                        subData.reliability.acknowledgment_kind.ordinal()) {
            return false;
        }

        ShortSeq pubDataRepresentation = EndpointMatchCharacteristcs.getDataRepresentationValue(pubData.representation);
        // A writer that does not have exactly one representation is logged and not failed.
        // Matching then depends on the compression check.
        if (pubDataRepresentation.size() != 1) {
            logger.error("Expecting exactly one data representation for DataWriter but " +
                    "found : " + pubDataRepresentation.size());
        } else if (!EndpointMatchCharacteristcs.getDataRepresentationValue(subData.representation).
                contains(pubDataRepresentation.get(0))) {
            return false;
        }

        // Check compression
        if (!areCompressionIdsCompatible(pubData.representation.compression_settings.compression_ids,
                subData.representation.compression_settings.compression_ids)) {
            return false;
        }

        return true;

    }

    /**
     * A DataWriter without compression (bitmask value 0x00000000) is compatible with any DataReader;
     * otherwise the DataReader must support every compression id used by the DataWriter.
     *
     * @param writerCompressionIds the DataWriter compression ids
     * @param readerCompressionIds the DataReader compression ids
     *
     * @return true if the compression algorithms are compatible
     */
    public static boolean areCompressionIdsCompatible(int writerCompressionIds, int readerCompressionIds) {
        // A writer value of 0 means no compression and is accepted by any reader. Otherwise every
        // writer bit must also be set on the reader: writer 0b0110 against reader 0b0111 passes,
        // while against reader 0b0100 it fails because 0b0110 & 0b0100 = 0b0100.
        if (writerCompressionIds != 0) {
            if ((writerCompressionIds & readerCompressionIds) != writerCompressionIds) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calculate the {@link MatchStatus} of each {@link Endpoint} in the given
     * {@link DomainTopic}.
     *
     * @param domainTopic   the DomainTopic to use
     *
     * @return a map of the {@link MatchStatus} of each {@link Endpoint} for the DomainTopic
     */
    public static Map<Endpoint<?>, MatchStatus> calculateMatchStatuses(final DomainTopic domainTopic) {

        Map<Endpoint<?>, MatchStatus> matchStatuses = new HashMap<>();

        // Collect the DataWriters and DataReaders
        List<DataWriterModel> writers = new ArrayList<>();
        List<DataReaderModel> readers = new ArrayList<>();
        for (final EntityModel child : domainTopic.getChildren()) {
            if (child instanceof DataWriterModel) {
                writers.add((DataWriterModel) child);
            } else if (child instanceof DataReaderModel) {
                readers.add((DataReaderModel) child);
            }
        }

        // By default, we optimistically call everything a match
        for (final Endpoint<?> writer : writers) {
            matchStatuses.put(writer, MatchStatus.MATCHED);
        }
        for (final Endpoint<?> reader : readers) {
            matchStatuses.put(reader, MatchStatus.MATCHED);
        }

        // Only continue if at least one endpoint reports a health problem
        Set<HealthReason> healthReasons = new HashSet<>();

        // One endpoint with any health reason is enough to go on, so the scan stops there. The
        // reasons gathered here are only a flag, and the set is cleared before each deep check.
        for (DataWriterModel writer : writers) {
            healthReasons.addAll(writer.getHealth().getReasons());
            if (!healthReasons.isEmpty()) {
                break;
            }
        }
        if (healthReasons.isEmpty()) {
            for (DataReaderModel reader : readers) {
                healthReasons.addAll(reader.getHealth().getReasons());
                if (!healthReasons.isEmpty()) {
                    break;
                }
            }
        }

        if (healthReasons.isEmpty()) {
            return matchStatuses;
        }
        // With no writers or no readers nothing can mismatch, so every endpoint stays MATCHED.
        if (writers.size() == 0 || readers.size() == 0) {
            return matchStatuses;
        }
        EndpointMatchCharacteristcs writersData =
                new EndpointMatchCharacteristcs(domainTopic.getTopicName());
        writersData.addDataWriters(writers);
        EndpointMatchCharacteristcs readersData =
                new EndpointMatchCharacteristcs(domainTopic.getTopicName());
        readersData.addDataReaders(readers);
        Set<EndpointMatchAnalysisKind> deeperChecksNeeded =
                analyzeEndpoints(writersData, readersData);
        // When the groups agree on everything, the statuses stay MATCHED and a health
        // recalculation is scheduled one second later, presumably so the reported reasons can be
        // refreshed.
        if (deeperChecksNeeded.isEmpty()) {
            // No deeper check is needed at this level, so just schedule a health calculation
            Activator.getScheduledThreadPoolExecutor()
            .schedule(new Runnable() {

                @Override
                public void run() {
                    DdsDomainManager.getInstance().getHealthCalculatorScheduler().
                        scheduleHealthCalculation();
                }
            }, 1, TimeUnit.SECONDS);
            return matchStatuses;
        }

        // Iterate over each writer and check the health
        for (DataWriterModel writer : writers) {

            healthReasons.clear();
            // Ask the question of whether there is some reason that this writer might be unhealthy.  We only care
            // to consider the quality of service in relation to the partition, not in relation to other topic elements

            MatchAnalyzer.analyzeDataWriterDeepCheck(writer, readersData, deeperChecksNeeded, healthReasons);
            // An endpoint with no deep-check reason keeps MATCHED. One with a reason is
            // PARTIALLY_MATCHED if doEndpointsMatch accepts it with any counterpart, and
            // NOT_MATCHED otherwise.
            if (!healthReasons.isEmpty()) {

                // Something isn't right, but there may still be a reader that it partially matches on.  Examine a pair wise
                // comparison to this DataWriter and every DataReader
                boolean matchFound = false;
                for (DataReaderModel reader : readers) {
                    if (doEndpointsMatch(writer, reader)) {
                        matchFound = true;
                        break;
                    }
                }
                if (matchFound) {
                    // They do match some of the readers but they don't match all of the readers
                    matchStatuses.put(writer, MatchStatus.PARTIALLY_MATCHED);
                } else {
                    matchStatuses.put(writer, MatchStatus.NOT_MATCHED);
                }
            }
        }

        // Iterate over each reader and check the health
        for (DataReaderModel reader : readers) {

            healthReasons.clear();
            // Ask the question of whether there is some reason that this reader might be unhealthy.  We only care
            // to consider the quality of service in relation to the partition, not in relation to other topic elements

            MatchAnalyzer.analyzeDataReaderDeepCheck(reader, writersData, deeperChecksNeeded, healthReasons);
            if (!healthReasons.isEmpty()) {

                // Something isn't right, but there may still be a writer that it partially matches on.  Examine a pair wise
                // comparison to this DataReader and every DataWriter
                boolean matchFound = false;
                for (DataWriterModel writer : writers) {
                    if (doEndpointsMatch(writer, reader)) {
                        matchFound = true;
                        break;
                    }
                }
                if (matchFound) {
                    // They do match some of the writers but they don't match all of the writers
                    matchStatuses.put(reader, MatchStatus.PARTIALLY_MATCHED);
                } else {
                    matchStatuses.put(reader, MatchStatus.NOT_MATCHED);
                }
            }
        }
        return matchStatuses;
    }

    /**
     * Analyzes the immutable QoS policies of DataWriter/DataReader instances including:
     *
     * 1) DestinationOrderQosPolicy
     * 2) DurabilityQosPolicy
     * 3) LivelinessQosPolicy
     * 4) OwnershipQosPolicy
     * 5) PresentationQosPolicy
     * 6) ReliabilityQosPolicy
     * 7) DataRepresentationQosPolicy
     *
     * @param pubData   the PublicationBuiltinTopicData
     * @param subData   the SubscriptionBuiltinTopicData
     *
     * @return a list of ImmutableQosMatchCriterion for the given immutable QoS policies
     */
    public static List<ImmutableQosMatchCriterion> analyzeImmutableQos(
            PublicationBuiltinTopicData pubData,
            SubscriptionBuiltinTopicData subData) {

        List<ImmutableQosMatchCriterion> criteria = new ArrayList<ImmutableQosMatchCriterion>();

        // DestinationOrder.kind
        ImmutableQosMatchCriterionImpl destinationOrder = new ImmutableQosMatchCriterionImpl(
                DestinationOrderQosPolicy.class,
                QosPolicyId_t.DESTINATIONORDER_QOS_POLICY_ID.name(),
                "kind",
                pubData.destination_order.kind,
                subData.destination_order.kind);

        criteria.add(destinationOrder);

        if (pubData.destination_order.kind.ordinal() < subData.destination_order.kind.ordinal()) {
            destinationOrder.setMatchStatus(MatchStatus.NOT_MATCHED, "Offered < Requested");
        } else {
            destinationOrder.setMatchStatus(MatchStatus.MATCHED, "Offered >= Requested");
        }

        // Durability.kind
        ImmutableQosMatchCriterionImpl durability = new ImmutableQosMatchCriterionImpl(
                DurabilityQosPolicy.class,
                QosPolicyId_t.DURABILITY_QOS_POLICY_ID.name(),
                "kind",
                pubData.durability.kind,
                subData.durability.kind);

        criteria.add(durability);

        if (pubData.durability.kind.ordinal() < subData.durability.kind.ordinal()) {
            durability.setMatchStatus(MatchStatus.NOT_MATCHED, "Offered < Requested");
        } else {
            durability.setMatchStatus(MatchStatus.MATCHED, "Offered >= Requested");
        }

        // Liveliness.kind
        ImmutableQosMatchCriterionImpl livelinessKind = new ImmutableQosMatchCriterionImpl(
                LivelinessQosPolicy.class,
                QosPolicyId_t.LIVELINESS_QOS_POLICY_ID.name(),
                "kind",
                pubData.liveliness.kind,
                subData.liveliness.kind);

        criteria.add(livelinessKind);

        if (pubData.liveliness.kind.ordinal() < subData.liveliness.kind.ordinal()) {
            livelinessKind.setMatchStatus(MatchStatus.NOT_MATCHED, "Offered < Requested");
        } else {
            livelinessKind.setMatchStatus(MatchStatus.MATCHED, "Offered >= Requested");
        }


        // Liveliness.lease_duration
        ImmutableQosMatchCriterionImpl livelinessLeaseDuration = new ImmutableQosMatchCriterionImpl(
                LivelinessQosPolicy.class,
                QosPolicyId_t.LIVELINESS_QOS_POLICY_ID.name(),
                "lease_duration",
                pubData.liveliness.lease_duration,
                subData.liveliness.lease_duration);

        criteria.add(livelinessLeaseDuration);

        if (TimeUtils.toSeconds(pubData.liveliness.lease_duration) >
            TimeUtils.toSeconds(subData.liveliness.lease_duration)) {
            livelinessLeaseDuration.setMatchStatus(MatchStatus.NOT_MATCHED, "Offered > Requested");
        } else {
            livelinessLeaseDuration.setMatchStatus(MatchStatus.MATCHED, "Offered <= Requested");
        }

        // Ownership.kind
        ImmutableQosMatchCriterionImpl ownership = new ImmutableQosMatchCriterionImpl(
                OwnershipQosPolicy.class,
                QosPolicyId_t.OWNERSHIP_QOS_POLICY_ID.name(),
                "kind",
                pubData.ownership.kind,
                subData.ownership.kind);

        criteria.add(ownership);

        if (!pubData.ownership.kind.equals(subData.ownership.kind)) {
            ownership.setMatchStatus(MatchStatus.NOT_MATCHED, "Offered != Requested");
        } else {
            ownership.setMatchStatus(MatchStatus.MATCHED, "Offered == Requested");
        }

        // Presentation.access_scope
        ImmutableQosMatchCriterionImpl presentationAccessScope = new ImmutableQosMatchCriterionImpl(
                PresentationQosPolicy.class,
                QosPolicyId_t.PRESENTATION_QOS_POLICY_ID.name(),
                "access_scope",
                pubData.presentation.access_scope,
                subData.presentation.access_scope);

        criteria.add(presentationAccessScope);

        // Checking for the highest offered scope comes before the ordinal comparison, so this
        // request never fails on scope.
        if (PresentationQosPolicyAccessScopeKind.HIGHEST_OFFERED_PRESENTATION_QOS.equals(subData.presentation.access_scope)) {
            // anything works
            presentationAccessScope.setMatchStatus(MatchStatus.MATCHED, "Offered >= Requested");
        } else if (pubData.presentation.access_scope.ordinal() < subData.presentation.access_scope.ordinal()) {
            presentationAccessScope.setMatchStatus(MatchStatus.NOT_MATCHED, "Offered < Requested");
        } else {
            presentationAccessScope.setMatchStatus(MatchStatus.MATCHED, "Offered >= Requested");
        }

        // Presentation.coherent_access
        ImmutableQosMatchCriterionImpl presentationCoherentAccess = new ImmutableQosMatchCriterionImpl(
                PresentationQosPolicy.class,
                QosPolicyId_t.PRESENTATION_QOS_POLICY_ID.name(),
                "coherent_access",
                pubData.presentation.coherent_access,
                subData.presentation.coherent_access);

        criteria.add(presentationCoherentAccess);

        if (!pubData.presentation.coherent_access && subData.presentation.coherent_access) {
            presentationCoherentAccess.setMatchStatus(MatchStatus.NOT_MATCHED, "Coherent access not offered");
        } else {
            presentationCoherentAccess.setMatchStatus(MatchStatus.MATCHED, "Compatible");
        }

        // Presentation.ordered_access
        ImmutableQosMatchCriterionImpl presentationOrderedAccess = new ImmutableQosMatchCriterionImpl(
                PresentationQosPolicy.class,
                QosPolicyId_t.PRESENTATION_QOS_POLICY_ID.name(),
                "ordered_access",
                pubData.presentation.ordered_access,
                subData.presentation.ordered_access);

        criteria.add(presentationOrderedAccess);

        if (!pubData.presentation.ordered_access && subData.presentation.ordered_access) {
            presentationOrderedAccess.setMatchStatus(MatchStatus.NOT_MATCHED, "Ordered access is not offered");
        } else {
            presentationOrderedAccess.setMatchStatus(MatchStatus.MATCHED, "Compatible");
        }

        // Reliability Kind
        ImmutableQosMatchCriterionImpl reliabilityKind = new ImmutableQosMatchCriterionImpl(
                ReliabilityQosPolicy.class,
                QosPolicyId_t.RELIABILITY_QOS_POLICY_ID.name(),
                "kind",
                pubData.reliability.kind,
                subData.reliability.kind);

        criteria.add(reliabilityKind);

        if (pubData.reliability.kind.ordinal() < subData.reliability.kind.ordinal()) {
            reliabilityKind.setMatchStatus(MatchStatus.NOT_MATCHED, "Offered < Requested");
        } else {
            reliabilityKind.setMatchStatus(MatchStatus.MATCHED, "Offered >= Requested");
        }

        // Reliability Exact Kind Match
        ImmutableQosMatchCriterionImpl reliabilityExactKindMatch = new ImmutableQosMatchCriterionImpl(
                ReliabilityQosPolicy.class,
                QosPolicyId_t.RELIABILITY_QOS_POLICY_ID.name(),
                "exact_reliability_kind_match",
                pubData.reliability.exact_reliability_kind_match,
                subData.reliability.exact_reliability_kind_match);

        criteria.add(reliabilityExactKindMatch);

        if (pubData.reliability.exact_reliability_kind_match &&
                pubData.reliability.kind.ordinal() != subData.reliability.kind.ordinal()) {
            reliabilityExactKindMatch.setMatchStatus(MatchStatus.NOT_MATCHED, "Offered != Requested");
        } else {
            reliabilityExactKindMatch.setMatchStatus(MatchStatus.MATCHED, "Compatible");
        }

        // Reliability Acknowledgment Kind
        ImmutableQosMatchCriterionImpl reliabilityAcknowledgementKind = new ImmutableQosMatchCriterionImpl(
                ReliabilityQosPolicy.class,
                QosPolicyId_t.RELIABILITY_QOS_POLICY_ID.name(),
                "acknowledgment_kind",
                pubData.reliability.acknowledgment_kind,
                subData.reliability.acknowledgment_kind);

        criteria.add(reliabilityAcknowledgementKind);

        if (ReliabilityQosPolicyAcknowledgmentModeKind.PROTOCOL_ACKNOWLEDGMENT_MODE.equals(pubData.reliability.acknowledgment_kind) &&
                !ReliabilityQosPolicyAcknowledgmentModeKind.PROTOCOL_ACKNOWLEDGMENT_MODE.equals(subData.reliability.acknowledgment_kind)) {
            reliabilityAcknowledgementKind.setMatchStatus(MatchStatus.NOT_MATCHED, "Offered is not compatible with Requested");
        } else {
            reliabilityAcknowledgementKind.setMatchStatus(MatchStatus.MATCHED, "Compatible");
        }

        InstanceStateConsistencyKind pubConsistencyKind = pubData.reliability.instance_state_consistency_kind;
        InstanceStateConsistencyKind subConsistencyKind = subData.reliability.instance_state_consistency_kind;

        // Reliability Instance State Consistency Kind
        ImmutableQosMatchCriterionImpl instanceStateConsistencyKind = new ImmutableQosMatchCriterionImpl(
                ReliabilityQosPolicy.class,
                QosPolicyId_t.RELIABILITY_QOS_POLICY_ID.name(),
                "instance_state_consistency_kind",
                pubConsistencyKind,
                subConsistencyKind);

        criteria.add(instanceStateConsistencyKind);

        if (pubConsistencyKind.ordinal() < subConsistencyKind.ordinal()) {
            instanceStateConsistencyKind.setMatchStatus(MatchStatus.NOT_MATCHED, "Offered < Requested");
        } else {
            instanceStateConsistencyKind.setMatchStatus(MatchStatus.MATCHED, "Offered >= Requested");
        }

        // Data representation kind
        ImmutableQosMatchCriterionImpl representation = new ImmutableQosMatchCriterionImpl(
                DataRepresentationQosPolicy.class,
                QosPolicyId_t.DATA_REPRESENTATION_QOS_POLICY_ID.name(),
                "representation",
                StringUtils.dataRepresentationsQosPolicyToTerseStringList(
                        EndpointMatchCharacteristcs.getDataRepresentationValue(pubData.representation)),
                StringUtils.dataRepresentationsQosPolicyToTerseStringList(
                        EndpointMatchCharacteristcs.getDataRepresentationValue(subData.representation)));

        criteria.add(representation);

        // Compression settings
        ImmutableQosMatchCriterionImpl compression = new ImmutableQosMatchCriterionImpl(
                DataRepresentationQosPolicy.class,
                QosPolicyId_t.DATA_REPRESENTATION_QOS_POLICY_ID.name(),
                "representation.compression_settings",
                CompressionSettingsUtils.compressionIdsToString(pubData.representation.compression_settings.compression_ids),
                CompressionSettingsUtils.compressionIdsToString(subData.representation.compression_settings.compression_ids));

        criteria.add(compression);

        ShortSeq pubDataRepresentation = EndpointMatchCharacteristcs.getDataRepresentationValue(pubData.representation);
        // A writer without exactly one representation leaves both the representation and
        // compression criteria without a match status being set.
        if (pubDataRepresentation.size() != 1) {
            logger.error("Expecting exactly one data representation for DataWriter but " +
                    "found : " + pubDataRepresentation.size());
        } else {
            boolean representationMismatch = !EndpointMatchCharacteristcs.getDataRepresentationValue(subData.representation).
                    contains(pubDataRepresentation.iterator().next());
            if (representationMismatch) {
                representation.setMatchStatus(MatchStatus.NOT_MATCHED,
                        "Offered data representation is not contained in Requested set.");
            } else {
                representation.setMatchStatus(MatchStatus.MATCHED, "Representations contains a match");
            }

            // Check compression
            boolean compressionMatch =
                    areCompressionIdsCompatible(pubData.representation.compression_settings.compression_ids,
                        subData.representation.compression_settings.compression_ids);
            if (!compressionMatch) {
                compression.setMatchStatus(MatchStatus.NOT_MATCHED,
                        "Offered compression is not supported by DataReader.");
            } else {
                compression.setMatchStatus(MatchStatus.MATCHED, "Compression contains a match");
            }
        }

        return criteria;
    }

    /**
     * Returns the deadline, latency budget and partition criteria in that order. Each is built
     * from the endpoint pair and gets its status inside its own implementation.
     */
    public static List<MutableQosMatchCriterion> createMutableQosMatchCriteria(
            DataWriterModel dataWriter,
            DataReaderModel dataReader) {

        List<MutableQosMatchCriterion> criteria = new ArrayList<>();

        DeadlineQosMatchCriterionImpl deadline = new DeadlineQosMatchCriterionImpl(dataWriter, dataReader);
        criteria.add(deadline);

        LatencyBudgetQosMatchCriterionImpl latencyBudget = new LatencyBudgetQosMatchCriterionImpl(
                dataWriter,
                dataReader);
        criteria.add(latencyBudget);

        PartitionQosMatchCriterionImpl partition = new PartitionQosMatchCriterionImpl(dataWriter, dataReader);
        criteria.add(partition);

        return criteria;
    }

    /**
     *
     * @param pubData   the PublicationBuiltinTopicData
     * @param subData   the SubscriptionBuiltinTopicData
     * @param deadline  the DeadlineQosMatchCriterionImpl
     */
    public static void analyzeDeadlineQos(
            PublicationBuiltinTopicData pubData,
            SubscriptionBuiltinTopicData subData,
            DeadlineQosMatchCriterionImpl deadline) {

        // Both durations are converted to seconds before comparing. The offered period must not be
        // longer than the requested one: for example, 1 s offered against 2 s requested matches.
        if (TimeUtils.toSeconds(pubData.deadline.period) > TimeUtils.toSeconds(subData.deadline.period)) {
            deadline.setMatchStatus(MatchStatus.NOT_MATCHED, "Offered > Requested");
        } else {
            deadline.setMatchStatus(MatchStatus.MATCHED, "Offered <= Requested");
        }

    }

    /**
     * Compares the latency budget durations of the DataWriter and DataReader.
     *
     *
     * @param pubData   the PublicationBuiltinTopicData
     * @param subData   the SubscriptionBuiltinTopicData
     * @param latencyBudget  the LatencyBudgetQosMatchCriterionImpl
     */
    public static void analyzeLatencyBudgetQos(
            PublicationBuiltinTopicData pubData,
            SubscriptionBuiltinTopicData subData,
            LatencyBudgetQosMatchCriterionImpl latencyBudget) {

        if (TimeUtils.toSeconds(pubData.latency_budget.duration) >
                TimeUtils.toSeconds(subData.latency_budget.duration)) {
            latencyBudget.setMatchStatus(MatchStatus.NOT_MATCHED, "Offered > Requested");
        } else {
            latencyBudget.setMatchStatus(MatchStatus.MATCHED, "Offered <= Requested");
        }

    }

    /**
     *
     * @param pubData   the PublicationBuiltinTopicData
     * @param subData   the SubscriptionBuiltinTopicData
     * @param partition  the PartitionQosMatchCriterionImpl
     */
    public static void analyzePartitionQos(
            PublicationBuiltinTopicData pubData,
            SubscriptionBuiltinTopicData subData,
            PartitionQosMatchCriterionImpl partition) {

        if (!doPartitionsMatch(pubData.partition, subData.partition)) {
            // Reached only when no publisher/subscriber partition name pair matches, as decided by
            // doPartitionsMatch on the two PartitionQosPolicy values.
            partition.setMatchStatus(MatchStatus.NOT_MATCHED, "No matching Publisher/Subscriber partitions");
        } else {
            partition.setMatchStatus(MatchStatus.MATCHED, "Partitions contain a match");
        }

    }

    public static final boolean doAnyPartitionsMatch(
            Set<Set<String>> partitions1,
            Set<Set<String>> partitions2) {
        // This returns true as soon as one partition set from the first group matches one set from
        // the second. Two empty groups return false, because no pair is ever tried.
        for (final Set<String> p1 : partitions1) {
            for (final Set<String> p2 : partitions2) {
                if (doPartitionsMatch(p1, p2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true if every partition of the first set matches every partition of the second set.
     */
    public static final boolean doAllPartitionsMatch(
            PartitionsSet partitions1,
            PartitionsSet partitions2) {
        // All pairs must match, unlike doAnyPartitionsMatch, which needs just one. If either
        // PartitionsSet is empty the loop never runs and the method returns true.
        for (final Partitions p1 : partitions1.getPartitionsSet()) {
            for (final Partitions p2 : partitions2.getPartitionsSet()) {
                if (!p1.matches(p2)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true if the publisher partitions and the subscriber partitions
     * contain a match.
     * @param pubPartitionQos the {@link PartitionQosPolicy} of the DataWriter
     * @param subPartitionQos the {@link PartitionQosPolicy} of the DataReader
     * @return true if the partitions match
     */
    public static final boolean doPartitionsMatch(final PartitionQosPolicy pubPartitionQos,
            final PartitionQosPolicy subPartitionQos) {
        return new Partitions(Partitions.Kind.PUBLISHER_SUBSCRIBER, pubPartitionQos)
                .matches(new Partitions(Partitions.Kind.PUBLISHER_SUBSCRIBER, subPartitionQos));
    }

    public static final boolean doPartitionsMatch(final Set<String> partition1,
            final Set<String> partition2) {

        // An empty partition set stands for the default (empty) partition name
        if (partition1.isEmpty()) {
            // This adds to the caller's set in place, so a set passed in empty holds the empty
            // name afterwards and the caller sees that change. An unmodifiable or immutable empty
            // set, such as Collections.emptySet(), makes add throw UnsupportedOperationException.
            partition1.add("");
        }

        if (partition2.isEmpty()) {
            partition2.add("");
        }

        // Any single pair that matches is enough. For example, {"A*"} against {"B", "AB"} returns
        // true as soon as "AB" is tried, provided StringUtils.matchPattern treats "*" as a
        // wildcard.
        for (final String p1 : partition1) {
            for (final String p2 : partition2) {
                if (StringUtils.matchPattern(p1, p2)) {
                    return true;
                }
            }
        }

        return false;
    }
}
