package com.lornevex.tools.console.graph.systemview.utils;

import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.systemview.AbstractSystemOverviewGraph;
import com.lornevex.tools.console.graph.systemview.node.EndpointContainerWrapper;
import com.lornevex.tools.console.graph.systemview.node.ViewNodeWrapper;
import com.lornevex.tools.console.graph.systemview.viewstyle.SystemViewLayoutProvider;
import com.lornevex.tools.console.graph.yfilesutils.FXGroupWrapper;
import com.lornevex.tools.console.graph.yfilesutils.FXUtilFunctions;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.Disposable;
import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.layout.ILayoutAlgorithm;
import com.yworks.yfiles.layout.ItemMapping;
import com.yworks.yfiles.layout.RecursiveGroupLayout;
import com.yworks.yfiles.layout.RecursiveGroupLayoutData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.concurrent.Task;

import org.apache.log4j.Logger;

/**
 * Class to modify the graph once changes must be made on it; manages several graph updates in
 * order to decide the type of update that it can be applied on the spot (for example, when a
 * few nodes are created) or in an asynchronous manner.
 *
 */
public class SystemViewGraphUpdater implements Disposable {

	private static final Logger logger = Logger.getLogger(SystemViewGraphUpdater.class);
	public static final int UPDATE_PERIOD_MILLISECONDS = 1000;
	public static final int LAYOUT_RECOVERY_DELAY_MILLISECONDS = 500;
	public static final int MAX_LAYOUT_RECOVER_ALLOWED = 3;
	private static final int LOADING_PANE_REQUIRED_UPDATES = 10;
	public static final int FULL_GRAPH_CONNECTION_COUNT = 64;
	private static final double LABEL_NODE_TOP_OFFSET = 40;

	private final IGraph graph;

	private final AtomicBoolean disposed;
	private final AtomicBoolean scheduled;
	private final AtomicBoolean graphUpdaterEnabled;
	private final AtomicBoolean layoutIssueRecoveryScheduled;
	private final AtomicInteger layoutRecoverRetries;

	// List of entities which have been created/deleted and must be updated
	private final Set<SystemViewUpdateNodeInfo> entitiesToUpdate;
	// List of additions during the graph update
	private final Set<SystemViewUpdateNodeInfo> delayedEntitiesToUpdate;

	private final AbstractSystemOverviewGraph viewGraph;
	private final ItemMapping<INode, ILayoutAlgorithm> layoutMapping;
	private final RecursiveGroupLayoutData recursiveLayoutData;
	private final AtomicInteger entitiesToUpdateCount;
	private final AtomicBoolean updateRunning;

	/**
	 * Graph updater constructor.
	 * @param graph The yfiles graph to update
	 * @param viewGraph The graph visualization for the system view
	 */
	public SystemViewGraphUpdater(final IGraph graph, final AbstractSystemOverviewGraph viewGraph) {
		this.graph = graph;
		this.entitiesToUpdate = new HashSet<SystemViewUpdateNodeInfo>();
		this.delayedEntitiesToUpdate = Collections.synchronizedSet(new HashSet<SystemViewUpdateNodeInfo>());
		this.entitiesToUpdateCount = new AtomicInteger(0);
		this.disposed = new AtomicBoolean(false);
		this.scheduled = new AtomicBoolean(false);
		this.viewGraph = viewGraph;
		this.recursiveLayoutData = new RecursiveGroupLayoutData();
		this.layoutMapping = this.recursiveLayoutData.getGroupNodeLayouts();
		this.graphUpdaterEnabled = new AtomicBoolean(false);
		this.layoutIssueRecoveryScheduled = new AtomicBoolean(false);
		this.layoutRecoverRetries = new AtomicInteger(0);
		this.updateRunning = new AtomicBoolean(false);
	}

	/**
	 * Adds a component to the update queue; in case the update has already started, then the component
	 * updates are stored temporally in a "delayed queue" which will be merged to the "update queue"
	 * once the loop update "finishes".
	 * @param updateNode The information regarding the update for the component
	 */
	public void addComponentToUpdate(final SystemViewUpdateNodeInfo updateNode) {
		// While an update is running, new entries go to the delayed set, which is merged once the
		// run ends; an entry already waiting in the main set is not queued twice.
		if (!this.updateRunning.get()) {
			this.entitiesToUpdate.add(updateNode);
			// Before the updater is enabled, entries only accumulate; enableGraphUpdater schedules
			// them all at once.
			if (this.graphUpdaterEnabled.get()) {
				this.scheduleGraphUpdate();
			}
		} else if (!this.entitiesToUpdate.contains(updateNode)) {
			this.delayedEntitiesToUpdate.add(updateNode);
		}
	}

