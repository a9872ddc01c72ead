package com.lornevex.tools.console.graph.systemview.node;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.graph.systemview.utils.MatchAnalysisBlackboard;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewGraphConfiguration;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewMatchingSide;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewVisualizationSide;
import com.lornevex.tools.console.graph.systemview.viewport.EndpointPortWrapper;
import com.lornevex.tools.console.graph.yfilesutils.IFXEntityModelComponentInteractionListener;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.styles.INodeStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.swt.widgets.Control;

/**
 * Class that represents view node with containers such as groups or processes
 * for endpoints.
 * 
 *
 */
public class EndpointContainerWrapper extends ViewNodeWrapper {

	/** Defines the space between an endpoint and the next one */
	private static final double PORT_DISTANCE = 5;

	/** Defines the starting point of the ports under the label. */
	private static final double TOP_OFFSET = 20;

	/** Defines the space between the last port and the bottom */
	private static final double BOTTOM_OFFSET = 10;

	/** Defines the port height. */
	private static final double PORT_HEIGHT = 15;

	/**
	 * Map that contains for each {@link EntityModel} the associated
	 * {@link EndpointPortWrapper}.
	 */
	private final Map<EntityModel, EndpointPortWrapper> portMap = new TreeMap<EntityModel, EndpointPortWrapper>();

	/**
	 * Create a endpoint wrapper and register the event handlers.
	 * 
	 * @param entity_model      Associated entity model.
	 * @param eclipseEntity     Eclipse entity.
	 * @param graph             Associated Y graph.
	 * @param nodeStyle         Node style.
	 * @param selectionListener Selection listener.
	 * @param parent            Parent view node.
	 */
	public EndpointContainerWrapper(EntityModel entity_model, Control eclipseEntity, IGraph graph, INodeStyle nodeStyle,
			IFXEntityModelComponentInteractionListener selectionListener, ViewNodeWrapper parent) {

		super(entity_model, eclipseEntity, graph, nodeStyle, true, false, selectionListener, parent, false);
	}

	/**
	 * Add an endpoint to the visualization.
	 * 
	 * @param endpoint  Endpoint.
	 * @param topicNode Node the endpoint is connected to.
	 * @return The new or the existing endpoint port wrapper if a corresponding port
	 *         exists. Otherwise null.
	 */
	public EndpointPortWrapper addEndpoint(EntityModel endpoint, ConnectionModelWrapper topicNode) {
		// The TreeMap keeps endpoints in the order of EntityModel comparison, and that order
		// decides each port's vertical slot in reallocateEndpoints.
		EndpointPortWrapper portWrapper = this.portMap.get(endpoint);

		// If endpoint not found create and add it to the port map
		if (portWrapper == null && this.node != null) {
			// No port is created while the graph node does not exist, in which case null is
			// returned and nothing is cached.
			portWrapper = new EndpointPortWrapper(endpoint, this.control, this.graph, this, topicNode,
					this.selectionListener);
			portWrapper.createPort();

			this.portMap.put(endpoint, portWrapper);

			// -- Set the port position on the node
			this.updateNodeSize();
			this.reallocateEndpoints();
		}

		// An endpoint already present keeps its port and position, and topicNode is ignored for
		// it.
		return portWrapper;
	}

	/**
	 * Removes the port of the given endpoint from the visualization.
	 * 
	 * @param endpoint Endpoint.
	 */
	public void removeEndpoint(EntityModel endpoint) {
		// Removing shrinks the node first, then reassigns every remaining port to consecutive
		// slots so no gap stays where the removed port was.
		EndpointPortWrapper portWrapper = this.portMap.remove(endpoint);

		// -- Delete port wrapper
		if (portWrapper != null) {

			// -- Delete the Port
			portWrapper.removePort();

			// -- Update Node Size
			this.updateNodeSize();

			// -- Reallocate Positions
			this.reallocateEndpoints();
		}
		// The controller is disposed on every call, even when the endpoint had no port.
		if (controller != null)
			controller.dispose();

	}

