/*
 * Fills a processor node's control when yFiles first assigns its content, and builds the pane that
 * shows the processor's name and latency. A one-shot content listener does the setup. It copies
 * the model and name, resolves the parent route, and subscribes to that route's property changes.
 * On each change the latency is recomputed on the JavaFX thread. When the content is a wrapper,
 * the listener also hooks up selection.
 */
package com.lornevex.tools.console.graph.routing3.processor;

import RTI.Service.Monitoring.StatisticVariable;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.RSBasicNodeController;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.views.process.routing3.RS3StatisticsProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.layout.StackPane;

public class ProcessorNodeController extends RSBasicNodeController {
	
	public ProcessorNodeControl root;
	
	/** The node content */
	private StackPane nodeContent;
	
	public void initialize() {
		
		addNodeInteraction();
		
		nodeContent = new ProcessorNodePane(root);
		nodeContent.setVisible(true);
		// The listener detaches itself after its first call. Only the first content assignment is
		// processed, and that is the case whether the new value was usable or not.
		root.contentProperty().addListener(new ChangeListener<Object>() {
			public void changed(ObservableValue<? extends Object> observableValue,
					Object oldValue, Object newValue) {
				
				if (newValue != null && newValue instanceof EntityModelContainer) {
					EntityModel model = ((EntityModelContainer)newValue).getEntityModel();
					root.setEntityModel(model);
					root.setName(model.getName());
					// The processor model's parent is assumed to be a Routing3Route. Latency is
					// read from the route, not from the processor itself.
					Routing3Route route = (Routing3Route)model.getParent();
					root.setRoute(route);
					
					Runnable processorUpdate = new Runnable() {
						@Override
						public void run() {
							updateLatencyProperty(route);
						}
					};
					
					// Fills the label immediately so it does not stay "N/A" until the route's
					// first change event.
					updateLatencyProperty(route);
					route.addPropertyChangeListener(new PropertyChangeListener() {
						@Override
						public void propertyChange(PropertyChangeEvent evt) {
							// Property events may come from non-UI threads. Updates already on the
							// FX thread run directly, and the rest are queued with runLater.
							if (Platform.isFxApplicationThread()) {
								processorUpdate.run();
							} else {
								Platform.runLater(processorUpdate);
							}
						}
					});
				}
				
				// This check is separate from the container check because one content object can
				// satisfy both.
				if (newValue instanceof EntityModelWrapper) {
					wrapper = (EntityModelWrapper)newValue;
					initializeSelectionListener(wrapper);
					root.setEntityControl(wrapper.getControl());
				}
				
				root.contentProperty().removeListener(this);
			}
		});
		root.getChildren().add(nodeContent);
	}
	
	//Method that updates the latency property
	private void updateLatencyProperty(Routing3Route route) {
		RoutingService3Entity<?, ?, ?> entity = (RoutingService3Entity<?, ?, ?>)route;
		// Looks up the route's statistic under the name "latency". A null result means no
		// statistic is available yet.
		StatisticVariable latency = RS3StatisticsProvider.getStatisticVariable(entity, ProcessorNodeControl.LATENCY_PROPERTY);
		if (latency != null) {
			// Shows the mean of the publication-period metrics through setLatency, which adds "
			// ms".
			root.setLatency(NumberUtils.format( latency.publication_period_metrics.mean));
		} else {
			// The fallback bypasses setLatency so that no unit is appended.
			root.getLatencyProperty().set("N/A");
		}
	}

}
