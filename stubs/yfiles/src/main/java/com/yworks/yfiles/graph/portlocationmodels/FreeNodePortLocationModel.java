// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.portlocationmodels;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.PointD;

/** Port location = node top-left + ratio * node size + offset, so ports move and scale with their node. */
public final class FreeNodePortLocationModel {
  public static final FreeNodePortLocationModel INSTANCE = new FreeNodePortLocationModel();

  private FreeNodePortLocationModel() {
  }

  public IPortLocationModelParameter createParameter(PointD ratio, PointD offset) {
    return owner -> {
      IRectangle r = owner.getLayout();
      return new PointD(r.getX() + ratio.x * r.getWidth() + offset.x, r.getY() + ratio.y * r.getHeight() + offset.y);
    };
  }
}