	/**
	 * Reallocate Endpoints.
	 */
	public void reallocateEndpoints() {
		// -- Relocate each endpoint port
		int index = 0;
		for (EndpointPortWrapper port : this.portMap.values()) {
			this.setPortPosition(port, index);
			index++;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeConnectionsWithEntityModel(EntityModel removedEntity,
			Map<EntityId, EndpointPortWrapper> graphPortMap, EntityModelFilter filter) {

		// Matching entries are collected first and removed afterwards because removeEndpoint
		// changes portMap, which would break iteration over its entry set.
		List<Entry<EntityModel, EndpointPortWrapper>> entitiesToRemove = new ArrayList<Entry<EntityModel, EndpointPortWrapper>>();

		// Goes through entity ports and remove the connections if the connected entity
		// is the entity
		for (Entry<EntityModel, EndpointPortWrapper> entityPort : this.portMap.entrySet()) {
			if (entityPort.getValue().getConnectedEntity() != null) {

				if (entityPort.getValue().getConnectedEntity().equals(removedEntity)) {
					if (filter != null) {
						// With a filter, only endpoints that pass it are removed; without one
						// every endpoint connected to the removed entity goes.
						if (filter.passes(entityPort.getKey())) {
							entitiesToRemove.add(entityPort);
						}
					} else {
						entitiesToRemove.add(entityPort);
					}
				}
			}
		}

		while (!entitiesToRemove.isEmpty()) {

			this.removeEndpoint(entitiesToRemove.get(0).getKey());
			// The shared graph port map is keyed by entity id, so its entry is dropped along with
			// the local port.
			graphPortMap.remove(entitiesToRemove.get(0).getKey().getId());

			entitiesToRemove.remove(0);

		}

		// -- Check into parents
		super.removeConnectionsWithEntityModel(removedEntity, graphPortMap, filter);
	}

	/**
	 * Computes the port position on the node.
	 * 
	 * @param portWrapper Port to re-position.
	 * @param index       Ports index.
	 */
	@SuppressWarnings("nls")
	private void setPortPosition(EndpointPortWrapper portWrapper, int index) {
		// -- Set port location
		FreeNodePortLocationModel locationModel = FreeNodePortLocationModel.INSTANCE;

		// Ports sit on the right edge for left side nodes and on the left edge otherwise, pushed
		// 10 px inward, and are vertically centred in their slot; for index 2 the y offset is 20 +
		// 2*5 + 2*15 + 7.5 = 67.5.
		this.graph.setPortLocationParameter(portWrapper.getPort(), locationModel.createParameter(
				new PointD(this.nodeSide == SystemViewVisualizationSide.LEFT_SIDE_NODE ? 1 : 0, 0.0),
				new PointD(this.nodeSide == SystemViewVisualizationSide.LEFT_SIDE_NODE ? -10 : 10,
						EndpointContainerWrapper.TOP_OFFSET
								+ (index * EndpointContainerWrapper.PORT_DISTANCE + index * PORT_HEIGHT) + PORT_HEIGHT
								/ 2)));

		// -- Also update the Endpoint edges in order to adjust the x coordinate
		portWrapper.reallocateTargetPort(this.nodeSide == SystemViewVisualizationSide.LEFT_SIDE_NODE ? true : false);
	}

	/**
	 * Update the node size to match the port requirements.
	 */
	public void updateNodeSize() {
		// -- Check If the Node is still within the graph
		if (this.graph.contains(this.node)) {
			// -- Get new node size
			RectD nodeRect = new RectD(this.node.getLayout().getTopLeft().x, this.node.getLayout().getTopLeft().y,
					this.node.getLayout().getWidth(), this.getMinimumPortNodeSize());

			// -- Update Node Size
			this.graph.setNodeLayout(this.node, nodeRect);

			// -- Update the parent nodes of the current node
			INode parentNode = this.graph.getParent(this.node);
			// Each enclosing group is resized in turn up to the root so that parent containers
			// still hold the grown or shrunk node.
			while (parentNode != null) {
				this.graph.adjustGroupNodeLayout(parentNode);
				parentNode = this.graph.getParent(parentNode);
			}
		}
	}

	/** @return Node height needed to hold all ports, at least the minimum node height. */
	public double getMinimumPortNodeSize() {
		// Each port takes 5 + 15 = 20 px plus 20 px above and 10 px below; three ports need 3*20 +
		// 30 = 90 px, unless minNodeHeight is larger.
		double nodePortSize = this.portMap.size() * EndpointContainerWrapper.PORT_DISTANCE
				+ this.portMap.size() * EndpointContainerWrapper.PORT_HEIGHT + EndpointContainerWrapper.TOP_OFFSET
				+ EndpointContainerWrapper.BOTTOM_OFFSET;

		return (this.minNodeHeight > nodePortSize) ? this.minNodeHeight : nodePortSize;
	}

	@Override
	public void updateMatchAnalysis(MatchAnalysisBlackboard matchingBlackboard, SystemViewGraphConfiguration config,
			Set<DomainTopic> matchAnalysisRelevantTopics,  SystemViewMatchingSide selectedEntityMatchingSide) {

		// -- A node related to the focused entity is always active
		if (matchingBlackboard.getFocusEntity() != null
				&& (EntityModelUtils.isAncestor(matchingBlackboard.getFocusEntity(), this.model)
						|| EntityModelUtils.isAncestor(this.model, matchingBlackboard.getFocusEntity()))) {
			// A node that is an ancestor or descendant of the focused entity is always shown as
			// connected.
			this.matchAnalysisUsageState = ViewNodeUsedMatchingState.CONNECTED;
		} else {
			// -- Check the Model is relevant for the ongoing Matching
			if (matchingBlackboard.getEntityConnections() == null) {
				// With no entity connections to compare against, the node counts as connected.
				this.matchAnalysisUsageState = ViewNodeUsedMatchingState.CONNECTED;
			} else {
				this.matchAnalysisUsageState = matchingBlackboard.checkMatchingEntityConnection(this.model);
			}
		}

		// -- update Matching status
		this.setUsedForMatchAnalysis(this.matchAnalysisUsageState, matchingBlackboard.getFocusEntity());

		// -- Compute port visibility
		if (!this.portMap.isEmpty()) {

			for (Entry<EntityModel, EndpointPortWrapper> entry : this.portMap.entrySet()) {
				// Port visibility is updated after the node state so that each port is evaluated
				// with the current configuration.
				entry.getValue().updateMathchanalysis(matchingBlackboard, config.getShowMatchingEdges(),
						matchAnalysisRelevantTopics, selectedEntityMatchingSide);
			}
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeNode(ViewNodeWrapper parentWrapper, Map<EntityId, ViewNodeWrapper> connectionNodes) {

		// Port wrappers are disposed after the base class removes the node; the map entries are
		// kept.
		super.removeNode(parentWrapper, connectionNodes);

		// -- Dispose all port wrappers
		for (EndpointPortWrapper wrapper : this.portMap.values()) {
			wrapper.dispose();
		}

	}

	@Override
	public boolean mustDeleteNode(SystemViewGraphConfiguration graphConfig) {

		// -- A container without endpoint ports must be deleted
		if ((this.portMap.size() == 0)) {
			// A container with no endpoint ports is removed regardless of the configuration.
			return true;
		}
		return false;
	}
}
