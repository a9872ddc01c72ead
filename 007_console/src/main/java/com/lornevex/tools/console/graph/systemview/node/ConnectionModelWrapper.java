package com.lornevex.tools.console.graph.systemview.node;

import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.systemview.connectionlabel.ConnectionLabelWrapper;
import com.lornevex.tools.console.graph.systemview.utils.MatchAnalysisBlackboard;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewGraphConfiguration;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewMatchingSide;
import com.lornevex.tools.console.graph.systemview.viewport.EndpointPortWrapper;
import com.lornevex.tools.console.graph.yfilesutils.IFXEntityModelComponentInteractionListener;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.styles.INodeStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.widgets.Control;

/**
 * Class that represents a {@link EntityModel} visualized in the graph.
 * 
 *
 */
public class ConnectionModelWrapper extends ViewNodeWrapper {

	/**
	 * Hash map that contains for each remote endpoint a dedicated port that is
	 * used to connect the edge to the visual representation of this node.
	 */
	protected HashMap<EntityModel, IPort> portMap = new HashMap<EntityModel, IPort>();

	/**
	 * Reference to the label representing the topic visual representation.
	 */
	protected ConnectionLabelWrapper connectionLabel;

	/**
	 * List of view nodes connected to this node.
	 */
	protected List<ViewNodeWrapper> connectedEntities = new ArrayList<ViewNodeWrapper>();

	/**
	 * Create a Wrapper for the given entity model.
	 * 
	 * @param domainTopic       Entity model.
	 * @param eclipseEntity     Associated control.
	 * @param graph             Associated graph.
	 * @param nodeStyle         Style of the node.
	 * @param showIcon          When TRUE, the entity icon is shown.
	 * @param contentCentered   When TRUE, the node content is centered.
	 * @param selectionListener Selection listener.
	 */
	public ConnectionModelWrapper(EntityModel domainTopic, Control eclipseEntity, IGraph graph, INodeStyle nodeStyle,
			boolean showIcon, boolean contentCentered, IFXEntityModelComponentInteractionListener selectionListener) {
		super(domainTopic, eclipseEntity, graph, nodeStyle, showIcon, contentCentered, selectionListener, null, false);
	}

	/**
	 * Returns the port used to connect the given remote endpoint, creating it if
	 * needed.
	 * 
	 * @param remoteEndpoint Remote endpoint.
	 * @return Port for the remote endpoint.
	 */
	public IPort getPort(EntityModel remoteEndpoint) {

		// If the Remote Endpoint is no longer in the graph remove it
		if (this.portMap.containsKey(remoteEndpoint) && !this.graph.contains(this.portMap.get(remoteEndpoint))) {
			// A port can be dropped from the graph by other code while still cached here, so a
			// stale entry is evicted before the lookup and a fresh port is created below.
			this.portMap.remove(remoteEndpoint);
		}

		// Try to check if a port already exists for the selected entity
		if (!this.portMap.containsKey(remoteEndpoint)) {
			// createConnectionPort returns null while the node is not yet created, and that null
			// is cached; later calls then return null until the entry is removed.
			this.portMap.put(remoteEndpoint, this.createConnectionPort());
		}

		// The same remote endpoint always gets the same port while it stays in the graph, so
		// repeated edges to one endpoint share a port.
		return this.portMap.get(remoteEndpoint);
	}

	/**
	 * Create a new port who's location is dependent on the topic node.
	 */
	private IPort createConnectionPort() {
		// -- Validate that the given node is a valid node
		if (this.node == null)
			return null;

		// -- Create the new port based on the given node
		return this.graph.addPort(this.node, this.node.getLayout().getCenter());
	}

	/**
	 * @param connectionLabel Label wrapper of this node.
	 */
	public void setConnectionLabel(ConnectionLabelWrapper connectionLabel) {
		this.connectionLabel = connectionLabel;
	}

	/**
	 * @return Label wrapper of this node.
	 */
	public ConnectionLabelWrapper getLabelWrapper() {
		return this.connectionLabel;
	}

	/**
	 * Removes the port associated with the entity model of the given port wrapper.
	 * 
	 * @param portWrapper Endpoint port wrapper.
	 */
	public void removeConnectionPort(EndpointPortWrapper portWrapper) {
		// Ports are keyed by the wrapper's entity model, so an unknown or already removed endpoint
		// is ignored.
		if (this.portMap.containsKey(portWrapper.getEntityModel())) {
			// -- Remove the port from the model
			this.graph.remove(this.portMap.get(portWrapper.getEntityModel()));
			this.portMap.remove(portWrapper.getEntityModel());
		}
	}

	/**
	 * @return Label text, prefixed with the domain id for domain topics.
	 */
	public String getLabelText() {
		if (this.model.getKind().isDomainTopic()) {
			// Domain topics are shown as "domainId:name", for example domain 3 and topic "Square"
			// give "3:Square", so equal topic names in different domains can be told apart.
			return ((DomainTopic) this.model).getDdsDomain().getDomainId() + ":" + this.model.getName();
		}
		return this.model.getName();
	}

