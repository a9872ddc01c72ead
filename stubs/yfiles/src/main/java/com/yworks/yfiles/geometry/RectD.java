// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.geometry;

/** Immutable rectangle given by x, y, width and height. */
public final class RectD implements IRectangle {
  public final double x;
  public final double y;
  public final double width;
  public final double height;

  public RectD() {
    this(0, 0, 0, 0);
  }

  public RectD(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public RectD(PointD topLeft, SizeD size) {
    this(topLeft.x, topLeft.y, size.width, size.height);
  }

  /** The rectangle spanned by two corner points. */
  public RectD(PointD p1, PointD p2) {
    this(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y), Math.abs(p2.x - p1.x), Math.abs(p2.y - p1.y));
  }

  public static RectD fromCenter(PointD center, SizeD size) {
    return new RectD(center.x - size.width / 2, center.y - size.height / 2, size.width, size.height);
  }

  /** The smallest rectangle holding both; an empty (negative size) rectangle adds nothing. */
  public static RectD add(RectD a, RectD b) {
    if (a == null || a.isEmpty()) {
      return b;
    }
    if (b == null || b.isEmpty()) {
      return a;
    }
    double minX = Math.min(a.x, b.x);
    double minY = Math.min(a.y, b.y);
    return new RectD(minX, minY, Math.max(a.getMaxX(), b.getMaxX()) - minX, Math.max(a.getMaxY(), b.getMaxY()) - minY);
  }

  public boolean isEmpty() {
    return width < 0 || height < 0;
  }

  public boolean contains(PointD p) {
    return p.x >= x && p.y >= y && p.x <= x + width && p.y <= y + height;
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
  public double getWidth() {
    return width;
  }

  @Override
  public double getHeight() {
    return height;
  }

  public double getCenterX() {
    return x + width / 2;
  }

  public double getMaxX() {
    return x + width;
  }

  public double getMaxY() {
    return y + height;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof RectD)) {
      return false;
    }
    RectD r = (RectD) o;
    return r.x == x && r.y == y && r.width == width && r.height == height;
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hash(x, y, width, height);
  }

  @Override
  public String toString() {
    return "RectD(" + x + ", " + y + ", " + width + ", " + height + ")";
  }
}
