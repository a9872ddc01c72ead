// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.portlocationmodels;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.INode;

/** Places a port relative to its node. */
@FunctionalInterface
public interface IPortLocationModelParameter {
  PointD getLocation(INode owner);
}