	/**
	 * Enables the graph update process, in order to avoid graph updates while the model is being loaded.
	 * In case there are entities to update, then it will automatically schedule the update permorfmance.
	 */
	public void enableGraphUpdater() {
		this.graphUpdaterEnabled.set(true);
		if (!this.entitiesToUpdate.isEmpty()) {
			this.scheduleGraphUpdate();
		}
	}

	/**
	 * Schedules the update procedure for the graph depending on the state of the graph changes and the amount
	 * of pending changes to apply.
	 *
	 * If the graph is disposed return immediately,
	 * If there are issues with the layout, skip scheduling to let the recovery procedure finish its executiion.
	 *
	 */
	private void scheduleGraphUpdate() {
		if (this.disposed.get()) {
			return;
		}
		// While a layout recovery is pending, the check is retried every
		// UPDATE_PERIOD_MILLISECONDS until the recovery flag is cleared, without setting the
		// scheduled flag.
		if (this.layoutIssueRecoveryScheduled.get()) {
			/*
			 * Reschedule to let the recovery procedure finish its execution.
			 */
			new SwtThreadWidgetRunnable(this.viewGraph.getGraphSWTControl(), UPDATE_PERIOD_MILLISECONDS) {
				@Override
				protected void updateWidget() {
					scheduleGraphUpdate();
				}
			};
		} else if (!this.scheduled.get()) {
			new SwtThreadWidgetRunnable(this.viewGraph.getGraphSWTControl(), UPDATE_PERIOD_MILLISECONDS) {
				@Override
				protected void updateWidget() {
					// If the number of items is significant, then it will be considered as a heavy job
					// (asynchronous) task
					if (SystemViewGraphUpdater.this.entitiesToUpdate.size() > LOADING_PANE_REQUIRED_UPDATES) {
						final Thread t = new Thread(getAsynchronousGraphUpdateTask());
						t.setDaemon(true);
						t.start();
					} else {
						updateGraph();
					}
				}
			};
			this.scheduled.set(true);
		}
	}

	/**
	 * Applies the specified update type for a list of elements contained on updates list.
	 * These are grouped by update type to apply the specific visualization changes on the graph.
	 * @param updates The list of elements affected by this batch of changes.
	 * @param updateType The update type that the elements of the list are grouped by.
	 */
	private void applySetOfUpdates(final List<SystemViewUpdateNodeInfo> updates,
			final SystemViewUpdateNodeInfo.UpdateType updateType) {
		switch (updateType) {
		case CREATION:
			/*
			 * We add or remove (CREATE/DELETE) nodes from the model-view graph; if the set of
			 * "CRUD" entities is very large, then the graph will be regenerated; otherwise the
			 * update will be performed on a case-by-case basis.
			 */
			this.viewGraph.performSetNodeUpdateCreation(updates, true);
			break;
		case DELETION:
			// Graph regeneration conditions and performance.
			if (updates.size() > this.viewGraph.getConnectionModelMap().size() * 0.25) {
				this.viewGraph.fullRemoveAndRegenerateGraph(updates);
			} else {
				// Otherwise (it is not the case) the update will be treated individually and incremental
				for (final SystemViewUpdateNodeInfo nodeInfo : updates) {
					this.viewGraph.performSpecificNodeUpdate(nodeInfo);
					this.viewGraph.increaseProgressBar();
				}
			}
			break;
		case SHOW_COMPONENT:
			final List<EntityModel> newEntities = new ArrayList<EntityModel>();
			for (final SystemViewUpdateNodeInfo nodeInfo : updates) {
				newEntities.add(nodeInfo.getChildEntity());
			}
			this.viewGraph.addEntityModelsToGraph(newEntities);
			break;
		case HIDE_COMPONENT:
			/*
			 * We add or remove (CRUD) nodes from the model-view graph; if the set of
			 * "CRUD" entities is very large, then the graph will be regenerated; otherwise the
			 * update will be performed on a case-by-case basis.
			 */
			// Full graph regeneration check
			if (updates.size() > this.viewGraph.getConnectionModelMap().size() * 0.25
					|| this.viewGraph.getConnectionModelMap().size() > FULL_GRAPH_CONNECTION_COUNT) {
				this.viewGraph.fullHideAndRegenerateGraph(updates);
			} else {// Incremental update
				for (final SystemViewUpdateNodeInfo nodeInfo : updates) {
					this.viewGraph.performSpecificNodeUpdate(nodeInfo);
					this.viewGraph.increaseProgressBar();
				}
			}
			break;
		default: break;
		}
	}

