/*
 * Places a routing input in a yFiles graph as a fixed-size node tied to its processor node and
 * keeps the input-to-processor edge label showing live statistics. createNode must run first: it
 * creates the node, then the labelled edge, and subscribes to the model's "periodic" property. A
 * periodic change and a new statistic selection both lead to updateStatistics, which rebuilds the
 * label on the JavaFX thread. attachReference links a connection endpoint node, and removeNode
 * takes all of this apart, detaching the listener before removing the processor edge and the node.
 */
package com.lornevex.tools.console.graph.routing3.input;

import RTI.Service.Monitoring.StatisticVariable;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteInput;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.IRSStatisticSelectionListener;
import com.lornevex.tools.console.graph.routing3.RSNodeStyleProvider;
import com.lornevex.tools.console.graph.routing3.connection.ConnectionModelWrapper;
import com.lornevex.tools.console.views.process.routing3.RS3StatisticsProvider;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.VoidLabelStyle;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javafx.application.Platform;

import org.eclipse.swt.widgets.Control;

/**
 * Acts as the tag object of the node it creates and as a statistic-selection listener whose
 * choices decide what the processor edge label shows.
 */
public class InputModelWrapper extends EntityModelWrapper implements IRSStatisticSelectionListener {

	/**
	 * Shared by every input node; each is created 80 wide and 50 high at the origin (0, 0).
	 */
	private static double nodeWidth = 80;
	private static double nodeHeight = 50;
	private INode processorNode;
	private INode refConnectionNode;
	private ILabel inputEdgeLabel;
	/**
	 * Default style of the new label, kept so updateStatistics can restore it after hiding the
	 * label with VoidLabelStyle.
	 */
	private ILabelStyle labelStyle;
	PropertyChangeListener inputListener = null;
	/**
	 * Index 0 selects samples per second and index 1 bytes per second; stays null until
	 * notifySelectedStatistic stores a list.
	 */
	private ArrayList<Boolean> selectedStatistic;

	public InputModelWrapper(EntityModel entityModel, IGraph graph, INode processorNode, Control control) {
		super(entityModel, graph, control);
		this.processorNode = processorNode;
	}

	/**
	 * The node is stored through setNode before createProcessorEdge runs, because that method
	 * reads node as the edge source.
	 */
	public INode createNode() {
		INode inputNode = graph.createNode(new RectD(0, 0, nodeWidth, nodeHeight),
				RSNodeStyleProvider.getInputNodeStyle(), this);
		setNode(inputNode);
		createProcessorEdge();
		return inputNode;
	}

	/**
	 * The edge runs from the reference node into the input node, so the chain reads reference,
	 * input, processor; a later call keeps earlier edges and remembers only the last node.
	 */
	public void attachReference(INode refNode) {
		refConnectionNode = refNode;
		graph.createEdge(refConnectionNode, getNode());
	}

