// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;

/** A bend of an edge. */
public interface IBend extends IModelItem {
  IEdge getOwner();

  PointD getLocation();
}
