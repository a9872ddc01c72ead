// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.geometry;

/** An axis-parallel rectangle; the corner and size helpers derive from x, y, width and height. */
public interface IRectangle {
  double getX();

  double getY();

  double getWidth();

  double getHeight();

  default PointD getTopLeft() {
    return new PointD(getX(), getY());
  }

  default PointD getTopRight() {
    return new PointD(getX() + getWidth(), getY());
  }

  default PointD getBottomLeft() {
    return new PointD(getX(), getY() + getHeight());
  }

  default PointD getBottomRight() {
    return new PointD(getX() + getWidth(), getY() + getHeight());
  }

  default PointD getCenter() {
    return new PointD(getX() + getWidth() / 2, getY() + getHeight() / 2);
  }

  default RectD toRectD() {
    return new RectD(getX(), getY(), getWidth(), getHeight());
  }

  default SizeD toSizeD() {
    return new SizeD(getWidth(), getHeight());
  }
}