	/**
	 * Creates the Edge between the input node an processor node with labels for the
	 * statistic values. Registers a listener that updates the label whenever new
	 * statistics values have been received.
	 * 
	 * @return IEdge
	 */
	public IEdge createProcessorEdge() {
		IEdge inputEdge = graph.createEdge(node, processorNode);
		inputEdgeLabel = graph.addLabel(inputEdge, "");
		labelStyle = inputEdgeLabel.getStyle();
		Routing3RouteInput input = ((Routing3RouteInput) model);

		// Until the first periodic change arrives, the label reads N/A.
		graph.setLabelText(inputEdgeLabel, "N/A");

		final Runnable updateRun = new Runnable() {
			@Override
			public void run() {
				updateStatistics();
			}
		};

		inputListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Label changes are made on the JavaFX application thread: events fired there
				// update at once, others are queued with runLater and run afterwards.
				if (Platform.isFxApplicationThread()) {
					updateRun.run();
				} else {
					Platform.runLater(updateRun);
				}
			}
		};
		// Only changes of the "periodic" property trigger an update; removeNode detaches this same
		// listener instance.
		input.addPropertyChangeListener("periodic", inputListener);
		return inputEdge;
	}

	/**
	 * Updates the Label of the input - to - processor edge.
	 */
	private void updateStatistics() {
		// Needs notifySelectedStatistic to have stored a list of at least two entries; with
		// neither statistic chosen the label is hidden through its void style rather than removed,
		// so its text stays as it was.
		if (!selectedStatistic.get(0) && !selectedStatistic.get(1)) {
			graph.setStyle(inputEdgeLabel, VoidLabelStyle.INSTANCE);
			return;
		}
		graph.setStyle(inputEdgeLabel, labelStyle);
		Routing3RouteInput input = ((Routing3RouteInput) model);
		if (graph.contains(inputEdgeLabel)) {
			// Without periodic data there are no statistics to look up, so the label shows N/A.
			if (input.getPeriodic() == null) {
				graph.setLabelText(inputEdgeLabel, "N/A");
			} else {
				String labelContent = "";
				StatisticVariable statistics_ss = null;
				StatisticVariable statistics_bs = null;
				// Each lookup views the input as a RoutingService3Entity; either may return null,
				// which drops that part from the label.
				if (selectedStatistic.get(0)) {
					String requestedStatistic = "samples_per_second";
					RoutingService3Entity entity = (RoutingService3Entity) input;
					statistics_ss = RS3StatisticsProvider.getStatisticVariable(entity, requestedStatistic);
				}
				if (selectedStatistic.get(1)) {
					String requestedStatistic = "bytes_per_sec";
					RoutingService3Entity entity = (RoutingService3Entity) input;
					statistics_bs = RS3StatisticsProvider.getStatisticVariable(entity, requestedStatistic);
				}

				if (statistics_ss != null) {
					labelContent = RS3StatisticsProvider.getCellContent(statistics_ss) + " S/s";
				}
				if (statistics_bs != null) {
					if (statistics_ss != null) {
						labelContent += "\n";
					}
					// The left-hand value is read before the inner assignment runs, so the result
					// is the previous text followed by the bytes text, e.g. "12 S/s", a newline,
					// then the bytes text when getCellContent returns 12.
					labelContent += (labelContent = RS3StatisticsProvider.getBytesTrasnformedStatistics(statistics_bs));
				}
				// Reached when none of the chosen statistics were found, so the label falls back
				// to N/A.
				if (statistics_ss == null && statistics_bs == null) {
					labelContent = "N/A";
				}
				graph.setLabelText(inputEdgeLabel, labelContent);
			}
		}
	}

	/**
	 * @return the refConnectionNode
	 */
	public INode getReferenceConnectionNode() {
		return refConnectionNode;
	}

	/**
	 * Removes the input node from the graph and finds its node edge an removes it.
	 * Gives instruction to remove the referenced connection endpoint node. as well
	 * for its edge.
	 */
	public void removeNode(ConnectionModelWrapper refWrapper) {

		// The reference edge is removed and refWrapper asked to drop the endpoint only while a
		// reference was attached and its node is still in the graph.
		if (refConnectionNode != null) {
			if (graph.contains(refConnectionNode)) {
				if (graph.contains(graph.getEdge(refConnectionNode, node))) {
					graph.remove(graph.getEdge(refConnectionNode, node));
				}
				refWrapper.removeReference(refConnectionNode);
			}
		}
		Routing3RouteInput input = ((Routing3RouteInput) model);
		// Unregistered before the node goes, so later periodic changes no longer reach this
		// wrapper.
		if (inputListener != null) {
			input.removePropertyChangeListener("periodic", inputListener);
		}

		// remove the edge between the input and the processor node
		if (graph.contains(processorNode) && graph.contains(node)) {
			if (graph.getEdge(node, processorNode) != null) {
				graph.remove(graph.getEdge(node, processorNode));
			}
		}
		if (node != null) {
			graph.remove(node);
		}
	}

	@Override
	public void notifySelectedStatistic(ArrayList<Boolean> selectedStatistic) {
		// Keeps the caller's list itself rather than a copy, so later changes to it are seen at
		// the next update.
		this.selectedStatistic = selectedStatistic;
		updateStatistics();
	}

	@Override
	public String getToolTip() {
		String result = super.getToolTip();
		Routing3RouteInput routeInput = ((Routing3RouteInput) getEntityModel());
		// Appends a line to the inherited tooltip telling whether the route input's connection is
		// a DDS one.
		if (routeInput.getConnection().isDdsConnection()) {
			result += "\nDDS component";
		} else {
			result += "\nNo DDS component";
		}
		return result;
	}
}
