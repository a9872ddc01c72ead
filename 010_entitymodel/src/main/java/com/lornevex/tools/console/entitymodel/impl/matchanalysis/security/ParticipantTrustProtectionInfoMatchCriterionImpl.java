/*
 * Captures the trust protection info of two domain participants for a security-consistency match
 * criterion named trust_protection_info. Both values are read once in the constructor. The first
 * and second getters return them unchanged, following the argument order.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis.security;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.ParticipantTrustProtectionInfo;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.MatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysisKind;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.ParticipantTrustProtectionInfoMatchCriterion;

public class ParticipantTrustProtectionInfoMatchCriterionImpl
  extends MatchCriterionImpl
  implements ParticipantTrustProtectionInfoMatchCriterion {

  /**
   * These fields are protected, so subclasses can reach the captured infos without going through
   * the getters.
   */
  protected final ParticipantTrustProtectionInfo info1;

  protected final ParticipantTrustProtectionInfo info2;

  public ParticipantTrustProtectionInfoMatchCriterionImpl(
    final DomainParticipantModel participant1,
    final DomainParticipantModel participant2
  ) {
    super(
      MatchAnalysisKind.SECURITY_CONSISTENCY,
      "trust_protection_info"
    );
    // The cast requires each participant's builtin data to be ParticipantBuiltinTopicData;
    // otherwise construction fails with ClassCastException.
    info1 = ((ParticipantBuiltinTopicData) participant1
      .getBuiltinTopicData()
      .getData()).trust_protection_info;
    info2 = ((ParticipantBuiltinTopicData) participant2
      .getBuiltinTopicData()
      .getData()).trust_protection_info;
  }

  @Override
  public ParticipantTrustProtectionInfo getFirstParticipantsTrustProtectionInfo(
  ) {
    return info1;
  }

  @Override
  public ParticipantTrustProtectionInfo getSecondParticipantsTrustProtectionInfo(
  ) {
    return info2;
  }
}
