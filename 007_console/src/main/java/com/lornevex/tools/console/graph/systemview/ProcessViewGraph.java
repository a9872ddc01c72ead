package com.lornevex.tools.console.graph.systemview;

import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.util.EntityConnections;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.graph.systemview.node.ConnectionModelWrapper;
import com.lornevex.tools.console.graph.systemview.node.ViewNodeWrapper;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewMatchingSide;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewUtils;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewVisualizationSide;
import com.lornevex.tools.console.graph.systemview.viewport.EndpointPortWrapper;
import com.lornevex.tools.console.views.process.ProcessView;
import com.yworks.yfiles.graph.DefaultGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.VoidNodeStyle;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javafx.concurrent.Task;

/**
 * The system view specialized for the Process view. It shows the tracked
 * process, the domain topics it is connected to and the entities reached
 * through those connections. This class extends AbstractSystemOverviewGraph
 * to implement the methods specific to the visualization of a process.
 */
public class ProcessViewGraph extends AbstractSystemOverviewGraph {

    /**
     * Flag indicating whether the default value is to hide not connected
     * entities, this is the initial value of
     * {@link ProcessViewGraph#hideNotConnectedEntities}.
     */
    public static final boolean DEFAULT_HIDE_NOT_CONNECTED_ENTITIES = false;
    /** Matching side of each domain topic connected to the root entity. */
    private final Map<DomainTopic, SystemViewMatchingSide> connectionSides;
    /**
     * Entity model filter that passes non-endpoint entities and the endpoints
     * whose domain topic is currently filtered.
     */
    private final EntityModelFilter endpointProcessViewfilter;
    /**
     * Flag indicating whether not connected entities should be hidden, this
     * flag can be changed in runtime to hide or not the entities
     * that are not connected to the entity being tracked.
     */
    private boolean hideNotConnectedEntities;
    /**
     * Entity models that are known for being connected to the entity being
     * tracked.
     */
    private Set<EntityModel> connectedEntities;
    /**
     * Entity models that are known for being potentially connected to the
     * entity being tracked.
     */
    private Set<EntityModel> potentiallyConnectedEntities;
    /**
     * Property change listener container that can be disconnected when the view
     * is closed.
     */
    private ProcessConnectionEntitiesPropertyChangeListener processConnectionEntitiesPropertyChangeListener;
    /**
     * The graph's containing view, used as a reference to be able to close the
     * process graph.
     */
    private final ProcessView processView;
    /**
     * The entity connections instance that connects to this view root entity.
     */
    private final EntityConnections rootEntityConnections;

    /**
     * @param viewTrackedEntity Entity being tracked in the system views.
     * @param processView The view implied by the creation of this object.
     */
    public ProcessViewGraph(EntityModel viewTrackedEntity, ProcessView processView) {
        super(viewTrackedEntity);

        this.processView = processView;

        this.connectionSides = new HashMap<>();

        this.hideNotConnectedEntities = DEFAULT_HIDE_NOT_CONNECTED_ENTITIES;

        this.rootEntityConnections = new EntityConnections(viewTrackedEntity);
        // The listener is registered before the sets are read. The set fields are replaced on each
        // change event instead of being read here only once.
        processConnectionEntitiesPropertyChangeListener  = new ProcessConnectionEntitiesPropertyChangeListener();
        ((BoundPropertyContainer) rootEntityConnections)
                .addPropertyChangeListener(processConnectionEntitiesPropertyChangeListener);
        connectedEntities = rootEntityConnections.getConnectedEntities();
        potentiallyConnectedEntities = rootEntityConnections.getPotentiallyConnectedEntities();

        endpointProcessViewfilter = new EntityModelFilter() {
            @Override
            public boolean passes(EntityModel entityModel) {
                if(entityModel.getKind().isEndpoint()) {
                    final DomainTopic connectionTopic =
                            ((Endpoint) entityModel).getDomainTopic();
                    // Note that this passes endpoints whose topic is in the filtered set, not the
                    // ones outside it.
                    if(connectionsFilter.getFilteredEntities().contains(connectionTopic)) {
                        return true;
                    }
                    return false;
                }
                return true;
            }
        };
    }

