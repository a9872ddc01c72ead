/*
 * Captures the signature part of two domain participants' trust algorithm info for a
 * security-consistency match criterion named trust_algorithm_info.signature. The constructor
 * extracts each value once from the participants' builtin topic data. The getters return those
 * stored references in argument order and never re-read the participants.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis.security;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.ParticipantTrustSignatureAlgorithmInfo;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.MatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysisKind;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.ParticipantTrustAlgorithmInfoMatchCriterion;

public class ParticipantTrustSignatureAlgorithmInfoMatchCriterionImpl
  extends MatchCriterionImpl
  implements
  ParticipantTrustAlgorithmInfoMatchCriterion<ParticipantTrustSignatureAlgorithmInfo> {

  /**
   * These fields are protected, so subclasses can use the captured signature infos directly.
   */
  protected final ParticipantTrustSignatureAlgorithmInfo signature1;

  protected final ParticipantTrustSignatureAlgorithmInfo signature2;

  public ParticipantTrustSignatureAlgorithmInfoMatchCriterionImpl(
    final DomainParticipantModel participant1,
    final DomainParticipantModel participant2
  ) {
    super(
      MatchAnalysisKind.SECURITY_CONSISTENCY,
      "trust_algorithm_info.signature"
    );
    // Requires ParticipantBuiltinTopicData from each participant; any other data type makes the
    // cast throw ClassCastException.
    signature1 = ((ParticipantBuiltinTopicData) participant1
      .getBuiltinTopicData()
      .getData()).trust_algorithm_info.signature;
    signature2 = ((ParticipantBuiltinTopicData) participant2
      .getBuiltinTopicData()
      .getData()).trust_algorithm_info.signature;
  }

  /**
   * The first getter returns the value taken from the first constructor argument, and the second
   * getter returns the value from the second.
   */
  @Override
  public ParticipantTrustSignatureAlgorithmInfo getFirstParticipantsTrustAlgorithmInfo() {
    return signature1;
  }

  @Override
  public ParticipantTrustSignatureAlgorithmInfo getSecondParticipantsTrustAlgorithmInfo() {
    return signature2;
  }

}
