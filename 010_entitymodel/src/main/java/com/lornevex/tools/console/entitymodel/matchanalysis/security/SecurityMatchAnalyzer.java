package com.lornevex.tools.console.entitymodel.matchanalysis.security;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.EndpointTrustProtectionInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustInterceptorAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustKeyEstablishmentAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustProtectionInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustSignatureAlgorithmInfo;
import com.lornevex.dds.infrastructure.TrustAlgorithmRequirements;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.impl.health.EntityModelHealthReasonsMap;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.security.EndpointSecurityMatchCharacteristics;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.security.EndpointSecurityMatchCharacteristics.ETA_AndIsProtected;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.security.EndpointTrustAlgorithmInfoMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.security.EndpointTrustProtectionInfoMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.security.ParticipantSecurityMatchCharacteristics;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.security.ParticipantSecurityMatchCharacteristics.PTA_AndIsProtected;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.security.ParticipantTrustInterceptorAlgorithmInfoMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.security.ParticipantTrustKeyEstablishmentAlgorithmInfoMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.security.ParticipantTrustProtectionInfoMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.security.ParticipantTrustSignatureAlgorithmInfoMatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.dds.security.EndpointTrustProtectionInfoBitmask;
import com.lornevex.tools.dds.security.EndpointTrustProtectionInfoPluginBitmask;
import com.lornevex.tools.dds.security.ParticipantTrustProtectionInfoBitmask;
import com.lornevex.tools.dds.security.ParticipantTrustProtectionInfoPluginBitmask;

import java.util.ArrayList;
import java.util.List;

/**
 * Functions to detect when endpoints in the same domain that should match match according to
 * security information on both endpoints.
 */
public class SecurityMatchAnalyzer {

    private static final ParticipantTrustProtectionInfoBitmask leftParticipantBitmask = new ParticipantTrustProtectionInfoBitmask();
    private static final ParticipantTrustProtectionInfoBitmask rightParticipantBitmask = new ParticipantTrustProtectionInfoBitmask();
    private static final ParticipantTrustProtectionInfoPluginBitmask leftParticipantPluginBitmask = new ParticipantTrustProtectionInfoPluginBitmask();
    private static final ParticipantTrustProtectionInfoPluginBitmask rightParticipantPluginBitmask = new ParticipantTrustProtectionInfoPluginBitmask();

    private static final EndpointTrustProtectionInfoBitmask leftEndpointBitmask = new EndpointTrustProtectionInfoBitmask();
    private static final EndpointTrustProtectionInfoBitmask rightEndpointBitmask = new EndpointTrustProtectionInfoBitmask();
    private static final EndpointTrustProtectionInfoPluginBitmask leftEndpointPluginBitmask = new EndpointTrustProtectionInfoPluginBitmask();
    private static final EndpointTrustProtectionInfoPluginBitmask rightEndpointPluginBitmask = new EndpointTrustProtectionInfoPluginBitmask();

    // ===========================================================
    // Participant mismatches detection
    // ===========================================================

