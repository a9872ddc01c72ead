/*
 * Compares a DataWriter with a DataReader, or one DomainParticipant with another, and records each
 * comparison as a criterion object whose match status and message it sets. Transport checks read
 * each participant's builtin topic data and host ancestor. Keyed and type checks read the writer
 * and reader models. Immutable QoS checks read publication and subscription builtin topic data.
 * Mutable QoS criteria (deadline, latency budget, partition) are first created without a status by
 * createMutableQosMatchCriteria, and their status is later set by the matching analyze method. All
 * methods are static; the only shared state is the logger.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicyAccessScopeKind;
import com.lornevex.dds.infrastructure.QosPolicyId_t;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyAcknowledgmentModeKind;
import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.lornevex.dds.infrastructure.TypeConsistencyKind;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.matchanalysis.ImmutableQosMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.entitymodel.matchanalysis.MutableQosMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.TransportMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.TypeConsistencyMatchCriterion;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.entitymodel.util.MessageAndInfo;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * This class has static methods for different match analyses.  These methods
 * create or update MatchCriterion results.
 */
public class MatchAnalyzer {

    /**
     * Used only by analyzeTypeConsistency, to record the cases where it returns null instead of a
     * criterion.
     */
    private static final Logger logger = Logger.getLogger(MatchAnalyzer.class);




