/*
 * Groups data writers and readers by their security settings, so that endpoints sharing a trust
 * protection info, or a trust algorithm info plus a protected flag, can be looked up together. The
 * constructor does all the work in one pass. It reads each endpoint's builtin topic data and
 * appends the endpoint to one list in each of two hash maps. After that the maps are only read,
 * through accessors that return unmodifiable views.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis.security;

import com.lornevex.dds.infrastructure.EndpointTrustAlgorithmInfo;
import com.lornevex.dds.infrastructure.EndpointTrustProtectionInfo;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.SecurityMatchAnalyzer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EndpointSecurityMatchCharacteristics {

  /**
   * Key that pairs an endpoint's algorithm info with the flag derived from its protection info.
   * Record equality compares both parts, so endpoints with equal algorithm info but differing
   * protection land in separate groups.
   */
  public record ETA_AndIsProtected(
    EndpointTrustAlgorithmInfo trustAlgorithm,
    boolean isProtected
  ) {
  }

  private final Collection<? extends Endpoint<?>> allEndpoints;

  private final Map<EndpointTrustProtectionInfo, List<Endpoint<?>>> trustProtections = new HashMap<>();

  private final Map<ETA_AndIsProtected, List<Endpoint<?>>> trustAlgorithms = new HashMap<>();

  public EndpointSecurityMatchCharacteristics(
    final Collection<? extends Endpoint<?>> endpoints) {
    this.allEndpoints = endpoints;
    // Any kind other than DATA_WRITER is cast to DataReaderModel, so the input may hold only
    // writer and reader models; anything else throws ClassCastException.
    endpoints.stream().forEach(endpoint -> {
      final EntityKind kind = endpoint.getKind();
      if (kind.equals(EntityKind.DATA_WRITER)) {
        addDataWriter((DataWriterModel) endpoint);
      } else {
        addDataReader((DataReaderModel) endpoint);
      }
    });
  }

  private void addDataWriter(final DataWriterModel dw) {
    final PublicationBuiltinTopicData dwData = (PublicationBuiltinTopicData) dw
      .getBuiltinTopicData()
      .getData();
    // Equal protection infos share one list, and that list keeps endpoints in the input's
    // iteration order.
    trustProtections
      .computeIfAbsent(dwData.trust_protection_info, k -> new ArrayList<>())
      .add(dw);
    final boolean isProtected = SecurityMatchAnalyzer.isProtected(dwData.trust_protection_info);
    trustAlgorithms
      .computeIfAbsent(new ETA_AndIsProtected(dwData.trust_algorithm_info,
        isProtected), k -> new ArrayList<>())
      .add(dw);
  }

  private void addDataReader(final DataReaderModel dr) {
    final SubscriptionBuiltinTopicData drData = (SubscriptionBuiltinTopicData) dr
      .getBuiltinTopicData()
      .getData();
    trustProtections
      .computeIfAbsent(drData.trust_protection_info, k -> new ArrayList<>())
      .add(dr);
    final boolean isProtected = SecurityMatchAnalyzer.isProtected(drData.trust_protection_info);
    trustAlgorithms
      .computeIfAbsent(new ETA_AndIsProtected(drData.trust_algorithm_info,
        isProtected), k -> new ArrayList<>())
      .add(dr);
  }

  public Collection<? extends Endpoint<?>> getAllEndpoints() {
    return Collections.unmodifiableCollection(allEndpoints);
  }

  public Set<EndpointTrustProtectionInfo> getTrustProtections() {
    return Collections.unmodifiableSet(trustProtections.keySet());
  }

  public Set<ETA_AndIsProtected> getTrustAlgorithms() {
    return Collections.unmodifiableSet(trustAlgorithms.keySet());
  }

  /**
   * The argument must come from getTrustProtections. For an unknown key, get returns null and
   * unmodifiableList throws NullPointerException; the overload below has the same rule.
   */
  public List<Endpoint<?>> getEndpoints(
    final EndpointTrustProtectionInfo trustProtection
  ) {
    return Collections.unmodifiableList(trustProtections.get(trustProtection));
  }

  public List<Endpoint<?>> getEndpoints(
    final ETA_AndIsProtected trustAlgorithm
  ) {
    return Collections.unmodifiableList(trustAlgorithms.get(trustAlgorithm));
  }
}
