/*
 * Represents one endpoint entity as a port on its parent view node in a yFiles graph, and works
 * out the match status that decides the port's style. When a connection node is known, an
 * invisible second port and an invisible edge link the parent node to that connection node's port
 * for this model. The constructor's first analysis returns at once because there is no controller
 * yet, so setController triggers the real first analysis. updateMathchanalysis and
 * selectionRemoved then rerun performPortMatchAnalysis, which sets the status and flags and picks
 * a controller style. removePort takes the graph elements out, and dispose releases the analyses
 * and the controller.
 */
package com.lornevex.tools.console.graph.systemview.viewport;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalyses;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysesFactory;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.graph.systemview.node.ConnectionModelWrapper;
import com.lornevex.tools.console.graph.systemview.node.ViewNodeUsedMatchingState;
import com.lornevex.tools.console.graph.systemview.node.ViewNodeWrapper;
import com.lornevex.tools.console.graph.systemview.utils.MatchAnalysisBlackboard;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewMatchingSide;
import com.lornevex.tools.console.graph.systemview.viewstyle.SystemViewStyleProvider;
import com.lornevex.tools.console.graph.yfilesutils.FXEntityModelWrapper;
import com.lornevex.tools.console.graph.yfilesutils.IFXEntityModelComponentInteractionListener;
import com.lornevex.tools.console.utils.Disposable;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.VoidEdgeStyle;
import com.yworks.yfiles.graph.styles.VoidPortStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Control;

public class EndpointPortWrapper extends FXEntityModelWrapper implements Disposable {
	/**
	 * Horizontal gap used by reallocateTargetPort to place the hidden connection port beside the
	 * visible port.
	 */
	private static final double NODE_PORT_SEPARATION = 20.0;
	private final ViewNodeWrapper parentNode;
	/**
	 * a publication or subscription port is associated with only one topic node.
	 * The port may not necessarily be linked to a connection node
	 */
	private ConnectionModelWrapper connectionLinkedNode;
	private final IFXEntityModelComponentInteractionListener selectionListener;
	/**
	 * visible part of the port on the parent node
	 */
	private IPort visiblePort;
	/**
	 * port on the parent node relative to the edge to the connected node
	 */
	private IPort connectionPort;
	/**
	 * Edge connecting the connection port on the node with the connected node
	 */
	private IEdge edge;
	/**
	 * port of the connection between the edge and the associated connection
	 */
	private IPort targetPort;
	/**
	 * Stays null until setController is called; while it is null, the match analysis and style
	 * calls do nothing.
	 */
	private EndpointPortController portController;
	/**
	 * Focus entity from the last blackboard; null means no focus, so the endpoint's own overall
	 * status is used.
	 */
	private EntityModel selectedEntity = null;
	private final MatchAnalyses analyses;
	/**
	 * Left null when a selection-specific analysis finds no analysis touching the focus's opposing
	 * endpoints; getMatchingStatus then falls back to the overall status.
	 */
	private MatchStatus matchingStatus;
	/**
	 * True only when the focus entity is this very model (identity comparison).
	 */
	private boolean selectedNode;
	private boolean potentialMatchNotVisible;

	public EndpointPortWrapper(EntityModel entityModel, Control control, IGraph graph, ViewNodeWrapper parentNode,
			ConnectionModelWrapper topicNode, IFXEntityModelComponentInteractionListener selectionListener) {
		super(entityModel, control, graph);
		// Checked only when assertions are enabled; otherwise nulls pass through and fail later on
		// first use.
		assert (selectionListener != null && parentNode != null);
		this.parentNode = parentNode;
		this.connectionLinkedNode = topicNode;
		this.selectionListener = selectionListener;
		this.selectedNode = false;
		this.potentialMatchNotVisible = false;
		analyses = MatchAnalysesFactory.createMatchAnalyses(model);
		/*
		 * calculate initial match state
		 */
		performPortMatchAnalysis(null, Collections.emptySet(), SystemViewMatchingSide.BOTH_DATAWRITER_DATAREADER);
	}

