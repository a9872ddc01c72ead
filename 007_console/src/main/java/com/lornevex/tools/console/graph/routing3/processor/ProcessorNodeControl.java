/*
 * Holds the observable state a processor node's pane displays: a latency text and the route the
 * processor belongs to. The controller writes both, and the pane binds its labels to the latency
 * property. Because the property objects themselves can be swapped, bindings made earlier keep
 * following the object that was current when they were made.
 */
package com.lornevex.tools.console.graph.routing3.processor;

import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;
import com.lornevex.tools.console.graph.routing3.EntityModelControl;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class ProcessorNodeControl extends EntityModelControl {
	
	/**
	 * The Latency property's name and route reference property's name
	 */
	public static final  String
		LATENCY_PROPERTY = "latency", 
		ROUTE_REFERENCE_PROPERTY = "routing3";

	/**
	 * Starts as "N/A" until a latency statistic is found. From then on it holds whatever text was
	 * last set.
	 */
	private StringProperty latencyProperty = new SimpleStringProperty(this, LATENCY_PROPERTY, "N/A");

	/**
	 * 
	 * Get the Latency Property
	 * 
	 */
	public StringProperty getLatencyProperty() {
		return latencyProperty;
	}

	/**
	 * 
	 * Set the Latency Property
	 * 
	 */
	public void setLatencyProperty(final StringProperty latencyProperty) {
		this.latencyProperty = latencyProperty;
	}

	/**
	 * 
	 * Get the Latency in string
	 * 
	 */
	public String getLatencyText() {
		return latencyProperty.get();
	}

	/**
	 * Appends the unit, so "2.5" becomes "2.5 ms". Callers pass the bare number and must not
	 * include the unit themselves.
	 */
	public void setLatency(final String value) {
		latencyProperty.set(value + " ms");
	}
	
	/**
	 * Null until the controller resolves the processor's parent route when content first arrives.
	 */
	private ObjectProperty<Routing3Route> route = new SimpleObjectProperty<Routing3Route>(this, ROUTE_REFERENCE_PROPERTY, null);
	
	/**
	 * Get the route property
	 */
	public ObjectProperty<Routing3Route> getRouteProperty() {
		return route;
	}
	public void setRouteProperty(ObjectProperty<Routing3Route> route) {
		this.route = route;
	}
	public void setRoute(Routing3Route route) {
		this.route.set(route);
	}
	public Routing3Route getRoute() {
		return route.get();
	}
	
}
