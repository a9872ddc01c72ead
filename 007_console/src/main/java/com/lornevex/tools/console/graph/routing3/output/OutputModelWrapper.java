/*
 * Places a routing output in a yFiles graph as a fixed-size node fed by its processor node and
 * keeps the processor-to-output edge label showing live statistics. createNode must be called
 * first; it adds the node, the labelled edge and a listener on the model's "periodic" property.
 * Periodic changes and statistic selections both funnel into updateStatistics, which runs on the
 * JavaFX thread. attachReference links the output to a connection endpoint node, and removeNode
 * undoes the reference, listener, processor edge and node in that order.
 */
package com.lornevex.tools.console.graph.routing3.output;

import RTI.Service.Monitoring.StatisticVariable;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteOutput;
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
 * Serves as the tag object of its graph node and listens for statistic selections that control the
 * edge label.
 */
public class OutputModelWrapper extends EntityModelWrapper implements IRSStatisticSelectionListener {

	/**
	 * Static size of every output node, 80 wide and 50 high, created at the origin.
	 */
	private static double nodeWidth = 80;
	private static double nodeHeight = 50;
	private INode processorNode;
	private INode refConnectionNode;
	private ILabel outputEdgeLabel;
	/**
	 * Label style saved at creation so it can be put back after VoidLabelStyle has hidden the
	 * label.
	 */
	private ILabelStyle outputLabelStyle;
	private PropertyChangeListener outputListener = null;
	/**
	 * Entry 0 toggles samples per second and entry 1 bytes per second; null until
	 * notifySelectedStatistic is called.
	 */
	private ArrayList<Boolean> selectedStatistic;

	public OutputModelWrapper(EntityModel entityModel, IGraph graph, INode processorNode, Control control) {
		super(entityModel, graph, control);
		this.processorNode = processorNode;
	}

	/**
	 * setNode must precede createProcessorEdge, which uses getNode as the edge target.
	 */
	public INode createNode() {
		INode outputNode = graph.createNode(new RectD(0, 0, nodeWidth, nodeHeight),
				RSNodeStyleProvider.getOutputNodeStyle(), this);
		setNode(outputNode);
		createProcessorEdge();
		return outputNode;
	}

	/**
	 * The edge goes from the output to the reference node, so the chain reads processor, output,
	 * reference.
	 */
	public void attachReference(INode refNode) {
		refConnectionNode = refNode;
		graph.createEdge(getNode(), refConnectionNode);
	}