    @Override
    protected Task<Void> initializeView() {
        return new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                graphConfiguration.setVisableKinds(EntityKind.DATA_READER, null);

                ProcessViewGraph.this.setLoadingPanelVisibility(true);
                ProcessViewGraph.this.graphConfiguration.setDefaultNodeSide(
                        SystemViewVisualizationSide.RIGHT_SIDE_NODE);
                ProcessViewGraph.this.graphConfiguration.setFocusNodeSide(
                        SystemViewVisualizationSide.LEFT_SIDE_NODE);
                ProcessViewGraph.this.graphConfiguration.forceEntityModelSide(
                        ProcessViewGraph.this.graphConfiguration.getRootEntity(),
                        ProcessViewGraph.this.graphConfiguration.getFocusNodeSide());
                ProcessViewGraph.this.addChildListener(
                        ProcessViewGraph.this.graphConfiguration.getRootEntity());
                ProcessViewGraph.this.addChildListener(EntityModelManager.INSTANCE.getSystem());

                final Set<DomainTopic> processConnectedTopics =
                        ProcessViewGraph.this.graphConfiguration.getRootEntity().
                        getConnectedDomainTopics();
                final Collection<EntityModel> entitiesToAdd = new ArrayList<>();
                // We clear the graph of nodes
                ProcessViewGraph.this.graphControl.setGraph(new DefaultGraph());
                int index = 0;
                // At most this many topics are added on the first load, and any beyond that are
                // filtered out by size. Once the first initialization has run, every topic is
                // added.
                int initialAmountOfconnectionNodes = getStartupConnectionNodes();
                for(DomainTopic connectedTopic : processConnectedTopics) {
                    if (index < initialAmountOfconnectionNodes || ProcessViewGraph.this.firstInitializationPerformed) {
                        entitiesToAdd.add(connectedTopic);
                    } else {
                        filterConnectionNodeBySize(connectedTopic);
                    }
                    // We calculate the side in which connections have to be displayed
                    final Set<DomainTopic> domainTopicSet = new TreeSet<>();
                    domainTopicSet.add(connectedTopic);
                    // The matching side is recorded for every topic, including filtered ones, so
                    // addEndpoint can compare against it later.
                    connectionSides.put(connectedTopic, SystemViewUtils.getMatchingSide(
                            ProcessViewGraph.this.graphConfiguration.getRootEntity(), domainTopicSet));
                    index++;
                }

                // Code to notify process flow of the items to be added
                updateProgressBar(0, entitiesToAdd.size());
                processNewSetOfEntityModels(entitiesToAdd, true, false);

                ProcessViewGraph.this.graphControl.setGraph(graph);
                INode focusNode = findFocusNodeInGraph();
                // The root may not have been among the added entities, for example when it has no
                // topics, so it is added explicitly so that a focus node exists.
                if(focusNode == null) {
                    processNewEntityModel(ProcessViewGraph.this.graphConfiguration.getRootEntity());
                    focusNode = findFocusNodeInGraph();
                }
                if(focusNode != null) {
                    // This climbs to the top-level node, the one whose parent has the void style,
                    // so that the whole group containing the focus node is made visible.
                    while (graph.getParent(focusNode).getStyle().
                            equals(VoidNodeStyle.INSTANCE) == false) {
                        focusNode = graph.getParent(focusNode);
                    }
                    graphConfiguration.setTargetVisibleNode(focusNode);
                }
                ProcessViewGraph.this.setLoadingPanelVisibility(false);

                return null;
            }

