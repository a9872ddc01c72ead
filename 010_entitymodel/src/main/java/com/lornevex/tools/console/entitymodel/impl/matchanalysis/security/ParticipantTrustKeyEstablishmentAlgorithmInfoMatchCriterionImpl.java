/*
 * Holds the key-establishment part of two domain participants' trust algorithm info for a
 * security-consistency match criterion named trust_algorithm_info.key_establishment. The
 * constructor pulls the value out of each participant's builtin topic data once. The two getters
 * then return those captured references in the order the participants were passed.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis.security;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.ParticipantTrustKeyEstablishmentAlgorithmInfo;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.MatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysisKind;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.ParticipantTrustAlgorithmInfoMatchCriterion;

public class ParticipantTrustKeyEstablishmentAlgorithmInfoMatchCriterionImpl
  extends MatchCriterionImpl
  implements
  ParticipantTrustAlgorithmInfoMatchCriterion<ParticipantTrustKeyEstablishmentAlgorithmInfo> {

  /**
   * These fields are protected rather than private, so subclasses can read the captured values
   * directly.
   */
  protected final ParticipantTrustKeyEstablishmentAlgorithmInfo keyEstablishment1;

  protected final ParticipantTrustKeyEstablishmentAlgorithmInfo keyEstablishment2;

  public ParticipantTrustKeyEstablishmentAlgorithmInfoMatchCriterionImpl(
    final DomainParticipantModel participant1,
    final DomainParticipantModel participant2
  ) {
    super(
      MatchAnalysisKind.SECURITY_CONSISTENCY,
      "trust_algorithm_info.key_establishment"
    );
    // Both participants must carry ParticipantBuiltinTopicData; otherwise the cast throws
    // ClassCastException during construction.
    keyEstablishment1 = ((ParticipantBuiltinTopicData) participant1
      .getBuiltinTopicData()
      .getData()).trust_algorithm_info.key_establishment;
    keyEstablishment2 = ((ParticipantBuiltinTopicData) participant2
      .getBuiltinTopicData()
      .getData()).trust_algorithm_info.key_establishment;
  }

  /**
   * Swapping the constructor arguments swaps which value each getter returns.
   */
  @Override
  public ParticipantTrustKeyEstablishmentAlgorithmInfo getFirstParticipantsTrustAlgorithmInfo() {
    return keyEstablishment1;
  }

  @Override
  public ParticipantTrustKeyEstablishmentAlgorithmInfo getSecondParticipantsTrustAlgorithmInfo() {
    return keyEstablishment2;
  }

}