    /**
     * Returns a List<TransportMatchCriterion> that has the result
     * of comparing the transport-specific QoS of two DomainParticipants.
     * 
     * @param participant1 one DomainParticipant to compare
     * @param participant2 the other DomainParticipant to compare
     * @return List<TransportMatchCriterion> with the result of
     *         comparing transport QoS settings between the participants
     */
    public static List<TransportMatchCriterion> analyzeTransportConsistency(
            final DomainParticipantModel participant1,
            final DomainParticipantModel participant2) {

        // Criteria go in per common transport class: the max-size criterion first, then at most
        // one identifiers criterion for that class.
        final List<TransportMatchCriterion> criteria = new ArrayList<TransportMatchCriterion>();

        // Collect the transports of participant1
        final Map<Integer, TransportInfo_t> participant1Transports = new HashMap<Integer, TransportInfo_t>();
        // The message is cast to ParticipantBuiltinTopicData and its transports are keyed by
        // class_id. If two entries share a class_id, HashMap.put keeps only the later one, so each
        // class yields one comparison.
        for (Object transportInfoItem : ((ParticipantBuiltinTopicData) participant1.getBuiltinTopicData().message).transport_info) {

            TransportInfo_t transportInfo = (TransportInfo_t) transportInfoItem;
            participant1Transports.put(Integer.valueOf(transportInfo.class_id),
                                       transportInfo);
        }

        // Collect the transports of participant2
        final Map<Integer, TransportInfo_t> participant2Transports = new HashMap<Integer, TransportInfo_t>();
        // Built the same way as participant1's map. Only the key sets of the two maps are
        // intersected below.
        for (Object transportInfoItem : ((ParticipantBuiltinTopicData) participant2.getBuiltinTopicData().message).transport_info) {

            TransportInfo_t transportInfo = (TransportInfo_t) transportInfoItem;
            participant2Transports.put(Integer.valueOf(transportInfo.class_id),
                                       transportInfo);
        }

        /*
         * Find the transport classes that the participants have in common.
         * (start with all the ones in participant1Transports then retain the
         *  ones that are also in participant2Transports)
         */
        final SortedSet<Integer> commonTransportClasses = new TreeSet<Integer>(participant1Transports.keySet());
        // The TreeSet keeps class ids in ascending order, so the returned list is ordered by class
        // id. For example, {1, 2, 5} retained against {2, 5, 7} leaves {2, 5}. If the participants
        // share no class, the result is an empty list.
        commonTransportClasses.retainAll(participant2Transports.keySet());

        // The host ancestors are compared with equals() and only gate the SHMEM identifiers
        // criterion below. The UDPv6 branch does not consult them.
        Host host1 = EntityModelUtils.getHostAncestor(participant1);
        Host host2 = EntityModelUtils.getHostAncestor(participant2);


        // Iterate over all transports that `participant1` and `participant2` have in common
        for (Integer transportClass : commonTransportClasses) {

            // Create match criteria for the transport settings that can be compared
            TransportInfo_t transport1 = participant1Transports.get(transportClass);
            // Both lookups find an entry because transportClass came from the intersection of the
            // two key sets.
            TransportInfo_t transport2 = participant2Transports.get(transportClass);

            // A max-size criterion is produced for every common class, whether or not the
            // participants are on the same host.
            TransportMatchCriterion criterion =
                new TransportMaxSizeMatchCriterionImpl(participant1,
                                                        participant2,
                                                        transportClass,
                                                        transport1,
                                                        transport2, "message_size_max");

            // Any difference in message_size_max marks this criterion NOT_MATCHED. There is no
            // tolerance and no ordering between larger and smaller values.
            if (transport1.message_size_max != transport2.message_size_max) {
                criterion.setMatchStatus(
                        MatchStatus.NOT_MATCHED,
                        "The maximum message sizes are different");
            } else {
                criterion.setMatchStatus(
                        MatchStatus.MATCHED,
                        "The maximum message sizes are the same");
            }
            criteria.add(criterion);


            // 16777216 is the SHMEM transport class id
            if (transportClass.equals(16777216) &&
                    host1.equals(host2))  {

                // The transport identifiers criterion only applies to SHMEM & UDPv6
                criterion = new TransportIdentifiersMatchCriterionImpl(participant1,
                                                            participant2,
                                                            16777216,
                                                            transport1,
                                                            transport2);

                // Are the DomainParticipants using the same transport identifiers
                if (participant1.isUsingNonStandardTransportIdentifiers() !=
                    participant2.isUsingNonStandardTransportIdentifiers()) {
                    // Reached only for the class id commented above as SHMEM, and only when both
                    // participants have equal Host ancestors. Across hosts no identifiers
                    // criterion is added for that class. The mismatch test compares the two
                    // participants' non-standard-identifier flags.
                    criterion.setMatchStatus(
                            MatchStatus.NOT_MATCHED,
                            "SHMEM transport identifiers do not match at the protocol level.");
                } else {
                    // The flags are equal in this branch, so participant1's flag alone decides
                    // whether the message says "non-standard" or "standard".
                    criterion.setMatchStatus(
                            MatchStatus.MATCHED,
                            "SHMEM transport identifiers match at the protocol level. " +
                            "Both DomainParticipants use " +
                            (participant1.isUsingNonStandardTransportIdentifiers() ?
                             "non-standard" : "standard") +
                            " identifiers.");
                }
                // Added after the max-size criterion of the same class, so this class contributes
                // two entries to the list.
                criteria.add(criterion);
            }


            // 2 is the UDPv6 transport class id
            if (transportClass.equals(2)) {

                // The transport identifiers criterion only applies to SHMEM & UDPv6
                criterion = new TransportIdentifiersMatchCriterionImpl(participant1,
                                                            participant2,
                                                            2,
                                                            transport1,
                                                            transport2);

                // Same flag comparison as the SHMEM branch, but this criterion is produced for
                // class 2 whether or not the participants share a host.
                if (participant1.isUsingNonStandardTransportIdentifiers() !=
                    participant2.isUsingNonStandardTransportIdentifiers()) {
                    criterion.setMatchStatus(
                            MatchStatus.NOT_MATCHED,
                            "UDPv6 transport identifiers do not match at the protocol level.");
                } else {
                    // As in the SHMEM case, participant1's flag stands for both participants
                    // because they are equal here.
                    criterion.setMatchStatus(
                            MatchStatus.MATCHED,
                            "UDPv6 transport identifiers match at the protocol level. " +
                            "Both DomainParticipants use " +
                            (participant1.isUsingNonStandardTransportIdentifiers() ?
                             "non-standard" : "standard") +
                            " identifiers.");
                }
                criteria.add(criterion);
            }
        }

        // The list holds one or two criteria per common transport class and is empty when no class
        // is shared.
        return criteria;
    }

