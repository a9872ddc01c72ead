/*
 * Groups domain participants by their security settings. One map is keyed by trust protection info
 * and the other by trust algorithm info paired with a protected flag. All grouping happens in the
 * constructor, which visits the participants in list order; after that the maps are only read,
 * through accessors that return unmodifiable views. Unlike the endpoint variant, it keeps no
 * reference to the input list.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis.security;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.ParticipantTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustProtectionInfo;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.SecurityMatchAnalyzer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParticipantSecurityMatchCharacteristics {

  /**
   * The record's equality covers both components, so participants with equal algorithm info but a
   * different protection state form separate groups.
   */
  public record PTA_AndIsProtected(
    ParticipantTrustAlgorithmInfo trustAlgorithm,
    boolean isProtected
  ) {
  }

  private final Map<ParticipantTrustProtectionInfo, List<DomainParticipantModel>> trustProtections = new HashMap<>();

  private final Map<PTA_AndIsProtected, List<DomainParticipantModel>> trustAlgorithms = new HashMap<>();

  public ParticipantSecurityMatchCharacteristics(
    final List<DomainParticipantModel> participants) {
    participants.stream().forEach(
      dp -> {
        addDomainParticipantModel(dp);
      }
    );
  }

  private void addDomainParticipantModel(final DomainParticipantModel participant) {
    // Each participant's builtin data must be ParticipantBuiltinTopicData, or the cast throws
    // ClassCastException.
    final ParticipantBuiltinTopicData dpData = (ParticipantBuiltinTopicData) participant
      .getBuiltinTopicData()
      .getData();
    trustProtections
      .computeIfAbsent(dpData.trust_protection_info, k -> new ArrayList<>())
      .add(participant);
    final boolean isProtected = SecurityMatchAnalyzer.isProtected(dpData.trust_protection_info);
    trustAlgorithms
      .computeIfAbsent(new PTA_AndIsProtected(dpData.trust_algorithm_info,
        isProtected), k -> new ArrayList<>())
      .add(participant);
  }

  public Set<ParticipantTrustProtectionInfo> getTrustProtections() {
    return Collections.unmodifiableSet(trustProtections.keySet());
  }

  public Set<PTA_AndIsProtected> getTrustAlgorithms() {
    return Collections.unmodifiableSet(trustAlgorithms.keySet());
  }

  /**
   * Only keys from getTrustProtections are valid. Any other key yields null from get, and
   * unmodifiableList then throws NullPointerException.
   */
  public List<DomainParticipantModel> getParticipants(
    final ParticipantTrustProtectionInfo trustProtection
  ) {
    return Collections.unmodifiableList(trustProtections.get(trustProtection));
  }

  public List<DomainParticipantModel> getParticipants(
    final PTA_AndIsProtected trustAlgorithm
  ) {
    return Collections.unmodifiableList(trustAlgorithms.get(trustAlgorithm));
  }
}
