// Stand-in for the Nebula XYGraph chart library: Sample, a data point with optional error values.
package org.eclipse.nebula.visualization.xygraph.dataprovider;

/**
 * X errors are kept but shown only by toString; unlike Nebula's Sample, this stub has no getters
 * for them.
 */
public class Sample implements ISample {

	private final double xValue;
	private final double yValue;
	private final double yPlusError;
	private final double yMinusError;
	private final double xPlusError;
	private final double xMinusError;

	public Sample(double xValue, double yValue) {
		this(xValue, yValue, 0, 0, 0, 0);
	}

	public Sample(double xValue, double yValue, double yPlusError, double yMinusError, double xPlusError,
			double xMinusError) {
		this.xValue = xValue;
		this.yValue = yValue;
		this.yPlusError = yPlusError;
		this.yMinusError = yMinusError;
		this.xPlusError = xPlusError;
		this.xMinusError = xMinusError;
	}

	@Override
	public double getXValue() {
		return xValue;
	}

	@Override
	public double getYValue() {
		return yValue;
	}

	@Override
	public double getYPlusError() {
		return yPlusError;
	}

	@Override
	public double getYMinusError() {
		return yMinusError;
	}

	@Override
	public String toString() {
		return "(" + xValue + ", " + yValue + " +" + yPlusError + " -" + yMinusError + " / +" + xPlusError + " -"
				+ xMinusError + ")";
	}
}