    /**
     * Compares only isKeyed() of the writer and the reader. The "Keyed" and "Not keyed" labels are
     * passed to the criterion as the two displayed values.
     */
    public static KeyedConsistentlyMatchCriterionImpl analyzeKeyedConsistency(
            final DataWriterModel dataWriter,
            final DataReaderModel dataReader) {

        // These labels are fixed at construction. The match message is built separately from the
        // same isKeyed() results.
        final String writerValue = dataWriter.isKeyed() ? "Keyed" : "Not keyed";
        final String readerValue = dataReader.isKeyed() ? "Keyed" : "Not keyed";
        final KeyedConsistentlyMatchCriterionImpl keyedConsistency = new KeyedConsistentlyMatchCriterionImpl(
                writerValue, readerValue);
        if (dataWriter.isKeyed() != dataReader.isKeyed()) {
            // Example: keyed writer and unkeyed reader gives "The DataWriter is keyed but the
            // DataReader is not keyed."
            keyedConsistency.setMatchStatus(
                    MatchStatus.NOT_MATCHED,
                    "The DataWriter is " +
                    (dataWriter.isKeyed() ? "" : "not ") +
                    "keyed but the DataReader is " +
                    (dataReader.isKeyed() ? "" : "not ") +
                    "keyed.");
        } else {
            // Example: both unkeyed gives "Both the DataWriter and DataReader are not keyed". The
            // empty-string branch drops "not " when both are keyed.
            keyedConsistency.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Both the DataWriter and DataReader are " +
                    (dataWriter.isKeyed() ? "" : "not ") +
                    "keyed");
        }
        // Never null. Exactly one of the two statuses has been set.
        return keyedConsistency;
    }

    /**
     * Picks a comparison strategy from which TypeObjects and TypeCodes are present. It returns
     * null when both TypeObjects exist but a TypeCode is missing, so callers must handle a null
     * result.
     */
    public static TypeConsistencyMatchCriterion analyzeTypeConsistency(
            final DataWriterModel dataWriter,
            final DataReaderModel dataReader) {

        // Shown only when the result is NOT_MATCHED. It stays empty when the mismatch comes from
        // differing type names, because that path appends nothing.
        final StringBuilder description = new StringBuilder();
        TypeConsistencyMatchCriterion.ComparisonKind comparisonKind = null;
        boolean consistent = false;


        final String writerTypeName = dataWriter.getTypeName();
        final String readerTypeName = dataReader.getTypeName();

        // If the writer has no builtin topic data, both writer type fields stay null and the
        // method falls back to comparing type names.
        TypeObject writerType = null;
        TypeCode writerTypeCode = null;
        MessageAndInfo<PublicationBuiltinTopicData> writerBIT =
                dataWriter.getBuiltinTopicData();
        if (writerBIT != null) {
            writerType = writerBIT.message.type;
            writerTypeCode = writerBIT.message.type_code;
        }

        // Same for the reader. A missing reader BIT also keeps the type_consistency lookup below
        // unreachable, since that lookup needs readerType to be non-null.
        TypeObject readerType = null;
        TypeCode readerTypeCode = null;
        MessageAndInfo<SubscriptionBuiltinTopicData> readerBIT =
                dataReader.getBuiltinTopicData();
        if (readerBIT != null) {
            readerType = readerBIT.message.type;
            readerTypeCode = readerBIT.message.type_code;
        }

        // Decision table. With both TypeObjects present, TypeCodes are compared by equivalent() or
        // assignable(), as the reader's type_consistency kind selects. Otherwise type names are
        // compared first, and TypeCodes with equals() only if the names agree and both codes
        // exist.
        if ((writerType != null) && (readerType != null)) {

            // With both TypeObjects present but a TypeCode missing, none of the TypeCode
            // comparisons can run, so the error is logged and no criterion is produced.
            if ((writerTypeCode == null) || (readerTypeCode == null)) {
                logger.error(
                        "unable to determine type consistency since both " +
                        "type objects are available but at least one of " +
                        "the type codes is not, topic=" +
                        dataReader.getTopicName());
                return null;
            }
            // If both type objects are available, compare with TypeCode

            // When possible, we compare type codes in order to consider real coercion.
            if (readerBIT.message.type_consistency.kind.equals(
                    TypeConsistencyKind.DISALLOW_TYPE_COERCION)) {
                // If the reader disallows type coercion, then the actual writer and
                // reader type codes should be equivalent
                comparisonKind = TypeConsistencyMatchCriterion.ComparisonKind.TYPE_CODE_EQUIVALENT;

                // Under DISALLOW_TYPE_COERCION the writer's TypeCode must be equivalent to the
                // reader's. No widening is accepted.
                description.append("Using TypeCode.equivalent() comparison " +
                "because the DataReader disallows type coercion.");

                if (!writerTypeCode.equivalent(readerTypeCode)) {
                    consistent = false;
                } else {
                    consistent = true;
                }
            } else {
                // If the reader allows type coercion, then the reader type code should be assignable
                // from the writer type code
                comparisonKind = TypeConsistencyMatchCriterion.ComparisonKind.TYPE_CODE_ASSIGNABLE;
                // Any kind other than DISALLOW_TYPE_COERCION takes this branch. The call is made
                // on the reader's code with the writer's code as argument, because the reader must
                // be able to receive what the writer sends, so swapping the operands would change
                // the meaning.
                description.append("Using TypeCode.assignable() comparison " +
                "because the DataReader allows type coercion.");

                if (!readerTypeCode.assignable(writerTypeCode)) {
                    consistent = false;
                } else {
                    consistent = true;
                }
            }
        } else {
            // Reached when at least one TypeObject is absent. The names are compared with
            // String.equals, which is case-sensitive.
            comparisonKind = TypeConsistencyMatchCriterion.ComparisonKind.TYPE_NAME;
            if (!writerTypeName.equals(readerTypeName)) {
                consistent = false;
            } else {
                /*
                 * Type names are the same now.  Since at least one type object is not available,
                 * try comparing type codes if they are both available.
                 */
                if ((writerTypeCode != null) && (readerTypeCode != null)) {

                    // Replaces TYPE_NAME so the criterion reports the stricter comparison that
                    // actually decided the result.
                    comparisonKind = TypeConsistencyMatchCriterion.ComparisonKind.TYPE_CODE_EQUALITY;
                    description.append("Using TypeCode.equals() comparison " +
                    "since at least one TypeObject is missing, the type names " +
                    "are equal, and both DataWriter and DataReader types codes " +
                    "are available.");

                    // Plain equals() is used here instead of equivalent() or assignable(). Equal
                    // names with unequal codes therefore count as inconsistent.
                    if (!writerTypeCode.equals(readerTypeCode)) {
                        consistent = false;
                    } else {
                        consistent = true;
                    }
                } else {
                    // no more info to compare with
                    consistent = true;
                }
            }
        }

        // Every path that reaches this check has assigned comparisonKind, because the only early
        // exit returns before it.
        if (comparisonKind == null) {
            logger.error("Comparison type should not be null!");
            return null;
        }

        // Summarizes writer-side availability. Example: no builtin topic data leaves both fields
        // null, so the text stays "Type not available".
        String writerTypeDescription = "Type not available";

        if ((writerType != null) && (writerTypeCode != null)) {
            writerTypeDescription = "Both TypeObject and TypeCode are available";
        } else if ((writerType == null) && (writerTypeCode != null)) {
            writerTypeDescription = "TypeObject is not available, TypeCode is available";
        } else if ((writerType != null) && (writerTypeCode == null)) {
            writerTypeDescription = "TypeObject is  available, TypeCode is not available";

        }


        // Same four-way summary for the reader side.
        String readerTypeDescription = "Type not available";

        if ((readerType != null) && (readerTypeCode != null)) {
            readerTypeDescription = "Both TypeObject and TypeCode are available";
        } else if ((readerType == null) && (readerTypeCode != null)) {
            readerTypeDescription = "TypeObject is not available, TypeCode is available";
        } else if ((readerType != null) && (readerTypeCode == null)) {
            readerTypeDescription = "TypeObject is  available, TypeCode is not available";

        }


        // The criterion carries the strategy used and both availability summaries, whatever the
        // outcome.
        TypeConsistencyMatchCriterionImpl typeConsistency =
            new TypeConsistencyMatchCriterionImpl(
                    comparisonKind,
                    writerTypeDescription,
                    readerTypeDescription);

        // A match carries an empty message. Only a mismatch shows the accumulated description,
        // which may itself be empty.
        if (consistent) {
            typeConsistency.setMatchStatus(MatchStatus.MATCHED, "");
        } else {
            typeConsistency.setMatchStatus(MatchStatus.NOT_MATCHED, description.toString());
        }

        return typeConsistency;
    }

    /**
     * Produces ten criteria, always in the same order: destination order, durability, liveliness
     * kind, lease duration, ownership, the three presentation fields, reliability kind, and
     * acknowledgment kind. Each criterion is added to the list before its status is set. Both
     * arguments and their nested policies are dereferenced directly.
     */
    public static List<ImmutableQosMatchCriterion> analyzeImmutableQos(
            final PublicationBuiltinTopicData pubData,
            final SubscriptionBuiltinTopicData subData) {


        final List<ImmutableQosMatchCriterion> criteria = new ArrayList<ImmutableQosMatchCriterion>();

        final ImmutableQosMatchCriterionImpl destinationOrder =
            new ImmutableQosMatchCriterionImpl(
                    DestinationOrderQosPolicy.class,
                    QosPolicyId_t.DESTINATIONORDER_QOS_POLICY_ID.name(),
                    "kind",
                    pubData.destination_order.kind,
                    subData.destination_order.kind);
        criteria.add(destinationOrder);
        // Enum ordinals give the ranking, so the result depends on the declaration order of the
        // kind constants. Example: offered ordinal 0 and requested ordinal 1 gives "Offered <
        // Requested", NOT_MATCHED.
        if (pubData.destination_order.kind.ordinal() <
                subData.destination_order.kind.ordinal()) {
            // offered < requested
            destinationOrder.setMatchStatus(
                    MatchStatus.NOT_MATCHED,
                    "Offered < Requested");
        } else {
            // offered >= requested
            destinationOrder.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Offered >= Requested");
        }

        final ImmutableQosMatchCriterionImpl durability =
            new ImmutableQosMatchCriterionImpl(
                    DurabilityQosPolicy.class,
                    QosPolicyId_t.DURABILITY_QOS_POLICY_ID.name(),
                    "kind",
                    pubData.durability.kind,
                    subData.durability.kind);
        criteria.add(durability);
        // Same ordinal rule as destination order. The writer must offer a durability kind at least
        // as high as the reader requests.
        if (pubData.durability.kind.ordinal() <
                subData.durability.kind.ordinal()) {
            // offered < requested
            durability.setMatchStatus(
                    MatchStatus.NOT_MATCHED,
                    "Offered < Requested");
        } else {
            // offered >= requested
            durability.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Offered >= Requested");
        }

        final ImmutableQosMatchCriterionImpl livelinessKind =
            new ImmutableQosMatchCriterionImpl(
                    LivelinessQosPolicy.class,
                    QosPolicyId_t.LIVELINESS_QOS_POLICY_ID.name(),
                    "kind",
                    pubData.liveliness.kind,
                    subData.liveliness.kind);
        criteria.add(livelinessKind);
        // Ordinal rule again, applied to the liveliness kind.
        if (pubData.liveliness.kind.ordinal() <
                subData.liveliness.kind.ordinal()) {
            // offered < requested
            livelinessKind.setMatchStatus(
                    MatchStatus.NOT_MATCHED,
                    "Offered < Requested");
        } else {
            // offered >= requested
            livelinessKind.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Offered >= Requested");
        }

        final ImmutableQosMatchCriterionImpl livelinessLeaseDuration =
            new ImmutableQosMatchCriterionImpl(
                    LivelinessQosPolicy.class,
                    QosPolicyId_t.LIVELINESS_QOS_POLICY_ID.name(),
                    "lease_duration",
                    pubData.liveliness.lease_duration,
                    subData.liveliness.lease_duration);
        criteria.add(livelinessLeaseDuration);
        // The direction is reversed from the kind checks: a shorter offered lease is stronger.
        // Example: offered 10 s and requested 5 s gives 10 > 5, NOT_MATCHED. Offered 5 s and
        // requested 10 s matches. Equal durations match.
        if (TimeUtils.toSeconds(pubData.liveliness.lease_duration) >
                TimeUtils.toSeconds(subData.liveliness.lease_duration)) {
            // offered > requested (a scalar)
            livelinessLeaseDuration.setMatchStatus(
                    MatchStatus.NOT_MATCHED,
                    "Offered > Requested");
        } else {
            // offered <= requested (a scalar)
            livelinessLeaseDuration.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Offered <= Requested");
        }

        final ImmutableQosMatchCriterionImpl ownership =
            new ImmutableQosMatchCriterionImpl(
                    OwnershipQosPolicy.class,
                    QosPolicyId_t.OWNERSHIP_QOS_POLICY_ID.name(),
                    "kind",
                    pubData.ownership.kind,
                    subData.ownership.kind);
        criteria.add(ownership);
        // Ownership has no ranking. Only identical kinds match.
        if (!pubData.ownership.kind.equals(subData.ownership.kind)) {
            // offered != requested
            ownership.setMatchStatus(
                    MatchStatus.NOT_MATCHED,
                    "Offered != Requested");
        } else {
            // offered == requested
            ownership.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Offered == Requested");
        }

        final ImmutableQosMatchCriterionImpl presentationAccessScope =
            new ImmutableQosMatchCriterionImpl(
                    PresentationQosPolicy.class,
                    QosPolicyId_t.PRESENTATION_QOS_POLICY_ID.name(),
                    "access_scope",
                    pubData.presentation.access_scope,
                    subData.presentation.access_scope);
        criteria.add(presentationAccessScope);
        // A reader that requests HIGHEST_OFFERED_PRESENTATION_QOS matches any offered access
        // scope, so the ordinal comparison is skipped.
        if (!PresentationQosPolicyAccessScopeKind.
                HIGHEST_OFFERED_PRESENTATION_QOS.equals(subData.presentation.access_scope)) {
            // Otherwise the usual ordinal rule applies to access_scope.
            if (pubData.presentation.access_scope.ordinal() <
                    subData.presentation.access_scope.ordinal()) {
                presentationAccessScope.setMatchStatus(
                        MatchStatus.NOT_MATCHED,
                        "Offered < Requested");
            } else {
                presentationAccessScope.setMatchStatus(
                        MatchStatus.MATCHED,
                        "Offered >= Requested");
            }
        } else {
            presentationAccessScope.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Offered >= Requested");
        }

        final ImmutableQosMatchCriterionImpl presentationCoherentAccess =
            new ImmutableQosMatchCriterionImpl(
                    PresentationQosPolicy.class,
                    QosPolicyId_t.PRESENTATION_QOS_POLICY_ID.name(),
                    "coherent_access",
                    pubData.presentation.coherent_access,
                    subData.presentation.coherent_access);
        criteria.add(presentationCoherentAccess);
        // Only one of the four boolean combinations fails: not offered but requested. Offering
        // more than is requested is compatible.
        if (!pubData.presentation.coherent_access && subData.presentation.coherent_access) {
            presentationCoherentAccess.setMatchStatus(
                    MatchStatus.NOT_MATCHED,
                    "Coherent access not offered");
        } else {
            presentationCoherentAccess.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Compatible");
        }

        final ImmutableQosMatchCriterionImpl presentationOrderedAccess =
            new ImmutableQosMatchCriterionImpl(
                    PresentationQosPolicy.class,
                    QosPolicyId_t.PRESENTATION_QOS_POLICY_ID.name(),
                    "ordered_access",
                    pubData.presentation.ordered_access,
                    subData.presentation.ordered_access);
        criteria.add(presentationOrderedAccess);
        // Same truth table as coherent_access, applied to ordered_access.
        if (!pubData.presentation.ordered_access && subData.presentation.ordered_access) {
            presentationOrderedAccess.setMatchStatus(
                    MatchStatus.NOT_MATCHED,
                    "Ordered access is not offered");
        } else {
            presentationOrderedAccess.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Compatible");
        }

        final ImmutableQosMatchCriterionImpl reliabilityKind =
            new ImmutableQosMatchCriterionImpl(
                    ReliabilityQosPolicy.class,
                    QosPolicyId_t.RELIABILITY_QOS_POLICY_ID.name(),
                    "kind",
                    pubData.reliability.kind,
                    subData.reliability.kind);
        criteria.add(reliabilityKind);
        // Ordinal rule applied to the reliability kind.
        if (pubData.reliability.kind.ordinal() <
                subData.reliability.kind.ordinal()) {
            // offered < requested
            reliabilityKind.setMatchStatus(
                    MatchStatus.NOT_MATCHED,
                    "Offered < Requested");
        } else {
            // offered >= requested
            reliabilityKind.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Offered >= Requested");
        }

        final ImmutableQosMatchCriterionImpl reliabilityAcknowledgementKind =
            new ImmutableQosMatchCriterionImpl(
                    ReliabilityQosPolicy.class,
                    QosPolicyId_t.RELIABILITY_QOS_POLICY_ID.name(),
                    "acknowledgment_kind",
                    pubData.reliability.acknowledgment_kind,
                    subData.reliability.acknowledgment_kind);
        criteria.add(reliabilityAcknowledgementKind);
        // If the writer uses PROTOCOL_ACKNOWLEDGMENT_MODE, the reader must use exactly the same
        // mode. Any other writer mode is accepted whatever the reader requests.
        if (ReliabilityQosPolicyAcknowledgmentModeKind.PROTOCOL_ACKNOWLEDGMENT_MODE.
                equals(pubData.reliability.acknowledgment_kind)) {
            if (!ReliabilityQosPolicyAcknowledgmentModeKind.PROTOCOL_ACKNOWLEDGMENT_MODE.
                    equals(subData.reliability.acknowledgment_kind)) {
                reliabilityAcknowledgementKind.setMatchStatus(
                        MatchStatus.NOT_MATCHED,
                        "Offered is not compatible with Requested");
            } else {
                reliabilityAcknowledgementKind.setMatchStatus(
                        MatchStatus.MATCHED,
                        "Compatible");
            }
        } else {
            // any offered kind other than PROTOCOL_ACKNOWLEDGMENT_MODE
            // is compatible with any requested value
            reliabilityAcknowledgementKind.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Compatible");
        }

        // Always ten criteria, each with a status already set.
        return criteria;
    }

    /**
     * Creates the three mutable-policy criteria in the order deadline, latency budget, partition.
     * Their status is not set here; analyzeDeadlineQos, analyzeLatencyBudgetQos and
     * analyzePartitionQos take these same Impl types and set it.
     */
    public static List<MutableQosMatchCriterion> createMutableQosMatchCriteria(
            final DataWriterModel dataWriter,
            final DataReaderModel dataReader) {

        List<MutableQosMatchCriterion> criteria = new ArrayList<MutableQosMatchCriterion>();

        // DeadlineQos
        DeadlineQosMatchCriterionImpl deadline =
            new DeadlineQosMatchCriterionImpl(
                    dataWriter,
                    dataReader);
        criteria.add(deadline);

        // LatencyBudgetQos
        LatencyBudgetQosMatchCriterionImpl latencyBudget =
            new LatencyBudgetQosMatchCriterionImpl(
                    dataWriter,
                    dataReader);
        criteria.add(latencyBudget);

        // PartitionQos
        PartitionQosMatchCriterionImpl partition =
            new PartitionQosMatchCriterionImpl(
                    dataWriter,
                    dataReader);
        criteria.add(partition);

        return criteria;
    }

    /**
     * Sets the status of an existing deadline criterion instead of returning a new one. Example:
     * offered period 2 s and requested 1 s gives NOT_MATCHED. Offered 1 s and requested 2 s
     * matches, and equal periods match.
     */
    public static void analyzeDeadlineQos(
            final PublicationBuiltinTopicData pubData,
            final SubscriptionBuiltinTopicData subData,
            final DeadlineQosMatchCriterionImpl deadline
            ) {
        if (TimeUtils.toSeconds(pubData.deadline.period) >
                TimeUtils.toSeconds(subData.deadline.period)) {
            // offered > requested (a scalar)
            deadline.setMatchStatus(
                    MatchStatus.NOT_MATCHED,
                    "Offered > Requested");
        } else {
            // offered <= requested (a scalar)
            deadline.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Offered <= Requested");
        }
    }

    /**
     * Same scalar rule as the deadline check: the offered latency budget duration must not exceed
     * the requested one.
     */
    public static void analyzeLatencyBudgetQos(
            final PublicationBuiltinTopicData pubData,
            final SubscriptionBuiltinTopicData subData,
            final LatencyBudgetQosMatchCriterionImpl latencyBudget
            ) {
        if (TimeUtils.toSeconds(pubData.latency_budget.duration) >
                TimeUtils.toSeconds(subData.latency_budget.duration)) {
            // offered > requested (a scalar)
            latencyBudget.setMatchStatus(
                    MatchStatus.NOT_MATCHED,
                    "Offered > Requested");
        } else {
            // offered <= requested (a scalar)
            latencyBudget.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Offered <= Requested");
        }
    }

    /**
     * Delegates to doPartitionsMatch and records only whether at least one publisher/subscriber
     * partition pair matched, not which pair.
     */
    public static void analyzePartitionQos(
            final PublicationBuiltinTopicData pubData,
            final SubscriptionBuiltinTopicData subData,
            final PartitionQosMatchCriterionImpl partition
            ) {
        if (!doPartitionsMatch(pubData.partition, subData.partition)) {
            partition.setMatchStatus(
                    MatchStatus.NOT_MATCHED,
                    "No matching partitions");
        } else {
            partition.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Partitions contain a match");
        }
    }

    /**
     * True as soon as any publisher entry and any subscriber entry satisfy
     * StringUtils.matchPattern; false after trying every pair.
     */
    public static final boolean doPartitionsMatch(
            final PartitionQosPolicy pubPartitionQos,
            final PartitionQosPolicy subPartitionQos) {


        // The names are copied into local lists, so the empty-partition entries added below go
        // into these copies and not into the QoS objects.
        final List<String> pubPartitions = new ArrayList<String>();

        for (Object partition : pubPartitionQos.name) {
            pubPartitions.add((String) partition);
        }

        final List<String> subPartitions = new ArrayList<String>();
        for (Object partition : subPartitionQos.name) {
            subPartitions.add((String) partition);
        }


        // A side that has no literal (non-pattern) partition is treated
        // as if it also belonged to the empty partition "".


        // Publisher:
        boolean hasLiteralFragment = false;
        // The publisher side gains "" when none of its names is literal by StringUtils.isPattern,
        // and an empty name list counts as having no literal. Example: ["A*"] becomes ["A*", ""].
        for (String fragment : pubPartitions) {
            if (!StringUtils.isPattern(fragment)) {
                hasLiteralFragment = true;
                break;
            }
        }
        if (!hasLiteralFragment) {
            pubPartitions.add("");
        }

        // Subscriber:
        hasLiteralFragment = false;
        // Same rule for the subscriber. If both sides lack literal names, both gain "", so the
        // pair ("", "") is among those tried.
        for (String fragment : subPartitions) {
            if (!StringUtils.isPattern(fragment)) {
                hasLiteralFragment = true;
                break;
            }
        }
        if (!hasLiteralFragment) {
            subPartitions.add("");
        }

        // Every pair is tried, with the subscriber entry passed first and the publisher entry
        // second. The first pair that matches ends the search.
        for (String pubPartition : pubPartitions) {

            for (String subPartition : subPartitions) {

                if (StringUtils.matchPattern(subPartition, pubPartition)) {
                    return true;
                }

            }
        }
        // Reached only when no pair matched.
        return false;
    }

}
