package com.lornevex.tools.console.entitymodel.impl.health;

import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.EndpointMatchAnalysisKind;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.EndpointMatchCharacteristcs;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalyzer;
import com.lornevex.tools.console.entitymodel.matchanalysis.TransportHealthAnalyzer;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.SecurityMatchAnalyzer;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.dds.utils.Partitions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class to calculate Health values once the entity model is built.
 */
public class HealthCalculator {
    /** Reference to the system model held by the EntityModelManager */
    private final SystemModel system;
    private static final Logger logger = LogManager.getLogger(HealthCalculator.class);

    /** Constructor */
    public HealthCalculator() {
        // The system is captured once, at construction; calculateSystemHealth fetches it again
        // from the manager.
        this.system = EntityModelManager.getInstance().getSystem();
    }

    /**
     * Initiates the health calculation logic. Must be called after the Entity Model for the system has been fully built.
     */
    public void calculateHealth() {
        // Any exception stops the whole calculation and is only logged. Entities processed before
        // the failure keep their new reasons, and the rest keep their old ones.
        try {
            for(DdsDomain domain : getDomains()) {
                // This set is reset for each domain, so partitions are only de-duplicated within
                // one domain.
                Set<Partitions> analyzedPartitions = new HashSet<>();
                List<DomainParticipantModel> currentParticipants = EntityModelUtils.getFilteredList(domain.getChildren(), DomainParticipantModel.class);
                // A domain with no participants is skipped entirely here, but
                // calculateDomainHealth still gives it reasons from its topics later.
                if(currentParticipants.isEmpty()) continue;

                /*
                 * Analyze endpoints and participants once per group of DomainParticipantModels
                 * whose Partitions match.
                 */
                EntityModelHealthReasonsMap endpointReasonsMap = new EntityModelHealthReasonsMap();
                // Both maps gather reasons from every partition group in this domain before any
                // reasons are written to the entities.
                EntityModelHealthReasonsMap participantReasonsMap = new EntityModelHealthReasonsMap();
                for (DomainParticipantModel currentParticipant : currentParticipants) {
                    Partitions currentPartitions = currentParticipant.getParticipantPartitions();
                    // Partitions that have already been analyzed are skipped. Participants may
                    // still appear in several groups, because matches() is not required to be
                    // equality; their reasons then build up across groups.
                    if(analyzedPartitions.contains(currentPartitions)) continue;

                    analyzedPartitions.add(currentPartitions);

                    List<DomainParticipantModel> matchingParticipants =
                            getMatchingParticipants(currentPartitions, currentParticipants);

                    // The returned DomainTopicsAndEndpoints is not used here; only the reasons
                    // added to endpointReasonsMap matter.
                    calculateDomainTopicsHealth(matchingParticipants, endpointReasonsMap);
                    calculateDomainParticipantsHealth(matchingParticipants, participantReasonsMap);
                }
                List<DomainTopic> domainTopics = EntityModelUtils.getFilteredList(domain.getChildren(), DomainTopic.class);
                for(DomainTopic domainTopic : domainTopics) {
                    // This runs for every DomainTopic child of the domain, including topics that
                    // had no endpoints in any group; those end up with empty reasons.
                    calculateDomainTopicHealth(domainTopic, endpointReasonsMap);
                }
                // This must run after the loop, because participant health depends on the
                // Publisher and Subscriber reasons. Endpoint reasons reach the participant only
                // through its Publisher or Subscriber children.
                calculateDomainParticipantHealth(currentParticipants, participantReasonsMap);
            }

            calculateHostAndProcessHealth();
            // This runs after the per-domain topic pass, because domain health is built from the
            // topic reasons set above.
            calculateDomainHealth();
            // This runs last, because it aggregates the host and domain reasons computed above.
            calculateSystemHealth();
        } catch(Exception e) {
            logger.error("Exception caught while calculating health.", e);
        }
    }

    /**
     * The order of the result follows the input list even though the filtering runs in parallel.
     */
    private List<DomainParticipantModel> getMatchingParticipants(Partitions partitions,
            List<DomainParticipantModel> participants) {
        // keep the participants in the list that match the given partitions
        return participants
                .parallelStream()
                .filter(p -> partitions.matches(p.getParticipantPartitions()))
                .collect(Collectors.toList());
    }

    /**
     * Returns a list of DdsDomain to calculate health.
     * @return List of DdsDomain to calculate health.
     */
    private List<DdsDomain> getDomains() {
        return EntityModelUtils.getFilteredList(system.getChildren(), DdsDomain.class);
    }