            @Override
            protected void succeeded() {
                super.succeeded();
                initialLoadCompleted();
            }
        };
    }

    /**
     * Clears the graph and, if the focus node is missing afterwards, adds the
     * root entity and its relevant descendants back. Then the top-level node
     * containing the focus node is set as the target visible node.
     *
     * @param connectionsToRegenerate Connections whose edges have to be
     *                                regenerated.
     */
    @Override
    public void fullGraphClear(final List<EntityModel> connectionsToRegenerate) {
        super.fullGraphClear(connectionsToRegenerate);
        // Once the graph has been cleared, we add the root entity back to
        // avoid problems in future operations
            INode focusNode = findFocusNodeInGraph();
            if(focusNode == null) {
                addEntityModelToGraph(graphConfiguration.getRootEntity());
                focusNode = findFocusNodeInGraph();
                final Collection<EntityModel> descendants =
                        EntityModelUtils.getDescendants(
                                graphConfiguration.getRootEntity());
                for (final EntityModel childEntity : descendants) {
                    if (relevantForGraphVisualization(childEntity,
                            connectionsToRegenerate)) {
                        addEntityModelToGraph(childEntity);
                    }
                }
            }
        if (focusNode != null) {
            while (graph.getParent(focusNode).getStyle().
                    equals(VoidNodeStyle.INSTANCE) == false) {
                focusNode = graph.getParent(focusNode);
            }
            graphConfiguration.setTargetVisibleNode(focusNode);
        }
        moveViewToTop();
    }

    /**
     * Tries to find the node representing the focus of the graph in any of the
     * node maps.
     *
     * @return The graph's layout node that represents the view's focus and
     * NULL if the node can't be found.
     */
    private INode findFocusNodeInGraph() {
        // The left model map is checked first, then the right one
        INode focusNode = null;
        // The root is looked up on the left first, because initializeView forces it to the focus
        // side, which is the left.
        if (leftModelMap.containsKey(graphConfiguration.getRootEntity().getId())) {
            focusNode = leftModelMap.get(graphConfiguration.getRootEntity().getId()).
                    getNode();
        } else if (rightModelMap.containsKey(graphConfiguration.getRootEntity().getId())) {
            focusNode = rightModelMap.get(graphConfiguration.getRootEntity().getId()).
                    getNode();
        }
        return focusNode;
    }

    @Override
    protected boolean relevantForGraphVisualization(final EntityModel model,
            final List<EntityModel> connectionsToBeAdded) {
        // The root is always kept, regardless of the kind or filter checks below.
        if (model.equals(graphConfiguration.getRootEntity())) {
            return true;
        }

        if (SystemViewUtils.isConnectionEntity(model)) {
            return calculateRelevantNodeForConnections(model);
        }

        if(model instanceof Host && EntityModelUtils.isAncestor(model, graphConfiguration.getRootEntity())) {
            return true;
        }

        if (!graphConfiguration.isVisibleType(model)) {
            return false;
        }

        if(!filterManager.passFilters(model)) {
            return false;
        }

        // An entity with no topics skips this check. Otherwise it is hidden only when every one of
        // its topics is filtered.
        if(!model.getConnectedDomainTopics().isEmpty() &&
                connectionsFilter.getFilteredEntities().containsAll(model.getConnectedDomainTopics())) {
            // Entities with connections whose all connections are currently filtered will not be displayed
            return false;
        }

        if (EntityModelUtils.isAncestor(graphConfiguration.getRootEntity(), model)) {
            return true;
        } else {
            // When hiding, only connected entities outside the root's subtree are relevant.
            // Otherwise an entity must be connected, or its process must be potentially connected.
            if(hideNotConnectedEntities) {
                return connectedEntities.contains(model);
            } else if(!connectedEntities.contains(model) &&
                    !potentiallyConnectedEntities.
                            contains(EntityModelUtils.getPhysicalAncestorOfType(model, ProcessModel.class))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if the connection node passed as argument is relevant for the
     * graph visualization.
     *
     * @param model The connection entity model being verified as relevant for
     *              the graph visualization.
     * @return {@code true} if the connection is relevant, otherwise
     * {@code false}.
     */
    private boolean calculateRelevantNodeForConnections(final EntityModel model) {
        // DDS domains are never shown. Topics are shown only when the root process is connected to
        // them.
        if (model.getKind().isDdsDomain()) {
            return false;
        }

        if (model.getKind().isDomainTopic()) {
            return graphConfiguration.getRootEntity().
                    getConnectedDomainTopics().contains(model);
        }
        return false;
    }

    /**
     * Add or remove entities depending if they should be displayed or not.
     */
    private void recalculateGraphContent() {
        // When hiding, entities are collected first and removed afterwards, so the port and model
        // maps are not changed while they are being iterated.
        if(hideNotConnectedEntities) {
            final List<EntityModel> entitiesToRemove = new ArrayList<>();
            for(EndpointPortWrapper portWrapper : portMap.values()) {
                if(!relevantForGraphVisualization(portWrapper.getEntityModel(),
                        Collections.<EntityModel>emptyList())) {
                    entitiesToRemove.add(portWrapper.getEntityModel());
                }
            }

            for(ViewNodeWrapper nodeWrapper : leftModelMap.values()) {
                if(!relevantForGraphVisualization(nodeWrapper.getEntityModel(),
                        Collections.<EntityModel>emptyList())) {
                    entitiesToRemove.add(nodeWrapper.getEntityModel());
                }
            }

            for(ViewNodeWrapper nodeWrapper : rightModelMap.values()) {
                if(!relevantForGraphVisualization(nodeWrapper.getEntityModel(),
                        Collections.<EntityModel>emptyList())) {
                    entitiesToRemove.add(nodeWrapper.getEntityModel());
                }
            }

            for(EntityModel model : entitiesToRemove) {
                removeEntity(model.getParent(), model);
            }
        } else {
            // In this case we have something way more challenging, we need to add everything that should be visible,
            // we do so by taking the known connections and see if there's anything displayed through them not in the
            // graph.
            final Set<EntityModel> entitiesToAdd = new TreeSet<>();
            final List<EntityModel> modelsToCheck = new ArrayList<>();
            final List<EntityModel> processedEntities = new ArrayList<>();
            // This walks outward from the root's topics in breadth-first order. Topics lead to
            // their endpoints, endpoints lead to their process, and hosts lead to their
            // descendants. Processed entities are recorded, so each model is expanded at most
            // once.
            modelsToCheck.addAll(graphConfiguration.getRootEntity().getConnectedDomainTopics());

            while(!modelsToCheck.isEmpty()) {
                final EntityModel checkModel = modelsToCheck.get(0);
                modelsToCheck.remove(0);
                if(!processedEntities.contains(checkModel)) {
                    if(shouldEntityBeVisible(checkModel)) {
                        if (checkModel.getKind().isHost()) {
                            modelsToCheck.addAll(EntityModelUtils.getDescendants(checkModel));
                        } else if (checkModel.getKind().isDomainTopic()) {
                            modelsToCheck.addAll(checkModel.getChildren());
                        } else if (checkModel.getKind().isProcessOrServiceProcess()) {
                            // Only relevant processes contribute entities, and they contribute all
                            // their descendants. These are collected in a TreeSet, so each entity
                            // is requested once.
                            if (relevantForGraphVisualization(checkModel, Collections.<EntityModel>emptyList())) {
                                entitiesToAdd.addAll(EntityModelUtils.getDescendants(checkModel));
                            }
                        } else {
                            final ProcessModel processAncestor = EntityModelUtils.getProcessModelAncestor(checkModel);
                            if (processAncestor != null) {
                                modelsToCheck.add(processAncestor);
                            }
                        }
                    }
                    processedEntities.add(checkModel);
                }
            }

            for(EntityModel model : entitiesToAdd) {
                requestCreateChild(model.getParent(), model);
            }
        }
    }

    @Override
    protected boolean shouldEntityBeVisible(final EntityModel entity) {
        // The root and every ancestor of it, such as its host, are always visible.
        if (entity == graphConfiguration.getRootEntity() ||
                EntityModelUtils.isAncestor(entity, graphConfiguration.getRootEntity())) {
            return true;
        }

        if (entity.getKind().isDomainTopic()) {
            return !connectionsFilter.getFilteredEntities().contains(entity);
        }

        if (entity.getKind().isDdsDomain()) {
            return false;
        }

        final Set<DomainTopic> connectionTopics = entity.getConnectedDomainTopics();

        // Descendants of the root entity are visible

        if (EntityModelUtils.isAncestor(graphConfiguration.getRootEntity(), entity)) {
            // When hiding, a descendant of the root stays visible only if at least one of its
            // topics is unfiltered. A descendant with no topics falls through to the checks below.
            if(hideNotConnectedEntities) {
                // In this case, if there are connected entities the process is not hidden
                for(DomainTopic connectedTopic : connectionTopics) {
                    if (!connectionsFilter.getFilteredEntities().contains(connectedTopic)) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        } else {
            // Other entities are visible if any of their connections is displayed
            for(DomainTopic connectedTopic : connectionTopics) {
                // Entities outside the root's subtree are visible as soon as any of their topics
                // already has a connection node in the graph.
                if (connectionModelMap.containsKey(connectedTopic.getId())) {
                    return true;
                }
            }
        }

        // We check if it is a descendant of an ancestor
        final ProcessModel process = EntityModelUtils.getProcessModelAncestor(entity);
        // A non-root entity whose process is already drawn is shown only while unconnected
        // entities are visible.
        if (process != null && !EntityModelUtils.isAncestor(graphConfiguration.getRootEntity(), entity)) {
            if (entityModelAlreadyCreatedInGraph(process)) {
                return !hideNotConnectedEntities;
            }
        }

        if (entity.getKind().isEndpoint()) {
            return !hideNotConnectedEntities;
        }

        return false;
    }

    @Override
    protected void removeEndpoint(final EntityModel endpoint) {
        final Set<EntityModel> processedEntities = new TreeSet<>();
        removeEndpoint(endpoint, processedEntities);
    }

    /**
     * Removes the graph representation of the endpoint entity model received as
     * argument.
     *
     * @param endpoint Entity model of the endpoint being removed.
     */
    private void removeEndpoint(final EntityModel endpoint,
            final Set<EntityModel> processedEntities) {
        // The recursion below can reach the same endpoint again through its parent process. The
        // shared set stops it from removing an endpoint twice or recursing without end.
        if(processedEntities.contains(endpoint)) {
            return;
        }
        processedEntities.add(endpoint);

        final EndpointPortWrapper portWrapper = portMap.get(endpoint.getId());
        DomainTopic connectedEntity = null;
        if(portWrapper != null) {
            connectedEntity =
                    (DomainTopic) portWrapper.getConnectedEntity();
            // The method update process view graph visibility has to be
            // called before actually removing the entity
            if(EntityModelUtils.isAncestor(graphConfiguration.getRootEntity(), endpoint) &&
                    connectedEntity != null) {
                changeGraphDomainTopicConnection(connectedEntity);
                final ConnectionModelWrapper connection =
                        findConnectionModel(connectedEntity);
                if(connection != null) {
                    updateProcessViewGraphVisibility(connectedEntity,
                            connection, endpoint);
                }
            }
        }

        super.removeEndpoint(endpoint);

        if(EntityModelUtils.isAncestor(graphConfiguration.getRootEntity(), endpoint) == false) {
            final ProcessModel parentProcess =
                    (ProcessModel) EntityModelUtils.getPhysicalAncestorOfType(
                            endpoint, ProcessModel.class);
            // Only processes outside the root's subtree are handled here. Once such a process is
            // no longer relevant, all its endpoints are removed and then the process node itself.
            if(parentProcess != null &&
                    relevantForGraphVisualization(parentProcess, Collections.<EntityModel>emptyList()) == false) {
                List<EntityModel> childEntities =
                        EntityModelUtils.getFilteredDescendantList(parentProcess,
                                new EntityModelFilter() {
                                    @Override
                                    public boolean passes(final EntityModel entityModel) {
                                        return entityModel.getKind().isEndpoint();
                                    }});
                for(EntityModel child : childEntities) {
                    removeEndpoint(child, processedEntities);
                }
                // The process may already have been handled by a nested call that reached it
                // through one of its endpoints. The check avoids removing its view node twice.
                if(processedEntities.contains(parentProcess) == false) {
                    removeViewNode(parentProcess, true);
                }
                processedEntities.add(parentProcess);
            }
        }

        // The connection node is removed only when the root process itself is not connected to
        // that topic. The root's own topics always keep their node.
        if (connectedEntity != null && connectionModelMap.containsKey(connectedEntity.getId()) &&
                graphConfiguration.getRootEntity().getConnectedDomainTopics().
                        contains(connectedEntity) == false) {
            removeConnectionNode(connectedEntity);
        } else if(entityModelNotInSystem(((Endpoint) endpoint).getDomainTopic())) {
            final DomainTopic topic =
                    ((Endpoint) endpoint).getDomainTopic();
            // I need to change the visibility option for filter list just
            // in case this connection comes back
            notifyConnectionRemoved(topic);
            // This loops until the topic is gone, so every entry for it is removed from the filter
            // even if it was added more than once. A topic that comes back later then starts
            // unfiltered.
            while(connectionsFilter.getFilteredEntities().contains(topic)) {
                connectionsFilter.removeFilteredEntity(topic);
            }
        }
    }

    /**
     * Checks if the entityModel is currently present in the system.
     *
     * @param entityModel Entity model to be searched in the system.
     * @return Value that's {@code true} if the entity is not in the system
     * otherwise returns {@code false}
     */
    protected boolean entityModelNotInSystem(final EntityModel entityModel) {
        return EntityModelUtils.getDescendants(
                EntityModelManager.getInstance().getSystem()).
                contains(entityModel) == false;
    }

    @Override
    protected void addEndpoint(final EntityModel entityModel, final ConnectionModelWrapper connectionNode,
                               final SystemViewVisualizationSide nodeSide) {
        // Adding is idempotent: an endpoint already in the graph is left as it is.
        if(entityModelAlreadyCreatedInGraph(entityModel)) {
            return;
        }

        if (entityModel.getKind().isEndpoint() &&
                EntityModelUtils.isAncestor(graphConfiguration.getRootEntity(), entityModel)) {
            final DomainTopic connectedTopic = ((Endpoint) entityModel).getDomainTopic();
            final SystemViewMatchingSide connectionSide = connectionSides.get(connectedTopic);

            boolean updateGraphEndpoints = false;
            // The other side of this topic is re-evaluated only when an endpoint of the opposite
            // kind to the recorded matching side appears. For example, a writer is added where the
            // side was DATA_READER_ONLY. That is when the matching side can change. A topic with
            // no recorded side skips this step.
            if (connectionSide!=null && (connectionSide.equals(SystemViewMatchingSide.DATA_READER_ONLY) && entityModel instanceof DataWriterModel
                    || connectionSide.equals(SystemViewMatchingSide.DATA_WRITER_ONLY) && entityModel instanceof DataReaderModel)) {
                updateGraphEndpoints = true;
            }
            if (updateGraphEndpoints) {
                updateProcessViewGraphVisibility(connectedTopic, connectionNode, entityModel);
            }
            // We ensure that connection information is updated before addition of the endpoint
            changeGraphDomainTopicConnection(connectedTopic);
        }

        SystemViewVisualizationSide visualizationSide = nodeSide;
        // NO_DEFAULT_SIDE means the caller left the choice open. Endpoints of the root go to the
        // focus side, which initializeView sets to the left, and all other endpoints go to the
        // default side, which it sets to the right.
        if (nodeSide.equals(SystemViewVisualizationSide.NO_DEFAULT_SIDE)) {
            if(EntityModelUtils.isAncestor(graphConfiguration.getRootEntity(), entityModel)) {
                visualizationSide = graphConfiguration.getFocusNodeSide();
            } else {
                visualizationSide = graphConfiguration.getDefaultNodeSide();
            }
        }
        super.addEndpoint(entityModel, connectionNode, visualizationSide);
    }

    @Override
    protected boolean requestViewClose() {
        processView.closeProcessGraph();
        return true;
    }

    /**
     * Disconnects listeners and other linked components to this view.
     */
    @Override
    protected void closeGraphView() {
        // The listener is removed so that this closed view no longer reacts to connection changes
        // of the root entity.
        super.closeGraphView();
        ((BoundPropertyContainer) rootEntityConnections)
                .removePropertyChangeListener(processConnectionEntitiesPropertyChangeListener);
    }

    @Override
    protected ConnectionModelWrapper findOrCreateConnectionNode(final EntityModel entity) {
        final ConnectionModelWrapper connection = super.findOrCreateConnectionNode(entity);
        // A newly created or found connection node gets edges from every existing port whose
        // endpoint belongs to that topic. This reconnects ports that were added before the node
        // existed.
        for (EndpointPortWrapper port : portMap.values()) {
            if (((Endpoint) port.getEntityModel()).getDomainTopic().
                    equals(entity)) {
                port.createEdgeForConnection(connection);
            }
        }
        return connection;
    }

    @Override
    protected void removeConnectionConnectedEndpoints(final EntityModel model) {
        if(model.getKind().isDomainTopic()) {
            for(final EntityModel childModel : model.getChildren()) {
                // When unconnected entities are visible, only the root's own endpoints are removed
                // with the connection. Endpoints of other processes stay in the graph.
                if(hideNotConnectedEntities ||
                        EntityModelUtils.isAncestor(graphConfiguration.getRootEntity(), childModel)) {
                    removeEndpoint(childModel);
                }
            }
        }
    }

    @Override
    protected void hideConnectionNode(final EntityModel connectionModel,
            final EntityModelFilter filter) {
        // When unconnected entities are visible, the process view filter replaces the given one.
        // It keeps every non-endpoint and only those endpoints whose topic is filtered.
        if(hideNotConnectedEntities) {
            super.hideConnectionNode(connectionModel, filter);
        } else {
            // Not connected entities are displayed, so the process view
            // endpoint filter is used instead of the given one
            super.hideConnectionNode(connectionModel, endpointProcessViewfilter);
        }
    }

    /**
     * Recalculates the matching side stored for the given connection with
     * respect to the root entity.
     *
     * @param connectedTopic Connection whose information needs being updated in
     *                       display.
     */
    private void changeGraphDomainTopicConnection(DomainTopic connectedTopic) {
        final Set<DomainTopic> domainTopicSet = new TreeSet<>();
        domainTopicSet.add(connectedTopic);
        connectionSides.put(connectedTopic, SystemViewUtils.getMatchingSide(
                graphConfiguration.getRootEntity(), domainTopicSet));
    }

    @Override
    protected void removeViewNode(final EntityModel model, boolean skipCheck) {
        // While unconnected entities are shown, a node that is still relevant is kept. Note that
        // this passes null rather than an empty list for the connections argument.
        if(!hideNotConnectedEntities && relevantForGraphVisualization(model, null)) {
            return;
        }
        super.removeViewNode(model, skipCheck);
    }

    /**
     * Adds or removes the other endpoints of the given connection depending on
     * whether they should currently be displayed.
     *
     * @param connectedTopic Connection model whose connected entities are known
     *                       and will be used to update the graph visualization.
     * @param connection     Connection node used when adding endpoints.
     * @param model          The entity model being removed or added to the graph.
     *                       It is skipped when checking the connection's
     *                       endpoints.
     */
    private void updateProcessViewGraphVisibility(final DomainTopic connectedTopic,
            final ConnectionModelWrapper connection, final EntityModel model) {
        for (final EntityModel child : connectedTopic.getChildren()) {
            // The model being added or removed is skipped, so the caller alone decides its fate.
            // Every other endpoint is added or removed so that the graph agrees with both
            // shouldEntityBeVisible and relevantForGraphVisualization.
            if (child.getKind().isEndpoint() && !child.equals(model)) {
                if (entityModelAlreadyCreatedInGraph(child) &&
                        (!shouldEntityBeVisible(child) ||
                                !relevantForGraphVisualization(child,
                                        Collections.<EntityModel>emptyList()))) {
                    removeEndpoint(child);
                } else if(!entityModelAlreadyCreatedInGraph(child) &&
                        shouldEntityBeVisible(child) &&
	                    relevantForGraphVisualization(child, Collections.<EntityModel>emptyList())) {
                    addEndpoint(child, connection, SystemViewVisualizationSide.NO_DEFAULT_SIDE);
                }
            }
        }
    }

    /**
     * Sets whether the not connected entitied should be hidden or not.
     *
     * @param hideNotConnectedEntities Value for the hide not connected entities
     *                                      flag. If {@code true}, not connected
     *                                      entities will be hidden, if {@code false}
     *                                      not connected entities will be displayed
     */
    public void setHideUnconnectedEndpoints(boolean hideNotConnectedEntities) {
        this.hideNotConnectedEntities = hideNotConnectedEntities;

        // Changing the flag immediately adds or removes entities to match the new setting.
        recalculateGraphContent();
    }

    /**
     * Property change listener to be added to {@link EntityConnections} for
     * keeping with the root entity of this view and update the behavior of
     * the graph when the child entities being added may dictate visibility
     * changes.
     */
    private class ProcessConnectionEntitiesPropertyChangeListener implements PropertyChangeListener {
        @Override
        @SuppressWarnings("unchecked")
        public void propertyChange(final PropertyChangeEvent evt) {
            // Both cached sets are refreshed before anything else, because
            // relevantForGraphVisualization below reads them to decide which removed entities may
            // stay in the graph.
            connectedEntities = rootEntityConnections.getConnectedEntities();
            potentiallyConnectedEntities =
                    rootEntityConnections.getPotentiallyConnectedEntities();
            final Set<EntityModel> oldValues = new TreeSet<>(
                    (Set<EntityModel>) evt.getOldValue());
            final Set<EntityModel> newValues = new TreeSet<>(
                    (Set<EntityModel>) evt.getNewValue());
            // The diff runs against the raw old and new sets, not the TreeSet copies, so removing
            // from newValues before oldValues is computed does not affect oldValues. newValues
            // ends up holding only the added entities and oldValues only the removed ones.
            newValues.removeAll((Set<EntityModel>) evt.getOldValue());
            oldValues.removeAll((Set<EntityModel>) evt.getNewValue());

            for(final EntityModel model : newValues) {
                // An entity is requested only when it is in neither side map, so a model that is
                // already drawn on either side is not created twice.
                if(!leftModelMap.containsKey(model.getId()) &&
                        !rightModelMap.containsKey(model.getId())) {
                    requestCreateChild(model.getParent(), model);
                }
            }
            for(final EntityModel model : oldValues) {
                // A model that left the connected set is removed only if it is no longer relevant.
                // It can stay when it is a descendant of the root, or when it is still shown
                // because unconnected entities are visible.
                if(relevantForGraphVisualization(model,
                        Collections.<EntityModel>emptyList()) == false) {
                    removeEntity(model.getParent(), model);
                }
            }
        }
    }
}