    /**
     * Analyzes all combinations of participants to detect if participant with  incompatible
     * security infos have been discovered in a domain.
     * <p>
     * @param participants List of participants that are in the same domain.
     * @param reasonsMap   Map to which reasons should be saved if the participant is using an
     *                     incompatible security info. Cannot be null. Security reasons for
     *                     participants already in the reasonsMap will not be removed, only updated.
     */
    public static void analyzeDomainParticipantsSecurityCompatibility(final List<DomainParticipantModel> participants,
                                                                      final EntityModelHealthReasonsMap reasonsMap) {
        ParticipantSecurityMatchCharacteristics participantSecurityCharacteristics =
                new ParticipantSecurityMatchCharacteristics(participants);

        // This copies the set into a list so it can be indexed. Starting j at i + 1 visits each
        // unordered pair of distinct trust protections exactly once.
        List<ParticipantTrustProtectionInfo> trustProtections = new ArrayList<ParticipantTrustProtectionInfo>(
                participantSecurityCharacteristics.getTrustProtections());
        for (int i = 0; i < trustProtections.size(); i++) {
            ParticipantTrustProtectionInfo tp1 = trustProtections.get(i);
            for (int j = i + 1; j < trustProtections.size(); j++) {
                ParticipantTrustProtectionInfo tp2 = trustProtections.get(j);
                // A mismatch flags every participant that shares either protection. It does not
                // flag only one representative participant.
                if (!doTrustProtectionsMatch(tp1, tp2)) {
                    // Reasons are only added to the map here and never removed, so an earlier flag
                    // survives later matching pairs.
                    setTrustProtectionIssue(participantSecurityCharacteristics.getParticipants(tp1), reasonsMap);
                    setTrustProtectionIssue(participantSecurityCharacteristics.getParticipants(tp2), reasonsMap);
                }
            }
        }

        // Algorithms are compared with the same unique-pair scheme. Each entry bundles the
        // algorithm info with its protected flag, so entries that differ only in protection are
        // compared separately.
        List<PTA_AndIsProtected> algorithms = new ArrayList<PTA_AndIsProtected>(
                participantSecurityCharacteristics.getTrustAlgorithms());
        for (int i = 0; i < algorithms.size(); i++) {
            PTA_AndIsProtected algo1 = algorithms.get(i);
            for (int j = i + 1; j < algorithms.size(); j++) {
                PTA_AndIsProtected algo2 = algorithms.get(j);
                if (!doTrustAlgorithmsMatch(algo1, algo2)) {
                    setTrustAlgorithmIssue(participantSecurityCharacteristics.getParticipants(algo1), reasonsMap);
                    setTrustAlgorithmIssue(participantSecurityCharacteristics.getParticipants(algo2), reasonsMap);
                }
            }
        }

    }

    /**
     * Returns the security matching criteria for the given participants.
     * <p>
     * It does not analyze the combination of all the security settings of both participants which
     * may cause a mismatch since some security settings are matches by the data in the participant
     * data. For the full health security analysis for participants see
     * {@link #analyzeDomainParticipantsSecurityCompatibility(List, EntityModelHealthReasonsMap)}.
     * <p>
     * @param participant1 DomainParticipant on whose security info we will match.
     * @param participant2 DomainParticipant on whose security info we will match.
     * <p>
     * @return A list of MatchCriterion related to the security info of the given participants.
     */
    public static List<MatchCriterion> analyzeSecurityMatchCriteria(final DomainParticipantModel participant1,
                                                                    final DomainParticipantModel participant2) {
        // The list holds four criteria, in this order: trust protection, signature, key
        // establishment and interceptor.
        List<MatchCriterion> criteria = new ArrayList<MatchCriterion>();

        // The built-in topic data must be participant data, or the cast throws ClassCastException.
        ParticipantBuiltinTopicData dp1Data = (ParticipantBuiltinTopicData) participant1
                .getBuiltinTopicData().getData();
        ParticipantBuiltinTopicData dp2Data = (ParticipantBuiltinTopicData) participant2
                .getBuiltinTopicData().getData();

        ParticipantTrustProtectionInfoMatchCriterionImpl trustProtectionCriterion =
                new ParticipantTrustProtectionInfoMatchCriterionImpl(participant1, participant2);
        criteria.add(trustProtectionCriterion);
        boolean trustProtectionMatch = doTrustProtectionsMatch(
                dp1Data.trust_protection_info,
                dp2Data.trust_protection_info);
        if (!trustProtectionMatch) {
            trustProtectionCriterion.setMatchStatus(
                    MatchStatus.NOT_MATCHED, "Trust protection fields are not compatible");
        } else {
            trustProtectionCriterion.setMatchStatus(
                    MatchStatus.MATCHED, "Trust protection fields are compatible");
        }

        ParticipantTrustSignatureAlgorithmInfoMatchCriterionImpl trustSignatureCriterion =
                new ParticipantTrustSignatureAlgorithmInfoMatchCriterionImpl(participant1, participant2);
        criteria.add(trustSignatureCriterion);
        if (!isSignatureAlgorithmInfoCompatible(dp1Data.trust_algorithm_info.signature,
                dp2Data.trust_algorithm_info.signature)) {
            trustSignatureCriterion.setMatchStatus(
                    MatchStatus.NOT_MATCHED, "Signature trust algorithms are not compatible");
        } else {
            trustSignatureCriterion.setMatchStatus(
                    MatchStatus.MATCHED, "Signature trust algorithms are compatible");
        }

        ParticipantTrustKeyEstablishmentAlgorithmInfoMatchCriterionImpl trustKeyEstablishmentCriterion =
                new ParticipantTrustKeyEstablishmentAlgorithmInfoMatchCriterionImpl(participant1, participant2);
        criteria.add(trustKeyEstablishmentCriterion);
        if (!isKeyEstablishmentInfoCompatible(dp1Data.trust_algorithm_info.key_establishment,
                dp2Data.trust_algorithm_info.key_establishment)) {
            trustKeyEstablishmentCriterion.setMatchStatus(
                    MatchStatus.NOT_MATCHED, "Key establishment trust algorithms are not compatible");
        } else {
            trustKeyEstablishmentCriterion.setMatchStatus(
                    MatchStatus.MATCHED, "Key establishment trust algorithms are compatible");
        }

        ParticipantTrustInterceptorAlgorithmInfoMatchCriterionImpl trustInterceptorCriterion =
                new ParticipantTrustInterceptorAlgorithmInfoMatchCriterionImpl(participant1, participant2);
        criteria.add(trustInterceptorCriterion);
        // Interceptor compatibility only counts when both participants are protected by the pair
        // rule in isProtected. Otherwise this criterion is always MATCHED.
        if (isProtected(dp1Data.trust_protection_info, dp2Data.trust_protection_info) &&
                !isInterceptorInfoCompatible(dp1Data.trust_algorithm_info.interceptor,
                        dp2Data.trust_algorithm_info.interceptor)) {
            trustInterceptorCriterion.setMatchStatus(
                    MatchStatus.NOT_MATCHED, "Interceptor trust algorithms are not compatible");
        } else {
            trustInterceptorCriterion.setMatchStatus(
                    MatchStatus.MATCHED, "Interceptor trust algorithms are compatible");
        }

        return criteria;
    }