	/**
	 * Updates the graph based on received changes. Changes are grouped by update
	 * type, so if there are multiple set of creations, deletions, etc, these will
	 * be managed by batch.
	 * 1- Create/Delete updates
	 *	- Check if the involved set of updates is big enough to justify a complete
	 *	regeneration on the graph.
	 *	2- Show/Hide updates
	 *  - Check if the altered node is large enough to justify a complete
	 *	regeneration on the graph.
	 *	- Incremental changes otherwise.
	 *  3- Post-graph update
	 *  - Layout calculation, reallocate endpoints, viewport adjustments, centralization, etc.
	 */
	private void updateGraph() {
		// The running flag is set first so that entities added from here on go to the delayed set
		// instead of the set being iterated.
		this.updateRunning.set(true);
		this.entitiesToUpdateCount.set(this.entitiesToUpdate.size());
		this.viewGraph.setLoadingPanelVisibility(true);
		// Useful to adjust viewport later
		final boolean adjustView = this.viewGraph.getConnectionModelMap().size() == 0;
		// List of entity wrappers to update
		final List<SystemViewUpdateNodeInfo> setOfUpdates = new ArrayList<SystemViewUpdateNodeInfo>();
		SystemViewUpdateNodeInfo.UpdateType updateType = null;

		this.viewGraph.updateProgressBar(0, this.entitiesToUpdateCount.get());
		// Graph updates are grouped by type because multiple updates of the same type in the graph
		// must go through the same post-update method
		for (final Iterator<SystemViewUpdateNodeInfo> i = this.entitiesToUpdate.iterator();
				i.hasNext() && !this.disposed.get();) {
			final SystemViewUpdateNodeInfo nodeInfo = i.next();
			// Batches are formed only from consecutive entries in the set's iteration order, so
			// one update type can be applied in several batches if other types come between its
			// entries.
			if (updateType == null) { // Initial condition. Store the first update type
				updateType = nodeInfo.getUpdateType();
				setOfUpdates.add(nodeInfo);
			} else if (updateType.equals(nodeInfo.getUpdateType())) {
				// It it is the same update type, then just add it to the batch
				setOfUpdates.add(nodeInfo);
			} else {
				// Apply the type of update that the current batch contains
				this.applySetOfUpdates(setOfUpdates, updateType);
				// Proceed with a new batch to group the "new" type of update
				updateType = nodeInfo.getUpdateType();
				setOfUpdates.clear();
				setOfUpdates.add(nodeInfo);
			}
			this.entitiesToUpdateCount.decrementAndGet();
		}
		// This is the last batch of updates of the same graph
		// It is out of the loop to group the last batch of allegued
		// "same updates".
		if (!setOfUpdates.isEmpty()) {
			this.applySetOfUpdates(setOfUpdates, updateType);
		}
		// Cleared after all batches; entries added during the run are in the delayed set and are
		// not lost.
		this.entitiesToUpdate.clear();
		this.viewGraph.setLoadingPanelLayoutText(true);
		// When the layout fails, a recovery is already scheduled; the delayed entities are still
		// merged so the running and scheduled flags are cleared and later updates are not lost.
		if (!this.applyLayout(false)) {
			this.updateDelayedEntities(); // Update aborted
			return;
		}
		// Post-layout positioning runs again 100 ms later because the first pass can be altered
		// while the layout is still being settled in the view.
		this.applyDelayedPostLayout(100);
		if (adjustView) {
			this.viewGraph.moveViewToTop();
			this.viewGraph.fitWidthView();
		}
		this.viewGraph.updateFilterWarningVisibility();
		this.viewGraph.performMatchAnalysisUpdate(null, true);
		this.viewGraph.setLoadingPanelVisibility(false);
		this.viewGraph.updateWarningAmountConnectionLabel();
		this.updateDelayedEntities();
	}

	/**
	 * Renews the values for the updating process and schedules a new update if
	 * some changes occurred while the graph was being updated. Then the graph
	 * will be updated before falling into an ordinary sleep state.
	 */
	private void updateDelayedEntities() {
		// Both flags are cleared before rescheduling, otherwise scheduleGraphUpdate would see an
		// update still scheduled and skip the merged entries.
		this.updateRunning.set(false);
		this.scheduled.set(false);
		if (!this.delayedEntitiesToUpdate.isEmpty()) {
			// Merging into the main set and clearing the delayed set happen here, after the
			// running flag is cleared, so entries added in between go straight into the main set.
			this.entitiesToUpdate.addAll(this.delayedEntitiesToUpdate);
			this.delayedEntitiesToUpdate.clear();
			this.scheduleGraphUpdate();
		}
	}

