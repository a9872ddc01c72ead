package com.lornevex.tools.console.graph.systemview;

import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.graph.systemview.node.ConnectionModelWrapper;
import com.lornevex.tools.console.graph.systemview.node.ViewNodeWrapper;
import com.lornevex.tools.console.views.DdsDomainView;
import com.yworks.yfiles.graph.DefaultGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.concurrent.Task;

/**
 * Graph that represents a detailed view of a single domain.
 *
 */
public class DomainViewGraph extends AbstractSystemOverviewGraph {

    /** View that shows this view. */
    private DdsDomainView domainView;

    /**
     * Creates new domain view graph.
     *
     * @param viewTrackedEntity Entity the view is tracking.
     */
    public DomainViewGraph(EntityModel viewTrackedEntity, DdsDomainView domainView) {
        super(viewTrackedEntity);
        this.domainView = domainView;
    }

    @Override
    protected void initializeToolbar() {
        super.initializeToolbar();
        addGraphBalanceButton();
    }

    @Override
    protected Task<Void> initializeView() {
        Task<Void> initializeTask = new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                int progressBarCount = 0;

                graphConfiguration.setVisableKinds(EntityKind.DOMAIN_PARTICIPANT, null);
                setLoadingPanelVisibility(true);

                // Add Domain specific content
                {
                    // Everything domain-specific runs only when the root is a DDS domain;
                    // otherwise the task only adds the system listener, rebalances and finishes.
                    if (graphConfiguration.getRootEntity().getKind().isDdsDomain()) {
                        addChildListener(graphConfiguration.getRootEntity());

                        ArrayList<EntityModel> connectionEntities = new ArrayList<>();
                        Collection<EntityModel> childDomainParticipants = new ArrayList<>();
                        for (EntityModel entityModel : graphConfiguration.getRootEntity().getChildren()) {
                            if (entityModel.getKind().isDomainTopic()) {
                                connectionEntities.add(entityModel);
                            }
                            if (entityModel.getKind().isDomainParticipant()) {
                                childDomainParticipants.add(entityModel);
                            }
                        }
                        // Topics are ordered by case-insensitive name, so the startup limit always
                        // keeps the alphabetically first ones; for example, with a limit of 10 and
                        // 25 topics, indices 10 to 24 are filtered.
                        Collections.sort(connectionEntities, (left, right) ->
                                left.getName().compareToIgnoreCase(right.getName()));

                        int startupNodes = getStartupConnectionNodes();

                        // On first load, filter out the connection nodes beyond the startup limit
                        if (!firstInitializationPerformed) {
                            if (connectionEntities.size() > startupNodes) {
                                for (int i = startupNodes; i < connectionEntities.size(); i++) {
                                    filterConnectionNodeBySize(connectionEntities.get(i));
                                }
                            }
                        }

                        // An empty DefaultGraph is shown while nodes are added to the real graph,
                        // which is put back only after the participants are processed.
                        graphControl.setGraph(new DefaultGraph());

                        // The progress total is the startup limit plus the participant count, even
                        // when there are fewer topics than the limit, so the bar may stop short of
                        // full.
                        updateProgressBar(progressBarCount, startupNodes + childDomainParticipants.size());

                        // Both bounds are needed: the startup limit can be larger than the number
                        // of topics found.
                        for (int i = 0; i < startupNodes && i < connectionEntities.size(); i++) {
                            if (!entityModelAlreadyCreatedInGraph(connectionEntities.get(i))) {
                                processNewEntityModel(connectionEntities.get(i));
                                progressBarCount ++;
                                updateProgressBar(progressBarCount, startupNodes + childDomainParticipants.size());
                            }
                        }

                        processNewSetOfEntityModels(childDomainParticipants, true, false);

                        // If the updater was disposed while nodes were being built, the task stops
                        // here and the real graph is never put back on the control.
                        if (graphUpdater.isDisposed()) {
                            return null;
                        }
                        graphControl.setGraph(graph);
                    } // if kind isDdsDomain
                } // Add Domain specific content

                addChildListener(EntityModelManager.INSTANCE.getSystem());

                rebalanceGraph(false);

                setLoadingPanelVisibility(false);

                // This is set only after a full run; an early return above leaves it false, so the
                // next load filters again.
                firstInitializationPerformed = true;
                return null;
            } // Call
            @Override
            protected void succeeded() {
                super.succeeded();
                initialLoadCompleted();
            }
        };

        return initializeTask;
    }

    /**
     * Rebuilds the graph nodes of the domain participants of the root domain.
     */
    public void regenerateDomainParticipants() {
        Collection<EntityModel> childDomainParticipants = new ArrayList<>();
        for (EntityModel entityModel : graphConfiguration.getRootEntity().getChildren()) {
            if (entityModel.getKind().isDomainParticipant()) {
                childDomainParticipants.add(entityModel);
            }
        }

        graphControl.setGraph(new DefaultGraph());

        processNewSetOfEntityModels(childDomainParticipants, true, false);

        graphControl.setGraph(graph);
    }

    @Override
    public void fullGraphClear(List<EntityModel> connectionsToRegenerate) {
        super.fullGraphClear(connectionsToRegenerate);

        // The base clear is followed by rebuilding participants, since the base class knows
        // nothing of this view's participant rule.
        regenerateDomainParticipants();
    }

    @Override
    protected void processNewEntityModel(EntityModel model) {
        super.processNewEntityModel(model);

        // Only endpoint changes can change which topics a participant touches, so only they
        // trigger the participant visibility check.
        if (model.getKind().isEndpoint()) {
            EntityModel ancestor = EntityModelUtils.getPhysicalAncestorOfType(model, DomainParticipantModel.class);
            recalculateEntityModelVisibility((DomainParticipantModel)ancestor);
        }
    }

    @Override
    protected void removeEndpoint(EntityModel endpoint) {
        super.removeEndpoint(endpoint);

        EntityModel ancestor = EntityModelUtils.getPhysicalAncestorOfType(endpoint, DomainParticipantModel.class);
        recalculateEntityModelVisibility((DomainParticipantModel)ancestor);
    }

    /**
     * Check to see if a domain participant needs to be show or hidden depending on if an endpoint was created or destroyed.
     *
     * @param participant to potentially remove.
     */
    private void recalculateEntityModelVisibility(DomainParticipantModel participant) {
        // Should only get called for a domain participants but just in case check.
        if (participant == null) {
            return;
        }

        Set<DomainTopic> topics = new HashSet<>(participant.getConnectedDomainTopics());

        boolean participantVisibility;
        if (participant.getPresence().getState().equals(PresenceState.NOT_PRESENT)) {
            participantVisibility = false;
        } else {
            if (topics.isEmpty()) {
                participantVisibility = true;
            } else {
                if (connectionsFilter.getFilteredEntities().containsAll(topics)) {
                    participantVisibility = false;
                } else {
                    participantVisibility = true;
                }
            }
        }

        // A node is added or removed only when its current state differs from the computed one, so
        // repeated calls do nothing more.
        if (entityModelAlreadyCreatedInGraph(participant) && !participantVisibility) {
            removeViewNode(participant, true);
        } else if (!entityModelAlreadyCreatedInGraph(participant) && participantVisibility) {
            processNewEntityModel(participant);
        }
    }

    @Override
    protected void hideConnectionNode(EntityModel connectionModel, EntityModelFilter filter) {
        ConnectionModelWrapper connectionNode  = findConnectionModel(connectionModel);
        if (connectionNode == null) {
            return;
        }

        // Connections to the topic are cut first, so the visibility check below sees the
        // participant without it.
        List<EntityModel> entitiesToRemove = new ArrayList<>();
        List<ViewNodeWrapper> connectedNodes =  connectionNode.getConnectedViewNodes();
        for (ViewNodeWrapper wrapper : connectedNodes) {
            wrapper.removeConnectionsWithEntityModel(connectionModel, portMap, null);

            // If there is no more topic on the DomainParticipant after we disconnect then lets hide
            if (wrapper.getEntityModel().getKind().isDomainParticipant() && !shouldEntityBeVisible(wrapper.getEntityModel())) {
                entitiesToRemove.add(wrapper.getEntityModel());
            }
        }

        // We can't remove a EntityModel when iterating through the connected EntityModels because it
        // break the iterator
        for (EntityModel model : entitiesToRemove) {
            removeViewNode(model, true);
        }

        // The map entry is removed before the connection node is removed, because the node removal
        // is given connectionModelMap.
        connectionModelMap.remove(connectionModel.getId());
        removeConnectionConnectedEndpoints(connectionModel);

        connectionsGroupContainer.removeNode(connectionNode);
        connectionNode.removeNode(null, connectionModelMap);

        // The topic's label node is separate from its connection node and must be removed from the
        // graph and from its map.
        graph.remove(topicLabelNodeMap.get(connectionNode.getEntityModel().getId()));
        topicLabelNodeMap.remove(connectionNode.getEntityModel().getId());


    }

    @Override
    protected boolean relevantForGraphVisualization(EntityModel entity, List<EntityModel> connectionsToBeAdded) {
        // In a domain view we do not want to include Domains
        if (entity.getKind().isDdsDomain()) {
            return false;
        }

        // Check if the model is children of this domain
        return EntityModelUtils.getConnectedDdsDomains(entity).contains(graphConfiguration.getRootEntity());
    }

    @Override
    protected boolean shouldEntityBeVisible(EntityModel entity) {
        // Handle the case for the DomainView filters

        // Lets make sure a new domain is not visible on the graphs
        if (entity.getKind().isDdsDomain()) {
            return false;
        }

        // If it is a topic then we need to see if it has been filtered
        if (entity.getKind().isDomainTopic()) {
            // A topic is visible unless the connections filter holds it.
            return !connectionsFilter.getFilteredEntities().contains(entity);
        }

        // A domain participant is hidden when all of its topics are filtered
        if (entity.getKind().isDomainParticipant()) {
            // The check compares sizes after retainAll: if no topic was dropped, every connected
            // topic is filtered and the participant is hidden.
            Set<DomainTopic> connectedTopics = new HashSet<>(entity.getConnectedDomainTopics());

            if (!connectedTopics.isEmpty()) {
                int topicSize = connectedTopics.size();
                connectedTopics.retainAll(connectionsFilter.getFilteredEntities());
                if (topicSize == connectedTopics.size()) {
                    return false;
                }
            }
            // A participant with unfiltered or no topics is still shown only when it belongs to
            // this view's domain.
            return EntityModelUtils.getConnectedDdsDomains(entity).contains(graphConfiguration.getRootEntity());
        }

        // Other visible kinds are shown only if connected to a topic present in the graph
        if (graphConfiguration.isVisibleType(entity)) {
            Set<DomainTopic> connectedTopics = new HashSet<>(entity.getConnectedDomainTopics());

            for (DomainTopic conn : connectedTopics) {
                if (connectionModelMap.containsKey(conn.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean requestViewClose() {
        // Closing the graph closes the whole domain view, and the request is always granted.
        domainView.closeDdsDomainView();
        return true;
    }
}
