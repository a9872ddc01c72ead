/*
 * Finds transport settings that disagree between domain participants and reports them as health
 * reasons. Participants are first registered with addDomainParticipant, which records one
 * TransportCharacteristics key per transport class. The first call to getHealthReasons then runs a
 * single analysis. It groups the keys by class id, and for class 16777216 also by host, then flags
 * groups whose identifier flag or maximum message size differ. Every key in a flagged group gets
 * the same reasons, and these are copied into the caller's set.
 */
package com.lornevex.tools.console.entitymodel.matchanalysis;

import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.health.HealthReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class TransportHealthAnalyzer {
    
    private final static Logger logger = Logger.getLogger(TransportHealthAnalyzer.class);
    
    /**
     * Each distinct transport setting maps to its reasons. The values stay null until
     * analyzeHealth replaces them with sets.
     */
    private final Map<TransportCharacteristics, Set<HealthReason>> transportHealth;
    
    /**
     * Records every class id seen, so that analysis visits each class once even when many keys
     * share it.
     */
    private final Set<Integer> classIds;
    
    /**
     * Set once analysis runs and never reset, so the results are computed only once.
     */
    private boolean analysisPerformed;
    
    public TransportHealthAnalyzer() {
        this.transportHealth = new HashMap<TransportCharacteristics, Set<HealthReason>>();
        this.classIds = new HashSet<Integer>();
        this.analysisPerformed = false;
    }
    
    /**
     * Call this for every participant before the first getHealthReasons call. The participant's
     * transports are the keys of its map of maximum message sizes.
     */
    public void addDomainParticipant(DomainParticipantModel domainParticipant) {
        
        // Registering after analysis only logs a warning; the keys are still added.
        if (this.analysisPerformed) {
            logger.warn("Invalid use of this API, analysis has already been performed.");
        }
        
        Host host = domainParticipant.getHost();
        // The host is kept only for class 16777216. Every other class uses a null host, so equal
        // settings from different hosts share one key.
        for (Integer classId : domainParticipant.getTransportMessageSizeMaxes().keySet()) {
            // transports of class 16777216 are only compared within the same host
            Host thisHost = (classId.intValue() == 16777216) ? host : null;
            
            this.classIds.add(classId);
            TransportCharacteristics transportCharacteristics =
                new TransportCharacteristics(
                        classId,
                        domainParticipant.getTransportMessageSizeMaxes().get(classId),
                        domainParticipant.isUsingNonStandardTransportIdentifiers(),
                        thisHost);
            // A null value marks a key as registered but not yet analyzed; adding an identical
            // setting again just overwrites it.
            this.transportHealth.put(transportCharacteristics, null);
        }
    }
    
    /**
     * Adds the reasons for each of the participant's transports into the caller's set. The set is
     * not cleared first, so reasons accumulate across calls.
     */
    public void getHealthReasons(
            DomainParticipantModel domainParticipant,
            Set<HealthReason> healthReasons) {
        if (!this.analysisPerformed) {
            analyzeHealth();
        }
        
        Host host = domainParticipant.getHost();
        for (Integer classId : domainParticipant.getTransportMessageSizeMaxes().keySet()) {
            Host thisHost = (classId.intValue() == 16777216) ? host : null;
            // Built exactly as in addDomainParticipant, including the host rule, so that value
            // equality finds the same key.
            TransportCharacteristics transportCharacteristics =
                new TransportCharacteristics(
                        classId,
                        domainParticipant.getTransportMessageSizeMaxes().get(classId),
                        domainParticipant.isUsingNonStandardTransportIdentifiers(),
                        thisHost);
            Set<HealthReason> currentReasons = this.transportHealth.get(transportCharacteristics);
            healthReasons.addAll(currentReasons);
        }
    }
    
    private void analyzeHealth() {
        
        // Gives each key its own empty set. Replacing the value of an existing key is not a
        // structural change, so doing it while iterating the key set is allowed.
        for (TransportCharacteristics transportCharacteristics :
            this.transportHealth.keySet()) {
            this.transportHealth.put(transportCharacteristics, new HashSet<HealthReason>());
        }
        
        // One scratch set is reused and cleared before each group. Because addAll copies its
        // contents, clearing it leaves the stored reasons untouched.
        Set<HealthReason> healthReasons = new HashSet<HealthReason>();
        for (Integer classId : this.classIds) {
            List<TransportCharacteristics> characteristicsList =
                getByClassId(classId);
            // Class 16777216 is split into per-host groups, so only participants on the same host
            // are compared.
            if (classId.intValue() == 16777216) {
                Map<Host, List<TransportCharacteristics>> arrangedByHost =
                    arrangeByHost(characteristicsList);
                for (List<TransportCharacteristics> hostCharacteristics : arrangedByHost.values()) {
                    // A group holding one distinct setting has nothing to disagree with, so its
                    // key keeps an empty set.
                    if (hostCharacteristics.size() > 1) {
                        healthReasons.clear();
                        analyze(hostCharacteristics, healthReasons);
                        for (TransportCharacteristics tc : hostCharacteristics) {
                            this.transportHealth.get(tc).addAll(healthReasons);
                        }
                    }
                }
            } else {
                // Example: class 2 keys with maximum sizes 65536 and 9000 form a group of two.
                // analyze adds TRANSPORT_MESSAGE_SIZE_MAX, and both keys receive it.
                if (characteristicsList.size() > 1) {
                    healthReasons.clear();
                    analyze(characteristicsList, healthReasons);
                    for (TransportCharacteristics tc : characteristicsList) {
                        this.transportHealth.get(tc).addAll(healthReasons);
                    }
                }
            }
        }
        
        this.analysisPerformed = true;
    }
    
    /**
     * A linear scan over all keys, run once per class id.
     */
    private final List<TransportCharacteristics> getByClassId(int classId) {
        List<TransportCharacteristics> characteristicsList =
            new ArrayList<TransportCharacteristics>();
        for (TransportCharacteristics transportCharacteristics :
            this.transportHealth.keySet()) {
            if (transportCharacteristics.getClassId() == classId) {
                characteristicsList.add(transportCharacteristics);
            }
        }
        return characteristicsList;
    }
    
    /**
     * Buckets the keys by host equality, creating each list the first time its host appears and
     * keeping input order within it.
     */
    private final Map<Host, List<TransportCharacteristics>> arrangeByHost(
             List<TransportCharacteristics> sourceCharacteristics) {
        
        Map<Host ,List<TransportCharacteristics>> characteristicsByHost =
            new HashMap<Host, List<TransportCharacteristics>> ();
        for (TransportCharacteristics transportCharacteristics : sourceCharacteristics) {
            List<TransportCharacteristics> hostCharacteristics =
                characteristicsByHost.get(transportCharacteristics.getHost());
            if (hostCharacteristics == null) {
                hostCharacteristics = new ArrayList<TransportCharacteristics>();
                characteristicsByHost.put(transportCharacteristics.getHost(), hostCharacteristics);
            }
            hostCharacteristics.add(transportCharacteristics);
        }
        
        return characteristicsByHost;
    }
    
    /**
     * Compares each entry with the first entry's values rather than pairwise. For example, sizes
     * 8192, 8192 and 4096 seed 8192, and only the third entry flags a mismatch.
     */
    private void analyze(
            List<TransportCharacteristics> characteristics,
            Set<HealthReason> healthReasons) {
        Boolean usesStdIds = null;
        Integer messageSizeMax = null;
        for (TransportCharacteristics tc : characteristics) {
            // An identifier mismatch counts only for classes 16777216 and 2; other classes are
            // checked on message size alone.
            if (usesStdIds == null) {
                usesStdIds = Boolean.valueOf(tc.isUsingStandardIds());
            } else if (
                  usesStdIds.booleanValue()         != tc.isUsingStandardIds()  &&
                  (tc.getClassId() == 16777216 ||
                   tc.getClassId() == 2)) {
                healthReasons.add(HealthReason.TRANSPORT_IDENTIFIERS);
            }
            
            if (messageSizeMax == null) {
                messageSizeMax = Integer.valueOf(tc.getMessageSizeMax());
            } else if (messageSizeMax.intValue() != tc.getMessageSizeMax()) {
                healthReasons.add(HealthReason.TRANSPORT_MESSAGE_SIZE_MAX);
            }
        }
    }
    
}