	/**
	 * Both ports start at the parent node's top-left corner; reallocateTargetPort moves the hidden
	 * ones once the visible port has its final place.
	 */
	public IPort createPort() {
		visiblePort = graph.addPort(parentNode.getNode(), parentNode.getNode().getLayout().getTopLeft(),
				SystemViewStyleProvider.getEndpoitPortStyle(), this);
		if (connectionLinkedNode != null) {
			connectionPort = graph.addPort(parentNode.getNode(), parentNode.getNode().getLayout().getTopLeft(),
					VoidPortStyle.INSTANCE, this);
			edge = graph.createEdge(connectionPort, connectionLinkedNode.getPort(model),
					VoidEdgeStyle.INSTANCE);
			targetPort = edge.getTargetPort();
		}
		return visiblePort;
	}

	/**
	 * Same linking as in createPort but without a visible port; a null connection only clears the
	 * link and leaves any earlier edge fields as they were.
	 */
	public void createEdgeForConnection(ConnectionModelWrapper connection) {
		this.connectionLinkedNode = connection;
		if (connectionLinkedNode != null) {
			connectionPort = graph.addPort(parentNode.getNode(), parentNode.getNode().getLayout().getTopLeft(),
					VoidPortStyle.INSTANCE, this);
			edge = graph.createEdge(connectionPort, connectionLinkedNode.getPort(model),
					VoidEdgeStyle.INSTANCE);
			targetPort = edge.getTargetPort();
		}
	}

	public EntityModel getConnectedEntity() {
		if (connectionLinkedNode != null) {
			return connectionLinkedNode.getEntityModel();
		}
		return null;
	}

	public IPort getPort() {
		return visiblePort;
	}

	/**
	 * With no controller the port counts as used for matching.
	 */
	public boolean isPortUsedForMatching() {
		if (portController != null) {
			return portController.nodeUsedOnMatchAnalysis();
		}
		return true;
	}

	/**
	 * The edge and its two ports are removed only if the visible port is still in the graph;
	 * connectionPort and targetPort keep their references afterwards.
	 */
	public void removePort() {
		if (portController != null) {
			portController.dispose();
		}
		if (visiblePort != null && graph.contains(visiblePort)) {
			graph.remove(visiblePort);
			if (edge != null && graph.contains(edge)) {
				graph.remove(edge);
				graph.remove(connectionPort);
				graph.remove(targetPort);
			}
			edge = null;
			visiblePort = null;
		}
	}

	public void portSelected() {
		selectionListener.notifyComponentSelection(this);
	}

	public void portUnselected() {
		selectionListener.notifyComponentUnselected(this);
	}

	public void portHighlighted() {
		selectionListener.notifyComponentHighlighted(this);
	}

	public void portUnhighlighted() {
		selectionListener.notifyComponentUnhighlighted(this);
	}

	public void setController(EndpointPortController portController) {
		this.portController = portController;
		/*
		 * calculate initial match state
		 */
		performPortMatchAnalysis(null, Collections.emptySet(), SystemViewMatchingSide.BOTH_DATAWRITER_DATAREADER);
	}

	/**
	 * The focus is stored in the field before the analysis runs, because performPortMatchAnalysis
	 * reads the field rather than the blackboard.
	 */
	public void updateMathchanalysis(MatchAnalysisBlackboard matchingBlackboard, boolean showMatchingEdges,
			Set<DomainTopic> matchAnalysisTopics, SystemViewMatchingSide matchingSide) {
		selectedEntity = matchingBlackboard.getFocusEntity();
		if (portController != null) {
			portController.setShowMatchingEdges(showMatchingEdges);
		}
		/*
		 * start the match analysis
		 */
		performPortMatchAnalysis(matchingBlackboard, matchAnalysisTopics, matchingSide);
	}