    /**
     * Calculates the health of a given DomainTopic.
     * @param domainTopic The DomainTopic to process.
     * @param endpointReasonsMap the HealthReason map to query for DataWriterModels and DataReaderModels.
     */
    private void calculateDomainTopicHealth(DomainTopic domainTopic, EntityModelHealthReasonsMap endpointReasonsMap) {
        Set<HealthReason> allReasons = new HashSet<>();
        for(EntityModel child : domainTopic.getChildren()) {
            // Each child, normally a writer or reader, gets exactly the reasons recorded for it in
            // the map. Any earlier reasons it had are replaced, and a child with no entry gets an
            // empty set.
            Set<HealthReason> reasons = endpointReasonsMap.getHealthReasons(child);
            allReasons.addAll(reasons);
            child.getHealth().setReasons(reasons);
        }
        // The topic only receives the union of its children's reasons. Reasons recorded against
        // the DomainTopic itself, such as READER_ONLY_TOPIC, are not copied here.
        domainTopic.getHealth().setReasons(allReasons);
    }

    /**
     * Calculates the health of the DomainTopics and endpoints of a List of DomainParticipantModels.
     * @param matchingParticipants The DomainParticipantModels to process.
     * @param reasonsMap where the discovered HealthReasons will go.
     * @return contains the DomainTopics and Endpoints used during analysis.
     */
    private DomainTopicsAndEndpoints calculateDomainTopicsHealth(List<DomainParticipantModel> matchingParticipants, EntityModelHealthReasonsMap reasonsMap) {

        DomainTopicsAndEndpoints domainTopicsAndEndpoints = new DomainTopicsAndEndpoints(matchingParticipants);
        for(DomainTopic domainTopic : domainTopicsAndEndpoints.getDomainTopics()) {
            List<DataWriterModel> currentWriters = domainTopicsAndEndpoints.getDataWriters(domainTopic);
            List<DataReaderModel> currentReaders = domainTopicsAndEndpoints.getDataReaders(domainTopic);

            // Neither list can be null, because every topic key came from at least one endpoint.
            // For the same reason, both lists can never be empty at once.
            if (currentWriters.size() == 0) {
                reasonsMap.addHealthReason(domainTopic, HealthReason.READER_ONLY_TOPIC);
                for(EntityModel reader : currentReaders) {
                    reasonsMap.addHealthReason(reader, HealthReason.READER_ONLY_TOPIC);
                }
            } else if(currentReaders.size() == 0) {
                reasonsMap.addHealthReason(domainTopic, HealthReason.WRITER_ONLY_TOPIC);
                for(EntityModel writer : currentWriters) {
                    reasonsMap.addHealthReason(writer, HealthReason.WRITER_ONLY_TOPIC);
                }
            } else {
                // Two characteristics objects are built, one per side, so each endpoint is
                // compared against the whole opposite side.
                EndpointMatchCharacteristcs writersCharacteristics =
                        new EndpointMatchCharacteristcs(domainTopic.getTopicName());
                writersCharacteristics.addDataWriters(currentWriters);

                EndpointMatchCharacteristcs readersCharacteristics =
                        new EndpointMatchCharacteristcs(domainTopic.getTopicName());
                readersCharacteristics.addDataReaders(currentReaders);

                /*
                 * Once we know that there is at least one reader and one writer
                 * on the topic, check whether deeper per-endpoint checks are needed.
                 */
                Set<EndpointMatchAnalysisKind> deeperChecksNeeded = MatchAnalyzer.analyzeEndpoints(writersCharacteristics, readersCharacteristics);

                /*
                 * Get actual match differences for the endpoints if we have to.
                 */
                if(deeperChecksNeeded.size() > 0) {
                    // MatchAnalyzer.analyzeDataWriterDeepCheck() adds to the given Set
                    // Create a Set of HealthReasons that can be cleared to be reused.
                    Set<HealthReason> healthReasons = new HashSet<>();
                    for(DataWriterModel writer : currentWriters) {
                        healthReasons.clear();
                        MatchAnalyzer.analyzeDataWriterDeepCheck(writer, readersCharacteristics, deeperChecksNeeded, healthReasons);
                        // The same set is reused and cleared before each writer, so each writer
                        // receives only its own reasons, and the same applies to readers below.
                        reasonsMap.addHealthReasons(writer, healthReasons);
                    }
                    // Clear the Set so we can use it again for DataReaders
                    healthReasons.clear();

                    for(DataReaderModel reader : currentReaders) {
                        healthReasons.clear();
                        MatchAnalyzer.analyzeDataReaderDeepCheck(reader, writersCharacteristics, deeperChecksNeeded, healthReasons);
                        reasonsMap.addHealthReasons(reader, healthReasons);
                    }
                }

                // Check for Security Match compatibility issues between the endpoints
                SecurityMatchAnalyzer.analyzeEndpointsSecurityCompatibility(currentWriters, currentReaders, reasonsMap);
            }
        }
        return domainTopicsAndEndpoints;
    }