	/**
	 * Provides the heavy graph task to perform asynchronously.
	 * This hides the loading panel of the viewGraph after the update
	 * is finished.
	 * @return Task to update the graph asynchronously
	 */
	private Task<Void> getAsynchronousGraphUpdateTask() {
		final Task<Void> asynchronousUpdateTask = new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				updateGraph();
				return null;
			}
		};
		return asynchronousUpdateTask;
	}

	/**
	 * Applies the recursive group layout with the per-group layouts from the view's mapper;
	 * returns false and schedules a recovery if the layout throws, and adjusts the viewport only
	 * when updateView is true.
	 */
	public boolean applyLayout(final boolean updateView) {
		this.viewGraph.setLoadingPanelLayoutText(true);
		final RecursiveGroupLayout graphLayout= new RecursiveGroupLayout(SystemViewLayoutProvider.getRootHorizontalLayout());
		this.layoutMapping.setMapper(this.viewGraph.getMapper());
		this.recursiveLayoutData.setGroupNodeLayouts(this.layoutMapping);
		try {
			this.graph.applyLayout(graphLayout, this.recursiveLayoutData);
		} catch (final Exception e) {
			this.scheduleLayoutRecovery();
			return false;
		}
		this.postLayoutCalculations();
		if (updateView) {
			this.viewGraph.updateViewRect();
			this.fitViewAndContent();
		}
		this.viewGraph.setLoadingPanelLayoutText(false);
		return true;
	}

	/**
	 * Schedules a task to repaint the graph if the applyLayout method fails.
	 *
	 * If the MAX_LAYOUT_RECOVER_ALLOWED is reached, then a full graph regeneration
	 * is applied (equivalent to the action performed by the Reset Graph option on the
	 * contextual Menu)
	 */
	private void scheduleLayoutRecovery() {
		// Up to MAX_LAYOUT_RECOVER_ALLOWED (3) retries, each LAYOUT_RECOVERY_DELAY_MILLISECONDS
		// (500) ms after the last failure; the next failure after that triggers a full
		// regeneration.
		if (this.layoutRecoverRetries.get() < MAX_LAYOUT_RECOVER_ALLOWED) {
			this.layoutIssueRecoveryScheduled.set(true);
			new SwtThreadWidgetRunnable(this.viewGraph.getGraphSWTControl(), LAYOUT_RECOVERY_DELAY_MILLISECONDS) {
				@Override
				protected void updateWidget() {
					// A failed retry calls applyLayout again, which schedules the next attempt
					// itself; the else branch therefore adds a second call for the same failure.
					if (SystemViewGraphUpdater.this.applyLayout(true)) {
						SystemViewGraphUpdater.this.applyDelayedPostLayout(100);
						SystemViewGraphUpdater.this.viewGraph.moveViewToTop();
						SystemViewGraphUpdater.this.viewGraph.fitWidthView();
						SystemViewGraphUpdater.this.viewGraph.updateFilterWarningVisibility();
						SystemViewGraphUpdater.this.viewGraph.performMatchAnalysisUpdate(null, true);
						SystemViewGraphUpdater.this.viewGraph.setLoadingPanelVisibility(false);
						SystemViewGraphUpdater.this.viewGraph.updateWarningAmountConnectionLabel();
						// Counter and flag are reset only on success, which lets the pending graph
						// updates continue.
						SystemViewGraphUpdater.this.layoutRecoverRetries.set(0);
						SystemViewGraphUpdater.this.layoutIssueRecoveryScheduled.set(false);
						SystemViewGraphUpdater.logger.info("Graph view for "
								+ SystemViewGraphUpdater.this.viewGraph.getGraphConfiguration().getRootEntity().getName()
								+ " recovered from an issue while applying layout");
					} else {
						SystemViewGraphUpdater.this.scheduleLayoutRecovery();
					}
				}
			};
			// Counted once the retry is queued, so the third failure still gets a retry and the
			// fourth goes to full recovery.
			this.layoutRecoverRetries.incrementAndGet();
		} else {
			this.performFullGraphRecovery();
		}
	}

	/**
	 * Method to handle a new regeneration and graph layout application from scratch.
	 * This method is called if the applyLayout method fails.
	 * The user will notified of this action via a logger error.
	 */
	private void performFullGraphRecovery() {
		logger.error("Error applying graph layout to the view for "
				+ this.viewGraph.getGraphConfiguration().getRootEntity().getName()
				+ ". Applying a full graph regeneration");
		// Flags are reset before regenerating so that a layout failure inside this recovery starts
		// a fresh cycle of retries.
		this.layoutIssueRecoveryScheduled.set(false);
		this.layoutRecoverRetries.set(0);
		this.viewGraph.setLoadingPanelVisibility(true);
		// An empty list regenerates the whole graph without hiding any specific node.
		this.viewGraph.fullHideAndRegenerateGraph(new ArrayList<SystemViewUpdateNodeInfo>());
		this.applyLayout(true);
		this.applyDelayedPostLayout(100);
		this.viewGraph.moveViewToTop();
		this.viewGraph.fitWidthView();
		this.viewGraph.updateFilterWarningVisibility();
		this.viewGraph.performMatchAnalysisUpdate(null, true);
		this.viewGraph.setLoadingPanelVisibility(false);
		this.viewGraph.updateWarningAmountConnectionLabel();
	}

	public void postLayoutCalculations() {
		if (this.disposed.get()) {
			return;
		}
		// Shifts the graph so that the left root container's top-left corner lands on the origin;
		// the connection and right containers get the same shift to keep their relative positions.
		FXUtilFunctions.recursiveNodeMovement(this.graph, this.viewGraph.getConnectionContainer().getNode(),
				-this.viewGraph.getLeftRootContainer().getNode().getLayout().getTopLeft().x,
				-this.viewGraph.getLeftRootContainer().getNode().getLayout().getTopLeft().y);
		FXUtilFunctions.recursiveNodeMovement(this.graph, this.viewGraph.getRightRootContainer().getNode(),
				-this.viewGraph.getLeftRootContainer().getNode().getLayout().getTopLeft().x,
				-this.viewGraph.getLeftRootContainer().getNode().getLayout().getTopLeft().y);
		// The left root container is moved last because its top-left corner is the offset for all
		// three moves; moving it first would turn that offset into zero and leave the other two
		// containers unshifted.
		FXUtilFunctions.recursiveNodeMovement(this.graph, this.viewGraph.getLeftRootContainer().getNode(),
				-this.viewGraph.getLeftRootContainer().getNode().getLayout().getTopLeft().x,
				-this.viewGraph.getLeftRootContainer().getNode().getLayout().getTopLeft().y);
		/*
		 * Connection nodes position (in case there are nodes)
		 */
		double xNodeMovement;
		// Connection nodes start 100 units right of the left container's right edge.
		final double targetPositionConnectionX = this.viewGraph.getLeftRootContainer().getNode().getLayout().getTopRight().x
				+ 100.0;
		// With connection nodes present, the first child is aligned to the target; with none, the
		// container node itself is.
		if (!this.viewGraph.getConnectionContainer().isEmpty()) {
			xNodeMovement = targetPositionConnectionX
					- this.viewGraph.getConnectionContainer().getFirstNode().getLayout().getTopLeft().x;
		} else {
			xNodeMovement = targetPositionConnectionX
					- this.viewGraph.getConnectionContainer().getNode().getLayout().getTopLeft().x;
		}
		FXUtilFunctions.recursiveNodeMovement(this.graph, this.viewGraph.getConnectionContainer().getNode(),
				xNodeMovement, 0);
		// Child i is centred 25 units right of child 0 and keeps its own y; with child 0 at x =
		// 300, child 3 goes to x = 375.
		for (int i = 0; i < this.viewGraph.getConnectionContainer().getAmountOfNodes(); i++) {
			this.graph.setNodeCenter(this.viewGraph.getConnectionContainer().getChildNode(i), new PointD(
					this.viewGraph.getConnectionContainer().getChildNode(0).getLayout().getCenter().x
					+ 25.0 * i,
					this.viewGraph.getConnectionContainer().getChildNode(i).getLayout().getCenter().y));
		}
		/*
		 * In case that the view was generated without any focus entities (top nodes), then
		 * the starting position will be on the top left for the data reader side and if there
		 * are data writers, these will be put on the same top position as data readers. This
		 * will not apply if the graph view has an approximate focus.
		 */
		double yNodeMovement = 0;
		// Without a focus node, the right container is moved so its top matches the left
		// container's top; with one, only its x changes.
		if (this.viewGraph.getGraphConfiguration().getTargetVisibleNode() == null) {
			yNodeMovement = this.viewGraph.getLeftRootContainer().getNode().getLayout().getTopLeft().y
					- this.viewGraph.getRightRootContainer().getNode().getLayout().getTopLeft().y;
		}
		if (!this.viewGraph.getRightRootContainer().isEmpty()) {
			// The right container starts 200 units past the left edge plus 25 per connection node;
			// with 4 connection nodes that is the left container's right edge plus 300.
			final double rightNodeTargetPosition = this.viewGraph.getLeftRootContainer().getNode()
					.getLayout().getTopRight().x
					+ 25.0 * this.viewGraph
					.getConnectionContainer().getAmountOfNodes()
					+ 200.0;
			FXUtilFunctions.recursiveNodeMovement(this.graph, this.viewGraph.getRightRootContainer().getNode(),
					rightNodeTargetPosition - this.viewGraph.getRightRootContainer().getNode().getLayout().getTopLeft().x,
					yNodeMovement);
		}
		// Order matters: connection nodes are resized and the focus node moved before labels and
		// endpoints are placed, since those read the resulting positions.
		this.resizeConnectioNodes();
		this.reallocateFocusNode(false);
		this.updateTopicLabelPosition();
		for (final ViewNodeWrapper modelWrapper : this.viewGraph.getLeftModelEntities()) {
			if (modelWrapper instanceof EndpointContainerWrapper) {
				((EndpointContainerWrapper) modelWrapper).reallocateEndpoints();
			}
		}
		for (final ViewNodeWrapper modelWrapper : this.viewGraph.getRightModelEntities()) {
			if (modelWrapper instanceof EndpointContainerWrapper) {
				((EndpointContainerWrapper) modelWrapper).reallocateEndpoints();
			}
		}
		// Update visualization for participants in case there are no Data Readers
		if (!this.viewGraph.getGraphConfiguration().isMinimumNode(EntityKind.DATA_READER)) {
			for (final ViewNodeWrapper nodeWrapper : this.viewGraph.getLeftModelEntities()) {
				if (this.viewGraph.getGraphConfiguration().isMinimumNode(nodeWrapper.getEntityModel().getKind())) {
					nodeWrapper.updateNodeVisualization();
				}
			}
			for (final ViewNodeWrapper nodeWrapper : this.viewGraph.getRightModelEntities()) {
				if (this.viewGraph.getGraphConfiguration().isMinimumNode(nodeWrapper.getEntityModel().getKind())) {
					nodeWrapper.updateNodeVisualization();
				}
			}
		}
		this.viewGraph.ensureGraphViewPortPosition();
	}

	/**
	 * Resizes the connection nodes between Writers and Readers, they must be the same height
	 * to have a coherent visualization in the graph so they are resized based on the root container with
	 * the lowest top position and the root container with the lowest bottom position.
	 */
	public void resizeConnectioNodes() {
		double yTopPosition;
		if (this.viewGraph.getLeftRootContainer().getNode().getLayout().getTopLeft().y
				< this.viewGraph.getRightRootContainer().getNode().getLayout().getTopLeft().y) {
			yTopPosition = this.viewGraph.getLeftRootContainer().getNode().getLayout().getTopLeft().y;
		} else {
			yTopPosition = this.viewGraph.getRightRootContainer().getNode().getLayout().getTopLeft().y;
		}
		double yBottomPosition;
		if (this.viewGraph.getLeftRootContainer().getNode().getLayout().getBottomLeft().y
				> this.viewGraph.getRightRootContainer().getNode().getLayout().getBottomLeft().y) {
			yBottomPosition = this.viewGraph.getLeftRootContainer().getNode().getLayout().getBottomLeft().y;
		} else {
			yBottomPosition = this.viewGraph.getRightRootContainer().getNode().getLayout().getBottomLeft().y;
		}
		final double ySize = yBottomPosition - yTopPosition;
		for (final INode cn : this.graph.getChildren(this.viewGraph.getConnectionContainer().getNode())) {
			// Each connection node becomes 2 units wide and spans from the higher container top to
			// the lower container bottom; with tops 10 and 30 and bottoms 500 and 420 it is 490
			// high starting at y = 10.
			this.graph.setNodeLayout(cn, new RectD(cn.getLayout().getTopLeft().x, yTopPosition, 2, ySize));
		}
	}

	/**
	 * Updates the top offset of all the topic labels if the graph viewport top position is
	 * changed to avoid these to be out of the graph viewport view.
	 */
	public void updateTopicLabelPosition() {
		if (this.disposed.get()) {
			return;
		}
		double connectionNodesTopPosition;
		// Labels sit LABEL_NODE_TOP_OFFSET (40) below the higher of the two container tops.
		if (this.viewGraph.getLeftRootContainer().getNode().getLayout().getTopLeft().y
				< this.viewGraph.getRightRootContainer().getNode().getLayout().getTopLeft().y) {
			connectionNodesTopPosition = this.viewGraph.getLeftRootContainer().getNode().getLayout().getTopLeft().y
					+ LABEL_NODE_TOP_OFFSET;
		} else {
			connectionNodesTopPosition = this.viewGraph.getRightRootContainer().getNode().getLayout().getTopLeft().y
					+ LABEL_NODE_TOP_OFFSET;
		}
		for (final Map.Entry<EntityId, INode> labelNode: this.viewGraph.getTopicLabelNodeMap().entrySet()) {
			final IOrientedRectangle labelRectangle = labelNode.getValue().getLabels().getItem(0).getLayout();
			// Labels whose connection is no longer in the connection map are skipped and keep
			// their position.
			if (this.viewGraph.getConnectionModelMap().get(labelNode.getKey()) == null) {
				continue;
			}
			final IRectangle nodeRectangle = this.viewGraph.getConnectionModelMap()
					.get(labelNode.getKey()).getNode().getLayout();
			double yTopPositionLabel;
			// When the viewport top has scrolled past the label's normal place, the label follows
			// the viewport but never goes below the bottom of its connection node.
			if (this.viewGraph.getGraphControl().getViewport().getTopLeft().y
					> connectionNodesTopPosition - labelRectangle.getHeight()) {
				yTopPositionLabel = this.viewGraph.getGraphControl().getViewport().getTopLeft().y
						+ labelRectangle.getHeight() / 2;
				if (yTopPositionLabel > this.viewGraph.getConnectionModelMap().get(labelNode.getKey())
						.getNode().getLayout().getBottomLeft().y - labelRectangle.getHeight() / 2) {
					yTopPositionLabel = this.viewGraph.getConnectionModelMap().get(labelNode.getKey())
							.getNode().getLayout().getBottomLeft().y - labelRectangle.getHeight() / 2;
				}
			} else {
				yTopPositionLabel = connectionNodesTopPosition - labelRectangle.getHeight() / 2;
			}
			final PointD labelPosition = new PointD(nodeRectangle.getCenter().x, yTopPositionLabel);
			if (this.viewGraph.getConnectionModelMap().containsKey(labelNode.getKey())) {
				this.graph.setNodeCenter(labelNode.getValue(), labelPosition);
			}
		}
	}

	/**
	 * Allocates the focus node (regardless if it is a Publisher or Subscriber) to match the opposite
	 * container node by top position.
	 * It will not perform anything if the container node is larger than the opposite since this focus node
	 * will stay on the top of the container in this case, otherwise the graph is moved if the focus node is
	 * not visible in the current graph viewport.
	 * @param forcedUpdate To force the scroll of the view regardless of the origin of the method call.
	 */
	public void reallocateFocusNode(final boolean forcedUpdate) {
		// Does nothing without a focus node, or when the focus node is in neither root container.
		if (this.viewGraph.getGraphConfiguration().getTargetVisibleNode() == null) {
			return;
		}
		final double focusTop = this.viewGraph.getGraphConfiguration().getTargetVisibleNode()
				.getLayout().getTopLeft().y;
		final double focusBottom = this.viewGraph.getGraphConfiguration().getTargetVisibleNode()
				.getLayout().getBottomLeft().y;
		final double focusHeight = this.viewGraph.getGraphConfiguration().getTargetVisibleNode().getLayout().getHeight();
		double moveDistance = 0.0;
		boolean mustReallocateNode = false;
		FXGroupWrapper containerWrapper = null;
		FXGroupWrapper oppositeWrapper = null;
		Collection<ViewNodeWrapper> containerEntities = null;
		if (this.viewGraph.getLeftRootContainer().contains(this.viewGraph.getGraphConfiguration()
				.getTargetVisibleNode())) {
			containerWrapper = this.viewGraph.getLeftRootContainer();
			containerEntities = this.viewGraph.getLeftModelEntities();
			oppositeWrapper = this.viewGraph.getRightRootContainer();
		} else if (this.viewGraph.getRightRootContainer().contains(this.viewGraph.getGraphConfiguration()
				.getTargetVisibleNode())) {
			containerWrapper = this.viewGraph.getRightRootContainer();
			containerEntities = this.viewGraph.getRightModelEntities();
			oppositeWrapper = this.viewGraph.getLeftRootContainer();
		}
		// Do not perform too much operations if they are any of these conditions
		if (containerWrapper == null || oppositeWrapper == null || oppositeWrapper.isEmpty()
				|| containerEntities == null
				|| containerWrapper.getNode().getLayout().getHeight() > oppositeWrapper.getNode().getLayout().getHeight()) {
			return;
		}
		// The nodes must scroll to match the opposite top side
		if (forcedUpdate) {
			// A forced update always aligns the focus node's top with the first node of the
			// opposite side.
			moveDistance = oppositeWrapper.getChildNode(0).getLayout().getTopLeft().y - focusTop;
			mustReallocateNode = true;
		} else if (this.viewGraph.getGraphControl().getViewport().getHeight() > focusHeight) {
			if (focusTop < this.viewGraph.getGraphControl().getViewport().getTopLeft().y) {
				mustReallocateNode = true;
				moveDistance = Math.max(this.viewGraph.getGraphControl().getViewport().getTopLeft().y,
						oppositeWrapper.getNode().getLayout().getTopLeft().y) - focusTop;
				/*
				 * If the movement will go beyond the bottom side of the opposite wrapper then
				 * the movement should be treated to ensure that it will not go beyond the bottom
				 * of the opposite wrapper; in case that the focus node is longer than the view port
				 * itself, then the graph viewport will adjust its position for the user to see the
				 * whole node.
				 */
				if (focusBottom + moveDistance > oppositeWrapper.getChildNode(oppositeWrapper.getAmountOfNodes() - 1)
						.getLayout().getBottomLeft().y) {
					moveDistance = oppositeWrapper.getChildNode(oppositeWrapper.getAmountOfNodes() - 1).getLayout()
							.getBottomLeft().y - focusBottom;
					// If the view extends more than half a viewport below the opposite side's last
					// node, the view point is moved up so that node's bottom sits half a viewport
					// above the view's lower edge.
					if (this.viewGraph.getGraphControl().getViewPoint().y
							+ this.viewGraph.getGraphControl().getViewportHeight()
							> oppositeWrapper.getChildNode(oppositeWrapper.getAmountOfNodes() - 1).getLayout()
								.getBottomLeft().y + this.viewGraph.getGraphControl().getViewportHeight() / 2) {
						this.viewGraph.getGraphControl().setViewPoint(
								new PointD(this.viewGraph.getGraphControl().getViewPoint().x,
										oppositeWrapper.getChildNode(oppositeWrapper.getAmountOfNodes() - 1)
											.getLayout().getBottomLeft().y
										- this.viewGraph.getGraphControl().getViewportHeight() / 2));
					}
				}
			} else if (focusBottom > this.viewGraph.getGraphControl().getViewport().getBottomLeft().y) {
				mustReallocateNode = true;
				moveDistance = Math.max(this.viewGraph.getGraphControl().getViewport().getBottomLeft().y,
						oppositeWrapper.getNode().getLayout().getTopLeft().y) - focusBottom;
				if (focusTop + moveDistance < oppositeWrapper.getChildNode(0).getLayout().getTopLeft().y) {
					moveDistance = oppositeWrapper.getChildNode(0).getLayout().getTopLeft().y - focusTop;
				}
			}
		} else {
			// Branch for a focus node taller than the viewport.
			if (focusTop > this.viewGraph.getGraphControl().getViewport().getTopLeft().y) {
				mustReallocateNode = true;
				moveDistance = Math.max(this.viewGraph.getGraphControl().getViewport().getTopLeft().y,
						oppositeWrapper.getNode().getLayout().getTopLeft().y) - focusTop;
				if (focusTop + moveDistance < oppositeWrapper.getChildNode(oppositeWrapper.getAmountOfNodes() - 1).getLayout().getTopLeft().y) {
					moveDistance = oppositeWrapper.getChildNode(0).getLayout().getTopLeft().y - focusTop;
				}
			} else if (focusBottom < this.viewGraph.getGraphControl().getViewport().getBottomLeft().y) {
				mustReallocateNode = true;
				moveDistance = Math.max(this.viewGraph.getGraphControl().getViewport().getBottomLeft().y,
						oppositeWrapper.getNode().getLayout().getTopLeft().y) - focusBottom;
				if (focusBottom + moveDistance > oppositeWrapper.getLastNode().getLayout().getBottomLeft().y) {
					moveDistance = oppositeWrapper.getChildNode(oppositeWrapper.getAmountOfNodes() - 1).getLayout().getBottomLeft().y - focusBottom;
				}
			}
		}
		// If it needs to be moved, then proceed with the nodes reallocation
		if (mustReallocateNode) {
			// Only the focus node moves; its container's endpoints and minimum nodes are then
			// redrawn to match.
			FXUtilFunctions.recursiveNodeMovement(this.graph, this.viewGraph.getGraphConfiguration()
					.getTargetVisibleNode(), 0, moveDistance);
			for (final ViewNodeWrapper w : containerEntities) {
				if (w instanceof EndpointContainerWrapper) {
					((EndpointContainerWrapper) w).reallocateEndpoints();
				} else if (this.viewGraph.getGraphConfiguration().isMinimumNode(w.getEntityModel().getKind())) {
					w.updateNodeVisualization();
				}
			}
		}
	}

	/**
	 * Fits the view regarding the content and performs an additional fit view call itself
	 * to ensure a correct view of the graph.
	 */
	private void fitViewAndContent() {
		// Both calls are made so the view fits the content and the graph bounds.
		this.viewGraph.getGraphControl().fitContent();
		this.viewGraph.getGraphControl().fitGraphBounds();
	}

	/**
	 * Task to apply the Post Layout Calculations a little bit after the calculations since every 'heavy'
	 * method in JavaFX affects the graph layout itself.
	 * @param millisecondsDelay Graph updater milliseconds scheduled time to perform post layout operations.
	 */
	public void applyDelayedPostLayout(final int millisecondsDelay) {
		// Runs after millisecondsDelay on the SWT control's thread and skips the work if the
		// updater was disposed in the meantime.
		new SwtThreadWidgetRunnable(this.viewGraph.getGraphSWTControl(), millisecondsDelay) {
			@Override
			protected void updateWidget() {
				if (!SystemViewGraphUpdater.this.disposed.get()) {
					SystemViewGraphUpdater.this.postLayoutCalculations();
				}
			}
		};
	}

	/*
	 * (non-Javadoc)
	 * @see com.lornevex.tools.console.utils.Disposable#dispose()
	 */
	@Override
	public void dispose() {
		// Only sets the flag; loops and scheduled callbacks check it and stop or skip their work.
		this.disposed.set(true);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lornevex.tools.console.utils.Disposable#isDisposed()
	 */
	public boolean isDisposed() {
		return this.disposed.get();
	}

}
