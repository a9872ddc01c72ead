// Stand-in for the Nebula XYGraph chart library: Range, an immutable lower/upper pair of axis values.
package org.eclipse.nebula.visualization.xygraph.linearscale;

public class Range {

	private final double lower;
	private final double upper;

	public Range(double lower, double upper) {
		this.lower = lower;
		this.upper = upper;
	}

	public double getLower() {
		return lower;
	}

	public double getUpper() {
		return upper;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Range && ((Range) o).lower == lower && ((Range) o).upper == upper;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(lower) * 31 + Double.hashCode(upper);
	}

	@Override
	public String toString() {
		return "[" + lower + ", " + upper + "]";
	}
}