    /**
     * Calculates the health of a List of DomainParticipantModels.
     * @param participants the DomainParticipantModels to process.
     * @param reasonsMap where the discovered HealthReason go.
     */
    private void calculateDomainParticipantsHealth(List<DomainParticipantModel> participants, EntityModelHealthReasonsMap reasonsMap) {

        // Check for Transport compatibility issues for each participant
        TransportHealthAnalyzer transportHealthAnalyzer = new TransportHealthAnalyzer();
        for(DomainParticipantModel participant : participants) {
            transportHealthAnalyzer.addDomainParticipant(participant);
        }
        // Security reasons are written straight into reasonsMap, while transport reasons are
        // collected first and added in the loop below.
        SecurityMatchAnalyzer.analyzeDomainParticipantsSecurityCompatibility(participants, reasonsMap);

        Set<HealthReason> healthReasons = new HashSet<>();
        for(DomainParticipantModel participant : participants) {
            // Add the transport Health Reasons of the participant.
            healthReasons.clear();
            transportHealthAnalyzer.getHealthReasons(participant, healthReasons);
            reasonsMap.addHealthReasons(participant, healthReasons);
        }
    }

    /**
     * Calculates the health of the given DomainParticipantModels.
     * @param participants the DomainParticipantModels to process.
     * @param reasonsMap contains the DomainParticipantModels health.
     */
    private void calculateDomainParticipantHealth(List<DomainParticipantModel> participants, EntityModelHealthReasonsMap reasonsMap) {
        // Aggregate the Health of all Publishers and Subscriber in each participant
        Set<HealthReason> allReasons = new HashSet<>();
        for(DomainParticipantModel participant : participants) {
            // The set is cleared for each participant but is the same object each time. Every
            // participant is therefore handed the same set instance, which ends up holding only
            // the last participant's reasons unless setReasons copies it.
            allReasons.clear();
            for(EntityModel child : participant.getChildren()) {
                switch(child.getKind()) {
                    case PUBLISHER:
                    case SUBSCRIBER:
                        // Only Publisher and Subscriber children are recalculated here, from their
                        // own children. Other child kinds do not contribute to participant health.
                        child.getHealth().setReasons(aggregateChildHealthReasons(child));
                        allReasons.addAll(child.getHealth().getReasons());
                        break;
                    default: break;
                }
            }
            // Take any participant reasons from the map and add them in.
            allReasons.addAll(reasonsMap.getHealthReasons(participant));
            participant.getHealth().setReasons(allReasons);
        }
    }

    /**
     * Calculates the health of Hosts and Processes.
     */
    private void calculateHostAndProcessHealth() {
        List<Host> hosts = EntityModelUtils.getFilteredList(system.getChildren(), Host.class);
        for(Host host : hosts) {
            List<ProcessModel> processes = EntityModelUtils.getFilteredList(host.getChildren(), ProcessModel.class);
            for(ProcessModel process : processes) {
                Set<HealthReason> healthReasons = aggregateChildHealthReasons(process);
                // A process takes its children's reasons plus the reasons from its distributed
                // logger and security logger.
                healthReasons.addAll(process.getDistributedLoggerModel().getHealthReasons());
                healthReasons.addAll(process.getSecurityLoggerModel().getHealthReasons());
                process.getHealth().setReasons(healthReasons);
            }
            // Host health is built after all of its processes have been updated in the loop above.
            host.getHealth().setReasons(aggregateChildHealthReasons(host));
        }
    }

    /**
     * Calculates the health of each {@link DdsDomain} from its DomainTopics.
     */
    private void calculateDomainHealth() {
        for(DdsDomain domain : getDomains()) {
            domain.getHealth().setReasons(
                    aggregateHealthReasons(
                            EntityModelUtils.getFilteredList(domain.getChildren(), DomainTopic.class)));
        }
    }

    /**
     * Calculates the health of the System
     */
    private void calculateSystemHealth() {
        // The system is fetched fresh from the manager instead of using the field, so it follows
        // the manager's current system.
        SystemModel system = EntityModelManager.getInstance().getSystem();
        system.getHealth().setReasons(aggregateChildHealthReasons(system));
    }

    /**
     * Aggregates all of the immediate children {@linkplain HealthReason}s of the provided {@linkplain EntityModel}.
     * @param entity the {@linkplain EntityModel} to aggregate
     * @return the {@linkplain EntityModel}'s aggregated HealthReason Set.
     */
    private Set<HealthReason> aggregateChildHealthReasons(EntityModel entity) {
        return aggregateHealthReasons(entity.getChildren());
    }


    /**
     * Utility method that aggregates the {@linkplain HealthReason}s of the provided {@linkplain EntityModel}s.
     * @param entities the {@linkplain EntityModel}s to aggregate
     * @return the aggregated {@linkplain HealthReason} Set for the provided {@linkplain EntityModel}s
     */
    private Set<HealthReason> aggregateHealthReasons(List<EntityModel> entities) {
        // The result is a new mutable set, which callers such as calculateHostAndProcessHealth
        // extend further.
        Set<HealthReason> healthReasons = new HashSet<>();
        for(EntityModel entity : entities) {
            healthReasons.addAll(entity.getHealth().getReasons());
        }
        return healthReasons;
    }
}
