/*
 * Pairs one data writer with one data reader to describe their trust algorithm info as a
 * security-consistency match criterion named trust_algorithm_info. The writer's value is reported
 * as the offered value and the reader's as the requested value. Neither value is cached: each
 * getter casts the endpoint's builtin topic data and reads the field again on every call.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis.security;

import com.lornevex.dds.infrastructure.EndpointTrustAlgorithmInfo;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.MatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysisKind;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.EndpointTrustAlgorithmInfoMatchCriterion;

public class EndpointTrustAlgorithmInfoMatchCriterionImpl
  extends MatchCriterionImpl
  implements EndpointTrustAlgorithmInfoMatchCriterion {

  private final DataWriterModel dataWriter;

  private final DataReaderModel dataReader;

  public EndpointTrustAlgorithmInfoMatchCriterionImpl(
    final DataWriterModel dataWriter,
    final DataReaderModel dataReader
  ) {
    super(
      MatchAnalysisKind.SECURITY_CONSISTENCY,
      "trust_algorithm_info"
    );
    this.dataWriter = dataWriter;
    this.dataReader = dataReader;
  }

  @Override
  public DataWriterModel getDataWriter() {
    return dataWriter;
  }

  @Override
  public DataReaderModel getDataReader() {
    return dataReader;
  }

  @Override
  public EndpointTrustAlgorithmInfo getDataWriterTrustAlgorithmInfo() {
    // The writer's builtin topic data must be a PublicationBuiltinTopicData, or the cast throws
    // ClassCastException.
    final PublicationBuiltinTopicData dwData = (PublicationBuiltinTopicData) dataWriter
    .getBuiltinTopicData()
    .getData();
    return dwData.trust_algorithm_info;
  }

  @Override
  public EndpointTrustAlgorithmInfo getDataReaderTrustAlgorithmInfo() {
    // Likewise, the reader's data must be a SubscriptionBuiltinTopicData.
    final SubscriptionBuiltinTopicData drData = (SubscriptionBuiltinTopicData) dataReader
      .getBuiltinTopicData()
      .getData();
    return drData.trust_algorithm_info;
  }

  /**
   * Delegates, so the offered and requested values always match the writer-side and reader-side
   * getters.
   */
  @Override
  public EndpointTrustAlgorithmInfo getOfferedValue() {
    return getDataWriterTrustAlgorithmInfo();
  }

  @Override
  public EndpointTrustAlgorithmInfo getRequestedValue() {
    return getDataReaderTrustAlgorithmInfo();
  }
}