	/**
	 * With no focus or no blackboard, the overall status is used; if this model is the focus, it
	 * is flagged as selected and the previous status is kept; if the focus is an ancestor, the
	 * overall status is used; otherwise the blackboard's connection state chooses a
	 * selection-specific analysis, a potential-match flag, or no style.
	 */
	private void performPortMatchAnalysis(MatchAnalysisBlackboard matchingBlackboard,
			Set<DomainTopic> matchAnalysisRelevantTopics, SystemViewMatchingSide matchingSide) {
		if (portController == null) {
			return;
		}
		boolean notRelevantForMatchAnalysis = false;
		// Both flags are reset on each run, so stale values from an earlier focus never leak into
		// the style choice.
		potentialMatchNotVisible = false;
		selectedNode = false;
		if (selectedEntity == null) {
			matchingStatus = analyses.getMatchStatus();
		} else if (matchingBlackboard != null) {
			if (selectedEntity == model) {
				selectedNode = true;
			} else if (EntityModelUtils.isAncestor(selectedEntity, model)) {
				matchingStatus = analyses.getMatchStatus();
			} else {
				/*
				 * only entities which connect to the selected entity are analysed
				 */
				ViewNodeUsedMatchingState matchingState = matchingBlackboard.checkMatchingEntityConnection(model);
				// For example, a CONNECTED reader under a selected writer gets a status worked out
				// only from analyses involving that writer's opposing endpoints.
				if (matchingState.equals(ViewNodeUsedMatchingState.CONNECTED)) {
					performSelectionSpecificMatchAnalysis();
				} else if (matchingState.equals(ViewNodeUsedMatchingState.POTENTIALLY_CONNECTED)) {
					potentialMatchNotVisible = true;
				} else {
					notRelevantForMatchAnalysis = true;
				}
			}
		} else {
			matchingStatus = analyses.getMatchStatus();
		}
		/*
		 * update the style used for the port
		 */
		if (notRelevantForMatchAnalysis) {
			portController.applyNoStyle();
		} else if (potentialMatchNotVisible) {
			portController.applyNoMatchAnalysisRequiredStyle();
		} else {
			portController.applyMatchingStyle();
		}
	}

	/**
	 * Walks down from the focus entity through non-endpoint children and collects leaf endpoints
	 * that are opposing to this model and pass the system filters; a non-opposing endpoint adds
	 * nothing and stops the descent.
	 */
	private List<EntityModel> getOpposingEndpoints(EntityModel comparisonEntity) {
		ArrayList<EntityModel> opposingEndpoints = new ArrayList<>();
		if (!comparisonEntity.getKind().isEndpoint()) {
			for (EntityModel child : comparisonEntity.getChildren()) {
				opposingEndpoints.addAll(getOpposingEndpoints(child));
			}
		} else if (EntityModelUtils.areOpposingEndpoints((Endpoint) comparisonEntity, (Endpoint) model)) {
			boolean passFilter = true;
			// The loop keeps going after a failure, but one failing filter is enough to exclude
			// the endpoint.
			for (EntityModelFilter filter : EntityModelManager.getInstance().getSystem().getFilters()) {
				if (!filter.passes(comparisonEntity)) {
					passFilter = false;
				}
			}
			if (passFilter) {
				opposingEndpoints.add(comparisonEntity);
			}
			return opposingEndpoints;
		}
		return opposingEndpoints;
	}

	/**
	 * Takes the status of the first analysis whose pair includes an opposing endpoint, and turns
	 * it into PARTIALLY_MATCHED as soon as a later such analysis differs; e.g. MATCHED then a
	 * different status gives PARTIALLY_MATCHED and stops the scan.
	 */
	private void performSelectionSpecificMatchAnalysis() {
		matchingStatus = null;
		/*
		 * create a list of opposing sides
		 */
		List<EntityModel> opposingEndpoints = getOpposingEndpoints(selectedEntity);
		/*
		 * search all match analysis data for a potential partial match
		 */
		for (int i = 0; i < analyses.getMatchAnalyses().size() && !opposingEndpoints.isEmpty(); i++) {
			// Each analysis holds the two entities of a pair at indexes 0 and 1; a hit on either
			// side counts.
			if (opposingEndpoints.contains(analyses.getMatchAnalyses().get(i).getEntityModels()[0])
					|| opposingEndpoints.contains(analyses.getMatchAnalyses().get(i).getEntityModels()[1])) {
				if (matchingStatus == null) {
					matchingStatus = analyses.getMatchAnalyses().get(i).getMatchStatus();
				} else if (matchingStatus != analyses.getMatchAnalyses().get(i).getMatchStatus()) {
					matchingStatus = MatchStatus.PARTIALLY_MATCHED;
					return;
				}
			}

		}
	}