	/**
	 * Removes the ports of the removed publishers and subscribers.
	 * 
	 * @param removedModel Removed entity model.
	 */
	public void viewNodeRemoved(EntityModel removedModel) {

		// Only publisher and subscriber keys own ports here; any other removed model is searched
		// through its children, so removing a participant clears the ports of all endpoints under
		// it.
		if (removedModel.getKind().isPublisher() || removedModel.getKind().isSubscriber()) {
			if (this.portMap.containsKey(removedModel)) {
				// The port may already be gone from the graph, so it is removed only if still
				// present, but the map entry is always dropped.
				if (this.graph.contains(this.portMap.get(removedModel))) {
					// -- Remove the port from the model
					this.graph.remove(this.portMap.get(removedModel));
				}
				this.portMap.remove(removedModel);
			}
		} else {
			// -- call recursively
			for (EntityModel child : removedModel.getChildren()) {
				this.viewNodeRemoved(child);
			}
		}
	}

	public void notifyNodeLabelSelection() {
		controller.forceExternalSelection();
	}

	public void notifyNodeLabelHighlight() {
		controller.forceExternalHighlight();
	}

	public void addConnectedNode(ViewNodeWrapper connectedNode) {
		if (!this.connectedEntities.contains(connectedNode))
			this.connectedEntities.add(connectedNode);
	}

	/**
	 * Removes the specified wrapper from the connected entities.
	 * 
	 * @param connectedNode View node to disconnect from the topic.
	 */
	public void removeConnectedNode(ViewNodeWrapper connectedNode) {
		this.connectedEntities.remove(connectedNode);
	}

	/** @return Connected entities. */
	public List<ViewNodeWrapper> getConnectedViewNodes() {
		return new ArrayList<ViewNodeWrapper>(this.connectedEntities);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeNode(ViewNodeWrapper parentWrapper, Map<EntityId, ViewNodeWrapper> connectionNodes) {
		// -- Delete all Ports
		for (IPort port : this.portMap.values()) {
			if (this.graph.contains(port)) {
				this.graph.remove(port);
			}
		}
		// Ports are removed before the base class removes the node, and the map is cleared so a
		// later getPort cannot return a port of the deleted node.
		this.portMap.clear();
		super.removeNode(parentWrapper, connectionNodes);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void notifySelection(boolean selected) {
		super.notifySelection(selected);
		if (this.connectionLabel != null) {
			this.connectionLabel.setLabelSelectedStyle(selected);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void notifyHighlight(boolean highlighted) {
		super.notifyHighlight(highlighted);
		if (this.connectionLabel != null) {
			this.connectionLabel.setLabelHighlightedStyle(highlighted);
		}
	}

	@Override
	public void updateMatchAnalysis(MatchAnalysisBlackboard matchingBlackboard, SystemViewGraphConfiguration config,
			Set<DomainTopic> matchAnalysisRelevantTopics, SystemViewMatchingSide selectedEntityMatchingSide) {

		// -- Check the Model is relevant for the ongoing Matching
		this.matchAnalysisUsageState = ViewNodeUsedMatchingState.CONNECTED;

		// With no focus entity, or when this node is the focus, the node stays connected.
		if (matchingBlackboard.getFocusEntity() == null || matchingBlackboard.getFocusEntity() == this.model) {

			this.matchAnalysisUsageState = ViewNodeUsedMatchingState.CONNECTED;
		} else if (matchingBlackboard.getFocusEntity().getKind().isDdsDomain()) {

			if (this.model.getKind().isDdsDomain()) {

				// Domain ids are compared with ==, so a focused domain marks only the domain node
				// or domain topics with the same id as connected; other kinds keep the CONNECTED
				// default set above.
				this.matchAnalysisUsageState = ((DdsDomain) matchingBlackboard.getFocusEntity()).getDomainId() == ((DdsDomain) this.model)
						.getDomainId() ? ViewNodeUsedMatchingState.CONNECTED : ViewNodeUsedMatchingState.NOT_CONNECTED;

			} else if (this.model.getKind().isDomainTopic()) {

				this.matchAnalysisUsageState = ((DomainTopic) this.model).getDdsDomain()
						.getDomainId() == ((DdsDomain) matchingBlackboard.getFocusEntity()).getDomainId() ? ViewNodeUsedMatchingState.CONNECTED
								: ViewNodeUsedMatchingState.NOT_CONNECTED;
			}
		} else {

			// do Set intersection
			Set<DomainTopic> modelConnectedtopics = this.model.getConnectedDomainTopics();
			// Any other focus keeps CONNECTED unless the model shares no domain topic with the
			// relevant topics; an empty relevant set therefore marks the node not connected.
			if (Collections.disjoint(modelConnectedtopics, matchAnalysisRelevantTopics)) {
				this.matchAnalysisUsageState = ViewNodeUsedMatchingState.NOT_CONNECTED;
			}

		}

		// -- If necessary highlight label
		this.connectionLabel
				.setMatchAnalysisRelevant(this.matchAnalysisUsageState.equals(ViewNodeUsedMatchingState.CONNECTED));

		// connectionLabel is used above without a null check, so setConnectionLabel must run
		// before any match analysis.
		this.setUsedForMatchAnalysis(this.matchAnalysisUsageState, matchingBlackboard.getFocusEntity());
	}

	/**
	 * Removes the highlight of this node.
	 */
	public void notifyNodeLabelUnHighlight() {
		this.notifyHighlight(false);
	}

}