    /**
     * Checks if the trust protection info has bit 31 set together with bit 0 or bit 4.
     */
    public static boolean isProtected(final ParticipantTrustProtectionInfo trust_protection_info) {
        ParticipantTrustProtectionInfoBitmask trustBitmask =
                new ParticipantTrustProtectionInfoBitmask(trust_protection_info.bitmask);
        // Bit 31 acts as a gate. Without it, bits 0 and 4 are ignored and the info counts as
        // unprotected. For example, a bitmask with bits 31 and 4 set is protected, but one with
        // only bit 4 set is not.
        if (trustBitmask.get(31)) {
            if (trustBitmask.get(0) ||
                    trustBitmask.get(4)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if both trust protection infos have bit 31 set and share bit 0 or bit 4.
     */
    public static boolean isProtected(final ParticipantTrustProtectionInfo trust_protection_info1,
                                      final ParticipantTrustProtectionInfo trust_protection_info2) {
        ParticipantTrustProtectionInfoBitmask trust1 =
                new ParticipantTrustProtectionInfoBitmask(trust_protection_info1.bitmask);
        ParticipantTrustProtectionInfoBitmask trust2 =
                new ParticipantTrustProtectionInfoBitmask(trust_protection_info2.bitmask);
        // Both sides must carry bit 31, and they must share the same protection bit. One side with
        // only bit 0 and the other with only bit 4 returns false. Because && binds tighter than
        // ||, the grouping below matches the two-pair rule even with its odd parentheses.
        if (trust1.get(31)
                && trust2.get(31)) {
            if ((trust1.get(0) &&
                    trust2.get(0)) ||
                    (trust1.get(4)) &&
                            trust2.get(4)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if the trust protection info has bit 31 set together with bit 3 or bit 4.
     */
    public static boolean isProtected(final EndpointTrustProtectionInfo trust_protection_info) {
        EndpointTrustProtectionInfoBitmask trustBitmask = new EndpointTrustProtectionInfoBitmask(trust_protection_info.bitmask);
        // This is the endpoint variant. Bits 3 and 4 are the relevant ones here, not bits 0 and 4
        // as for participants.
        if (trustBitmask.get(31)) {
            if (trustBitmask.get(3) ||
                    trustBitmask.get(4)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if both trust protection infos have bit 31 set and share bit 3 or bit 4.
     */
    public static boolean isProtected(final EndpointTrustProtectionInfo trust_protection_info1,
                                      final EndpointTrustProtectionInfo trust_protection_info2) {
        EndpointTrustProtectionInfoBitmask trustBitmask1 =
                new EndpointTrustProtectionInfoBitmask(trust_protection_info1.bitmask);
        EndpointTrustProtectionInfoBitmask trustBitmask2 =
                new EndpointTrustProtectionInfoBitmask(trust_protection_info2.bitmask);
        // Both sides need bit 31 and must share bit 3 or bit 4. Protection on only one side gives
        // false.
        if (trustBitmask1.get(31) &&
                trustBitmask2.get(31)) {
            if ((trustBitmask1.get(3) &&
                    trustBitmask2.get(3)) ||
                    (trustBitmask1.get(4) &&
                            trustBitmask2.get(4))) {
                return true;
            }
        }
        return false;
    }

    // ===========================================================
    // Endpoint mismatches detection
    // ===========================================================

    /**
     * Analyzes all combinations of writers and readers to detect, if any of these writers/reader conbinations are
     * incompatible because of incompatible security infos, and adds security related health issues for these endpoints.
     * <p>
     * @param writers List of writers that should be compatible with the readers.
     * @param readers List of readers that should be compatible with the writers.
     * @param reasonsMap   Map to which reasons should be saved if an endpoint is using an
     *                     incompatible security info. Cannot be null. Security reasons for
     *                     endpoints already in the reasonsMap will not be removed, only updated.
     */
    public static void analyzeEndpointsSecurityCompatibility(final List<DataWriterModel> writers,
                                                             final List<DataReaderModel> readers,
                                                             final EntityModelHealthReasonsMap reasonsMap) {
        EndpointSecurityMatchCharacteristics writersSecurityCharacteristics =
                new EndpointSecurityMatchCharacteristics(writers);
        EndpointSecurityMatchCharacteristics readersSecurityCharacteristics =
                new EndpointSecurityMatchCharacteristics(readers);

        // If both writers and readers have more than one trust protection, every endpoint will be colored.
        boolean singleTrustProtections =
                writersSecurityCharacteristics.getTrustProtections().size() == 1 &&
                        readersSecurityCharacteristics.getTrustProtections().size() == 1;
        // When both sides have two or more distinct protections, some writer and reader pair is
        // assumed to be incompatible. Every endpoint is flagged without any pairwise comparison.
        boolean multipleTrustProtections =
                writersSecurityCharacteristics.getTrustProtections().size() > 1 &&
                        readersSecurityCharacteristics.getTrustProtections().size() > 1;
        // This is only computed when each side has exactly one protection. Otherwise it stays
        // false and is not used.
        boolean singleTrustProtectionsMatch = false;
        if (singleTrustProtections) {
            singleTrustProtectionsMatch =
                    doTrustProtectionsMatch(
                            writersSecurityCharacteristics.getTrustProtections().iterator().next(),
                            readersSecurityCharacteristics.getTrustProtections().iterator().next());
        }

        // Color all the endpoints if we have only one writers trust protection and only one
        // readers trust protection and they don't match, or if we have more than one writer
        // trust protection and more than one readers trust protection
        if ((singleTrustProtections && !singleTrustProtectionsMatch) || multipleTrustProtections) {
            setTrustProtectionIssue(writers, reasonsMap);
            setTrustProtectionIssue(readers, reasonsMap);
        } else {
            // Each writer protection is compared against every reader protection. Both groups in a
            // mismatched pair are flagged.
            for (EndpointTrustProtectionInfo writersTrustProtection :
                    writersSecurityCharacteristics.getTrustProtections()) {
                for (EndpointTrustProtectionInfo readersTrustProtection :
                        readersSecurityCharacteristics.getTrustProtections()) {
                    if (!doTrustProtectionsMatch(writersTrustProtection, readersTrustProtection)) {
                        setTrustProtectionIssue(writersSecurityCharacteristics.getEndpoints(writersTrustProtection), reasonsMap);
                        setTrustProtectionIssue(readersSecurityCharacteristics.getEndpoints(readersTrustProtection), reasonsMap);
                    }
                }
            }
        }

        // Algorithm checks always run pairwise between writers and readers, whatever the outcome
        // of the protection step.
        for (EndpointSecurityMatchCharacteristics.ETA_AndIsProtected writerAlgo :
                writersSecurityCharacteristics.getTrustAlgorithms()) {
            for (EndpointSecurityMatchCharacteristics.ETA_AndIsProtected readerAlgo :
                    readersSecurityCharacteristics.getTrustAlgorithms()) {
                if (!doTrustAlgorithmsMatch(writerAlgo, readerAlgo)) {
                    setTrustAlgorithmIssue(writersSecurityCharacteristics.getEndpoints(writerAlgo), reasonsMap);
                    setTrustAlgorithmIssue(readersSecurityCharacteristics.getEndpoints(readerAlgo), reasonsMap);
                }
            }
        }
    }

    private static void setTrustProtectionIssue(List<? extends EntityModel> entities,
                                                EntityModelHealthReasonsMap reasonsMap) {
        setHealthIssue(entities, reasonsMap, HealthReason.SECURITY_TRUST_PROTECTION);
    }

    private static void setTrustAlgorithmIssue(List<? extends EntityModel> entities,
                                               EntityModelHealthReasonsMap reasonsMap) {
        setHealthIssue(entities, reasonsMap, HealthReason.SECURITY_TRUST_ALGORITHM);
    }

    private static void setHealthIssue(List<? extends EntityModel> entities,
                                       EntityModelHealthReasonsMap reasonsMap,
                                       HealthReason healthReason) {
        // Each entity gets the reason added. No reason already present in the map is removed here.
        for (EntityModel entity : entities) {
            reasonsMap.addHealthReason(entity, healthReason);
        }
    }

    /**
     * Returns the security matching criteria for the given endpoints.
     * <p>
     * It does not analyze the combination of all the security settings of both endpoints which
     * may cause a mismatch since some security settings are matches by the data in the endpoint
     * data. For the full health security analysis for endpoints see
     * {@link #analyzeEndpointsSecurityCompatibility(List, List, EntityModelHealthReasonsMap)}.
     *
     * @param dataWriter DataWriter on whose security info we will match.
     * @param dataReader DataReader on whose security info we will match.
     * <p>
     * @return A list of MatchCriterion related to the security info of the given endpoints.
     */
    public static List<MatchCriterion> analyzeSecurityMatchCriteria(final DataWriterModel dataWriter,
                                                                    final DataReaderModel dataReader) {
        // The list holds two criteria, in this order: trust protection and trust algorithm.
        List<MatchCriterion> criteria = new ArrayList<MatchCriterion>();

        // The writer data must be publication data and the reader data must be subscription data,
        // or these casts throw.
        PublicationBuiltinTopicData dwData = (PublicationBuiltinTopicData)dataWriter
                .getBuiltinTopicData().getData();
        SubscriptionBuiltinTopicData drData = (SubscriptionBuiltinTopicData)dataReader
                .getBuiltinTopicData().getData();

        EndpointTrustProtectionInfoMatchCriterionImpl trustProtectionCriterion =
                new EndpointTrustProtectionInfoMatchCriterionImpl(dataWriter, dataReader);
        criteria.add(trustProtectionCriterion);
        boolean trustProtectionMatch =
                doTrustProtectionsMatch(dwData.trust_protection_info, drData.trust_protection_info);
        if (!trustProtectionMatch) {
            trustProtectionCriterion.setMatchStatus(
                    MatchStatus.NOT_MATCHED, "Trust protection fields are not compatible");
        } else {
            trustProtectionCriterion.setMatchStatus(
                    MatchStatus.MATCHED, "Trust protection fields are compatible");
        }

        EndpointTrustAlgorithmInfoMatchCriterionImpl trustAlgorithmCriterion =
                new EndpointTrustAlgorithmInfoMatchCriterionImpl(dataWriter, dataReader);
        criteria.add(trustAlgorithmCriterion);
        // The reader is passed as the first argument and the writer as the second. Each one's
        // protected flag comes from its own trust protection info alone.
        if (!doTrustAlgorithmsMatch(
                new EndpointSecurityMatchCharacteristics.ETA_AndIsProtected(
                        drData.trust_algorithm_info,
                        isProtected(drData.trust_protection_info)),
                new EndpointSecurityMatchCharacteristics.ETA_AndIsProtected(
                        dwData.trust_algorithm_info,
                        isProtected(dwData.trust_protection_info)))) {
            trustAlgorithmCriterion.setMatchStatus(
                    MatchStatus.NOT_MATCHED, "Endpoint trust algorithms are not compatible");
        } else {
            trustAlgorithmCriterion.setMatchStatus(
                    MatchStatus.MATCHED,
                    "Endpoint trust algorithms are compatible");
        }

        return criteria;
    }

    /**
     * Returns if the given trust protection infos match.
     */
    public static boolean doTrustProtectionsMatch(
            final ParticipantTrustProtectionInfo dp1,
            final ParticipantTrustProtectionInfo dp2) {
        /*
         * If both participants have bit 31 set, their bitmasks must be equal.
         */
        boolean match = true;
        // These static holders are overwritten on every call. Their contents only mean something
        // until this method returns, and calls running at the same time would share them.
        leftParticipantBitmask.setBitmask(dp1.bitmask);
        rightParticipantBitmask.setBitmask(dp2.bitmask);
        // If either side lacks bit 31, the main bitmasks are not compared and count as matching,
        // whatever their other bits are.
        if (leftParticipantBitmask.get(31) &&
                rightParticipantBitmask.get(31)) {
            match = dp1.bitmask == dp2.bitmask;
        }

        // The plugin masks are checked whenever the main step left match true. That includes the
        // case where bit 31 was not set on both main masks. The endpoint overload differs and
        // checks plugins only when both main masks carry bit 31.
        if (match) {
            /*
             * If Bitwise match, then we check the bit plugin fields
             */
            leftParticipantPluginBitmask.setBitmask(dp1.plugin_bitmask);
            rightParticipantPluginBitmask.setBitmask(dp2.plugin_bitmask);
            if (leftParticipantPluginBitmask.get(31) &&
                    rightParticipantPluginBitmask.get(31)) {
                match = dp1.plugin_bitmask == dp2.plugin_bitmask;
            }
        }
        return match;
    }

    /**
     * @return true if both participants have compatible signature and key establishment algorithm info
     * and, when both are protected, compatible interceptor algorithm info.
     */
    public static boolean doTrustAlgorithmsMatch(
            final PTA_AndIsProtected dp1,
            final PTA_AndIsProtected dp2) {
        // Signature and key establishment must always be compatible. Interceptor info is compared
        // only when both participants are protected.
        if (isSignatureAlgorithmInfoCompatible(
                dp1.trustAlgorithm().signature, dp2.trustAlgorithm().signature) &&
                isKeyEstablishmentInfoCompatible(
                        dp1.trustAlgorithm().key_establishment, dp2.trustAlgorithm().key_establishment) &&
                (!dp1.isProtected() || !dp2.isProtected() ||
                        isInterceptorInfoCompatible(
                                dp1.trustAlgorithm().interceptor, dp2.trustAlgorithm().interceptor))) {
            return true;
        }

        return false;
    }

    public static boolean isSignatureAlgorithmInfoCompatible(
            ParticipantTrustSignatureAlgorithmInfo signatureAlgoInfoA,
            ParticipantTrustSignatureAlgorithmInfo signatureAlgoInfoB) {
        // Both the trust_chain requirements and the message_auth requirements must be compatible.
        if (areAlgorithmRequirementsCompatible(
                signatureAlgoInfoA.trust_chain,
                signatureAlgoInfoB.trust_chain) &&
                areAlgorithmRequirementsCompatible(
                        signatureAlgoInfoA.message_auth,
                        signatureAlgoInfoB.message_auth)) {
            return true;
        }

        return false;
    }

    public static boolean isKeyEstablishmentInfoCompatible(
            ParticipantTrustKeyEstablishmentAlgorithmInfo keyEstablishmentInfoA,
            ParticipantTrustKeyEstablishmentAlgorithmInfo keyEstablishmentInfoB) {
        // Only the shared_secret requirements are compared for key establishment.
        return areAlgorithmRequirementsCompatible(
                keyEstablishmentInfoA.shared_secret,
                keyEstablishmentInfoB.shared_secret);
    }

    public static boolean isInterceptorInfoCompatible(
            ParticipantTrustInterceptorAlgorithmInfo interceptorInfoA,
            ParticipantTrustInterceptorAlgorithmInfo interceptorInfoB) {
        // Both the builtin-endpoint requirement and the key-exchange requirement are checked
        // against the same supported_mask on each side.
        if (isAlgorithmPairCompatible(
                interceptorInfoA.supported_mask,
                interceptorInfoA.builtin_endpoints_required_mask,
                interceptorInfoB.supported_mask,
                interceptorInfoB.builtin_endpoints_required_mask) &&
                isAlgorithmPairCompatible(
                        interceptorInfoA.supported_mask,
                        interceptorInfoA.builtin_kx_endpoints_required_mask,
                        interceptorInfoB.supported_mask,
                        interceptorInfoB.builtin_kx_endpoints_required_mask)) {
            return true;
        }

        return false;
    }

    public static boolean isAlgorithmCompatible(int supportedMask, int requiredMask) {
        // A required mask that is fully covered by the supported mask is compatible. When coverage
        // is only partial, it is still accepted if at least one required bit is supported and the
        // required mask has bit 31 set, so bit 31 turns "all required" into "any required".
        // Example: required 0x6 with supported 0x2 gives false, but required 0x80000006 with
        // supported 0x2 gives true. A required mask of 0 is always compatible. 0x1 << 31 is the
        // int sign bit, so a required mask with bit 31 set is negative.
        if ((requiredMask & supportedMask) != requiredMask) {
            if (((requiredMask & supportedMask) == 0) ||
                    ((requiredMask & (0x1 << 31)) == 0)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isAlgorithmPairCompatible(
            int supportedMaskA,
            int requiredMaskA,
            int supportedMaskB,
            int requiredMaskB) {
        // The check runs both ways: A's requirements are tested against B's support, and B's
        // against A's. Both directions must pass.
        if (isAlgorithmCompatible(supportedMaskB, requiredMaskA) &&
                isAlgorithmCompatible(supportedMaskA, requiredMaskB)) {
            return true;
        }

        return false;
    }

    public static boolean areAlgorithmRequirementsCompatible(
            final TrustAlgorithmRequirements reqA,
            final TrustAlgorithmRequirements reqB) {
        // The required mask on each side is checked against the other side's supported mask.
        return isAlgorithmPairCompatible(
                reqA.supported_mask,
                reqA.required_mask,
                reqB.supported_mask,
                reqB.required_mask);
    }

    public static boolean doTrustProtectionsMatch(
            final EndpointTrustProtectionInfo dw, final EndpointTrustProtectionInfo dr) {
        /*
         * If both endpoints have bit 31 set, their bitmasks must be equal.
         */
        boolean match = true;
        // These shared static holders are overwritten on each call, in the same way as the
        // participant holders.
        leftEndpointBitmask.setBitmask(dw.bitmask);
        rightEndpointBitmask.setBitmask(dr.bitmask);
        // Plugin bitmasks are compared only when both main bitmasks carry bit 31 and are equal. If
        // either side lacks bit 31, the result is a match without looking at the plugin masks.
        if (leftEndpointBitmask.get(31) &&
                rightEndpointBitmask.get(31)) {
            match = dw.bitmask == dr.bitmask;
            if (match) {
                /*
                 * If Bitwise match, then we check the bit plugin fields
                 */
                leftEndpointPluginBitmask.setBitmask(dw.plugin_bitmask);
                rightEndpointPluginBitmask.setBitmask(dr.plugin_bitmask);
                if (leftEndpointPluginBitmask.get(31) &&
                        rightEndpointPluginBitmask.get(31)) {
                    match = dw.plugin_bitmask == dr.plugin_bitmask;
                }
            }
        }
        return match;
    }

    /**
     * @return true if either endpoint is not protected or if both endpoints have compatible interceptor algorithm info.
     */
    public static boolean doTrustAlgorithmsMatch(
            final ETA_AndIsProtected dw,
            final ETA_AndIsProtected dr) {
        // Interceptor masks are compared only when both endpoints are protected. If either side is
        // unprotected, the endpoint algorithms always match.
        if (!(dw.isProtected() && dr.isProtected()) ||
                isAlgorithmPairCompatible(
                        dw.trustAlgorithm().interceptor.supported_mask,
                        dw.trustAlgorithm().interceptor.required_mask,
                        dr.trustAlgorithm().interceptor.supported_mask,
                        dr.trustAlgorithm().interceptor.required_mask)) {
            return true;
        }

        return false;
    }
}
