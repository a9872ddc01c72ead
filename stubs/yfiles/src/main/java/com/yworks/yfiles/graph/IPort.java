// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;
import com.yworks.yfiles.graph.styles.IPortStyle;

/** A port on a node; its location follows the node through its location parameter. */
public interface IPort extends IModelItem {
  INode getOwner();

  PointD getLocation();

  IPortLocationModelParameter getLocationParameter();

  IPortStyle getStyle();
}
