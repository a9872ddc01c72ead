/*
 * Compares the interceptor part of two domain participants' trust algorithm info as a
 * security-consistency match criterion named trust_algorithm_info.interceptor. Unlike the endpoint
 * criteria, both values are extracted once in the constructor. The getters return those stored
 * references, so the criterion does not re-read the participants later.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis.security;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.ParticipantTrustInterceptorAlgorithmInfo;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.MatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysisKind;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.ParticipantTrustAlgorithmInfoMatchCriterion;

public class ParticipantTrustInterceptorAlgorithmInfoMatchCriterionImpl
  extends MatchCriterionImpl
  implements
  ParticipantTrustAlgorithmInfoMatchCriterion<ParticipantTrustInterceptorAlgorithmInfo> {

  protected final ParticipantTrustInterceptorAlgorithmInfo interceptor1;

  protected final ParticipantTrustInterceptorAlgorithmInfo interceptor2;

  public ParticipantTrustInterceptorAlgorithmInfoMatchCriterionImpl(
    final DomainParticipantModel participant1,
    final DomainParticipantModel participant2
  ) {
    super(
      MatchAnalysisKind.SECURITY_CONSISTENCY,
      "trust_algorithm_info.interceptor"
    );
    // Each participant's builtin data must be ParticipantBuiltinTopicData; a failing cast throws
    // ClassCastException and no criterion is created.
    interceptor1 = ((ParticipantBuiltinTopicData) participant1
      .getBuiltinTopicData()
      .getData()).trust_algorithm_info.interceptor;
    interceptor2 = ((ParticipantBuiltinTopicData) participant2
      .getBuiltinTopicData()
      .getData()).trust_algorithm_info.interceptor;
  }

  /**
   * First and second follow the constructor's argument order; nothing marks either side as offered
   * or requested.
   */
  @Override
  public ParticipantTrustInterceptorAlgorithmInfo getFirstParticipantsTrustAlgorithmInfo() {
    return interceptor1;
  }

  @Override
  public ParticipantTrustInterceptorAlgorithmInfo getSecondParticipantsTrustAlgorithmInfo() {
    return interceptor2;
  }
}
