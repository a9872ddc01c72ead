/*
 * Static helpers that walk the entity tree to find the data readers and data writers below an
 * entity, optionally limited to one domain topic or DDS domain. They then decide from those counts
 * whether two entities can match. getEndpointCount feeds endpointsConnectedByTopic. Both
 * endpointsConnected variants call that method after a quick check for a shared domain topic.
 */
package com.lornevex.tools.console.graph.systemview.utils;

import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.Collections;
import java.util.Set;

public class SystemViewUtils {

    public static SystemViewMatchingSide getMatchingSide(EntityModel _entity,
            Set<DomainTopic> _matchAnalysisConnectionTopics) {
        // A non-empty topic set prunes any entity connected to none of those topics, while an
        // empty set prunes nothing.
        if ((!_matchAnalysisConnectionTopics.isEmpty()) && (Collections.disjoint(_matchAnalysisConnectionTopics,
                _entity.getConnectedDomainTopics()))) {
            return SystemViewMatchingSide.NO_ENDPOINTS;
        }

        if (_entity.getKind() == EntityKind.DATA_READER) {
            return SystemViewMatchingSide.DATA_READER_ONLY;
        }
        if (_entity.getKind() == EntityKind.DATA_WRITER) {
            return SystemViewMatchingSide.DATA_WRITER_ONLY;
        }

        SystemViewMatchingSide communicationSide = SystemViewMatchingSide.NO_ENDPOINTS;
        // Children combine as follows: any BOTH, or a reader after a writer or the reverse, ends
        // in BOTH at once; otherwise the last child with endpoints decides. For children writer,
        // none, reader, the result becomes WRITER_ONLY, stays there, then becomes BOTH.
        for (EntityModel children : _entity.getChildren()) {
            SystemViewMatchingSide childValue = getMatchingSide(children, _matchAnalysisConnectionTopics);
            if (childValue == SystemViewMatchingSide.BOTH_DATAWRITER_DATAREADER
                    || (childValue == SystemViewMatchingSide.DATA_READER_ONLY
                            && communicationSide == SystemViewMatchingSide.DATA_WRITER_ONLY)
                    || (childValue == SystemViewMatchingSide.DATA_WRITER_ONLY
                            && communicationSide == SystemViewMatchingSide.DATA_READER_ONLY)) {
                communicationSide = SystemViewMatchingSide.BOTH_DATAWRITER_DATAREADER;
                break;
            }
            if (childValue != SystemViewMatchingSide.NO_ENDPOINTS) {
                communicationSide = childValue;
            }
        }
        return communicationSide;
    }

    public static int[] getEndpointCount(EntityModel root, EntityModel _connectionFilter) {
        int[] dwCount = new int[2]; // [0] is the number of Data Readers, [1] is the number of Data Writers
        getEndpointCount(root, _connectionFilter, dwCount);
        return dwCount;
    }

    private static void getEndpointCount(EntityModel _entity, EntityModel _connectionFilter, int[] _endpointCount) {
        // A DDS domain filter skips a participant, with its subtree, whose domain id differs. A
        // domain topic filter skips any entity not connected to the topic. A null filter counts
        // everything.
        if (_connectionFilter != null) {
            if (_connectionFilter.getKind().isDdsDomain()) {
                if (_entity.getKind().isDomainParticipant()) {
                    DomainParticipantModel dp = (DomainParticipantModel) _entity;
                    if (dp.getDdsDomain().getDomainId() != ((DdsDomain) _connectionFilter).getDomainId()) {
                        return;
                    }
                }
            } else if (_connectionFilter.getKind().isDomainTopic()) {
                if (!_entity.getConnectedDomainTopics().contains(_connectionFilter)) {
                    return;
                }
            }
        }
        // Readers and writers are counted as leaves, and their children are not visited.
        if (_entity.getKind() == EntityKind.DATA_READER) {
            _endpointCount[0]++;
        } else if (_entity.getKind() == EntityKind.DATA_WRITER) {
            _endpointCount[1]++;
        } else {
            for (EntityModel children : _entity.getChildren()) {
                getEndpointCount(children, _connectionFilter, _endpointCount);
            }
        }
    }

    public static boolean endpointsConnected(EntityModel node1, EntityModel node2,
            Set<DomainTopic> matchAnalysisConnTopics) {

        if (!EntityModelUtils.shareDomainTopicConnections(node1, node2)) {
            return false;
        }

        // An empty topic set always yields false.
        for (DomainTopic domainTopic : matchAnalysisConnTopics) {
            if (endpointsConnectedByTopic(node1, node2, domainTopic)) {
                return true;
            }
        }

        return false;
    }

    public static boolean endpointsConnectedByTopic(EntityModel node1, EntityModel node2, DomainTopic domainTopic) {
        int[] countLeft = getEndpointCount(node1, domainTopic);
        int[] countRight = getEndpointCount(node2, domainTopic);
        // Connected when one side has a reader and the other a writer. For example, 2 readers on
        // the left and 1 writer on the right pass, while writers on both sides fail.
        if (((countLeft[0] > 0) && (countRight[1] > 0)) || ((countLeft[1] > 0) && (countRight[0] > 0))) {
            return true;
        }
        return false;
    }

    public static boolean endpointsConnected(EntityModel node1, EntityModel node2) {

        if (!EntityModelUtils.shareDomainTopicConnections(node1, node2)) {
            return false;
        }
        // A null topic counts every endpoint under both entities.
        return endpointsConnectedByTopic(node1, node2, null);
    }

    public static boolean isConnectionEntity(EntityModel _entity) {
        // Only DDS domains and domain topics are connection entities.
        if ((!_entity.getKind().isDdsDomain()) && (!_entity.getKind().isDomainTopic())) {
            return false;
        }
        return true;
    }
}
