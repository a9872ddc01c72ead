/*
 * Pairs one data writer with one data reader to expose their trust protection info as a
 * security-consistency match criterion named trust_protection_info. The offered value is the
 * writer's setting and the requested value is the reader's. Both are read from the endpoints'
 * builtin topic data on each call rather than stored at construction, so they reflect whatever
 * data the models hold at that moment.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis.security;

import com.lornevex.dds.infrastructure.EndpointTrustProtectionInfo;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.impl.matchanalysis.MatchCriterionImpl;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysisKind;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.EndpointTrustProtectionInfoMatchCriterion;

public class EndpointTrustProtectionInfoMatchCriterionImpl
  extends MatchCriterionImpl
  implements EndpointTrustProtectionInfoMatchCriterion {

  private final DataWriterModel dataWriter;

  private final DataReaderModel dataReader;

  public EndpointTrustProtectionInfoMatchCriterionImpl(
    final DataWriterModel dataWriter,
    final DataReaderModel dataReader
  ) {
    super(
      MatchAnalysisKind.SECURITY_CONSISTENCY,
      "trust_protection_info"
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
  public EndpointTrustProtectionInfo getDataWriterTrustProtectionInfo() {
    // Casting to PublicationBuiltinTopicData means the writer model must carry publication data;
    // otherwise a ClassCastException is thrown.
    final PublicationBuiltinTopicData dwData = (PublicationBuiltinTopicData) dataWriter
    .getBuiltinTopicData()
    .getData();
    return dwData.trust_protection_info;
  }

  @Override
  public EndpointTrustProtectionInfo getDataReaderTrustProtectionInfo() {
    // The reader model must carry SubscriptionBuiltinTopicData for this cast to succeed.
    final SubscriptionBuiltinTopicData drData = (SubscriptionBuiltinTopicData) dataReader
      .getBuiltinTopicData()
      .getData();
    return drData.trust_protection_info;
  }

  /**
   * Both value getters delegate to the side-specific getters, so each call re-reads the builtin
   * data.
   */
  @Override
  public EndpointTrustProtectionInfo getOfferedValue() {
    return getDataWriterTrustProtectionInfo();
  }

  @Override
  public EndpointTrustProtectionInfo getRequestedValue() {
    return getDataReaderTrustProtectionInfo();
  }
}