	/**
	 * Creates the Edge between the output node an processor node with labels for
	 * the statistic values. Registers a listener that updates the label whenever
	 * new statistics values have been received.
	 * 
	 * @return IEdge
	 */
	private IEdge createProcessorEdge() {
		IEdge outputEdge = graph.createEdge(processorNode, getNode());
		outputEdgeLabel = graph.addLabel(outputEdge, "");
		outputLabelStyle = outputEdgeLabel.getStyle();
		Routing3RouteOutput output = ((Routing3RouteOutput) getEntityModel());

		// The label starts as N/A and changes only once the first periodic update arrives.
		graph.setLabelText(outputEdgeLabel, "N/A");

		final Runnable updateRun = new Runnable() {
			@Override
			public void run() {
				updateStatistics();
			}
		};

		outputListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Runs the update directly on the JavaFX thread and otherwise queues it with
				// runLater, so the graph is only changed from that thread.
				if (Platform.isFxApplicationThread()) {
					updateRun.run();
				} else {
					Platform.runLater(updateRun);
				}
			}
		};
		// Only the "periodic" property is watched; removeNode unregisters this exact listener.
		output.addPropertyChangeListener("periodic", outputListener);
		return outputEdge;
	}

	/**
	 * Updates the Label of the processor-to-output edge.
	 */
	private void updateStatistics() {
		// Relies on a stored selection list with at least two entries; with both entries false the
		// label is hidden by its style and its text is left unchanged.
		if (!selectedStatistic.get(0) && !selectedStatistic.get(1)) {
			graph.setStyle(outputEdgeLabel, VoidLabelStyle.INSTANCE);
			return;
		}
		graph.setStyle(outputEdgeLabel, outputLabelStyle);

		Routing3RouteOutput output = ((Routing3RouteOutput) getEntityModel());
		if (graph.contains(outputEdgeLabel)) {
			// No periodic data yet means no statistics can be looked up, so N/A is shown.
			if (output.getPeriodic() == null) {
				graph.setLabelText(outputEdgeLabel, "N/A");
			} else {
				String labelContent = "";
				StatisticVariable statistics_ss = null;
				StatisticVariable statistics_bs = null;
				if (selectedStatistic.get(0)) {
					String requestedStatistic = "samples_per_second";
					// Lookups treat the output as a RoutingService3Entity; a null result leaves
					// that statistic out of the label.
					RoutingService3Entity entity = (RoutingService3Entity) output;
					statistics_ss = RS3StatisticsProvider.getStatisticVariable(entity, requestedStatistic);
				}
				if (selectedStatistic.get(1)) {
					String requestedStatistic = "bytes_per_sec";
					RoutingService3Entity entity = (RoutingService3Entity) output;
					statistics_bs = RS3StatisticsProvider.getStatisticVariable(entity, requestedStatistic);
				}

				if (statistics_ss != null) {
					labelContent = RS3StatisticsProvider.getCellContent(statistics_ss) + " S/s";
				}
				if (statistics_bs != null) {
					if (statistics_ss != null) {
						labelContent += "\n";
					}
					// The old text is read before the inner assignment replaces it, so the label
					// becomes the earlier text plus the bytes text, e.g. "12 S/s", a newline, then
					// the bytes text.
					labelContent += (labelContent = RS3StatisticsProvider.getBytesTrasnformedStatistics(statistics_bs));
				}
				// Both chosen statistics missing gives N/A.
				if (statistics_ss == null && statistics_bs == null) {
					labelContent = "N/A";
				}
				graph.setLabelText(outputEdgeLabel, labelContent);
			}
		}

	}

	public INode getReferenceConnectionNode() {
		return refConnectionNode;
	}

	/**
	 * @param refWrapper connection wrapper in order to be able to access the
	 *                   removeReference method in the Connection Wrapper
	 */
	public void removeNode(ConnectionModelWrapper refWrapper) {

		// Reference cleanup happens only when a reference was attached and its node is still
		// present.
		if (refConnectionNode != null) {
			if (graph.contains(refConnectionNode)) {
				if (graph.getEdge(refConnectionNode, node) != null) {
					graph.remove(graph.getEdge(refConnectionNode, node));
				}
				refWrapper.removeReference(refConnectionNode);
			}
		}

		Routing3RouteOutput output = ((Routing3RouteOutput) model);
		// Detached before the node is removed, so periodic changes stop reaching this wrapper.
		if (outputListener != null) {
			output.removePropertyChangeListener("periodic", outputListener);
		}

		/*
		 *  remove the edge between the output and the processor node
		 */
		if (graph.contains(processorNode) && graph.contains(node)) {
			if (graph.getEdge(node, processorNode) != null) {
				if (graph.getEdge(node, processorNode) != null) {
					graph.remove(graph.getEdge(node, processorNode));
				}
			}
		}
		// Containment is checked first, so a node already gone from the graph is not removed
		// again.
		if (node != null) {
			if (graph.contains(node)) {
				graph.remove(node);
			}
		}

	}

	@Override
	public void notifySelectedStatistic(ArrayList<Boolean> selectedStatistic) {
		// Stores the caller's list by reference and refreshes the label at once.
		this.selectedStatistic = selectedStatistic;
		updateStatistics();
	}

	@Override
	public String getToolTip() {
		String result = super.getToolTip();
		Routing3RouteOutput routeOutput = ((Routing3RouteOutput) getEntityModel());
		// Adds a line telling whether the output's connection is a DDS one.
		if (routeOutput.getConnection().isDdsConnection()) {
			result += "\nDDS component";
		} else {
			result += "\nNo DDS component";
		}
		// A third line appears only when the output carries a type transformation, the same
		// condition that shows the transformation image on the node.
		if (routeOutput.hasTypeTransformation()) {
			result += "\nData transformation applied for this output";
		}
		return result;
	}

}
