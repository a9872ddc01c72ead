// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.geometry;

/** Insets in the order top, right, bottom, left. */
public final class InsetsD {
  public final double top;
  public final double right;
  public final double bottom;
  public final double left;

  public InsetsD(double all) {
    this(all, all, all, all);
  }

  public InsetsD(double top, double right, double bottom, double left) {
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.left = left;
  }

  public double getTop() {
    return top;
  }

  public double getRight() {
    return right;
  }

  public double getBottom() {
    return bottom;
  }

  public double getLeft() {
    return left;
  }
}
