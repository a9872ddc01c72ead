// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.geometry;

/** Immutable point; callers read the fields x and y. */
public final class PointD implements IPoint {
  public final double x;
  public final double y;

  public PointD(double x, double y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public double getX() {
    return x;
  }

  @Override
  public double getY() {
    return y;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PointD && ((PointD) o).x == x && ((PointD) o).y == y;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(x) * 31 + Double.hashCode(y);
  }

  @Override
  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
