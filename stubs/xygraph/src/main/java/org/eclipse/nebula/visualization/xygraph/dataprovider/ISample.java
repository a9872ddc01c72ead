// Stand-in for the Nebula XYGraph chart library: ISample, one data point of a trace.
package org.eclipse.nebula.visualization.xygraph.dataprovider;

public interface ISample {

	double getXValue();

	double getYValue();

	double getYPlusError();

	double getYMinusError();
}
