// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;

/** Keeps the viewport inside given bounds (when the bounds are large enough to hold it). */
public class ViewportLimiter {
  private RectD bounds;

  public RectD getBounds() {
    return bounds;
  }

  public void setBounds(RectD bounds) {
    this.bounds = bounds;
  }

  /** The view point moved so that a viewport of the given size stays in the bounds. */
  public PointD limit(PointD viewPoint, double width, double height) {
    if (bounds == null) {
      return viewPoint;
    }
    double x = viewPoint.x;
    double y = viewPoint.y;
    if (width <= bounds.width) {
      x = Math.max(bounds.x, Math.min(x, bounds.getMaxX() - width));
    }
    if (height <= bounds.height) {
      y = Math.max(bounds.y, Math.min(y, bounds.getMaxY() - height));
    }
    return new PointD(x, y);
  }
}