	public void setNoStyleEntity() {
		if (portController != null) {
			portController.applyNoStyle();
		}
	}

	public void setEdgeMatchingStyle(IEdgeStyle edgeStyle) {
		if (edge != null && graph.contains(edge)) {
			graph.setStyle(edge, edgeStyle);
		}
	}

	public MatchStatus getGlobalMatchingStatus() {
		return analyses.getMatchStatus();
	}

	/**
	 * Prefers the status worked out for the current focus, then the overall status, and MATCHED
	 * only if no analyses exist.
	 */
	public MatchStatus getMatchingStatus() {
		if (matchingStatus != null) {
			return matchingStatus;
		} else if (analyses != null) {
			return analyses.getMatchStatus();
		}
		return MatchStatus.MATCHED;
	}

	public boolean isPotentialMatchNotVisible() {
		return potentialMatchNotVisible;
	}

	/**
	 * The target port keeps its x but takes the visible port's y; the connection port sits 20 to
	 * the right of the visible port for left alignment, else 20 to the left, so a visible port at
	 * (100, 50) gives (120, 50) or (80, 50).
	 */
	public void reallocateTargetPort(boolean leftAlignment) {
		if (targetPort != null) {
			if (graph.contains(targetPort)) {
				graph.setPortLocation(targetPort, new PointD(targetPort.getLocation().x, visiblePort.getLocation().y));
			}
			if (graph.contains(connectionPort)) {
				if (leftAlignment) {
					graph.setPortLocation(connectionPort, new PointD(visiblePort.getLocation().x + NODE_PORT_SEPARATION,
							visiblePort.getLocation().y));
				} else {
					graph.setPortLocation(connectionPort, new PointD(visiblePort.getLocation().x - NODE_PORT_SEPARATION,
							visiblePort.getLocation().y));
				}
			}
		}
	}

	public ViewNodeWrapper getParentNodeWrapper() {
		return parentNode;
	}

	/**
	 * Null when the model is not an endpoint.
	 */
	public String getTopicName() {
		if (model.getKind().isEndpoint()) {
			return ((Endpoint) model).getTopicName();
		}
		return null;
	}

	@Override
	public TypeCode getTypeCode() {
		// Null when the model is not an endpoint.
		TypeCode typeCode = null;
		if (model.getKind().isEndpoint()) {
			typeCode = ((Endpoint) model).getTypeCode();
		}
		return typeCode;
	}

	/**
	 * Graph elements are not removed here; removePort does that.
	 */
	@Override
	public void dispose() {
		if (analyses != null) {
			analyses.dispose();
		}
		if (portController != null) {
			portController.dispose();
		}
	}

	/**
	 * A null blackboard sends the analysis down the overall-status branch even if a focus entity
	 * is still stored.
	 */
	public void selectionRemoved() {
		performPortMatchAnalysis(null, Collections.emptySet(), SystemViewMatchingSide.BOTH_DATAWRITER_DATAREADER);
	}

	public boolean isNodeSelectedForMatchAnalysis() {
		return selectedNode;
	}

	/**
	 * Uses the controller directly, so setController must have been called first.
	 */
	public void applyPortSelectionStyle(boolean selection) {
		if (selection) {
			this.portController.applySelected();
		} else {
			this.portController.removeSelected();
		}
	}
}
