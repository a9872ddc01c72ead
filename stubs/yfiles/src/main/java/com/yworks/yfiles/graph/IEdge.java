// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.utils.IListEnumerable;

/** An edge between two ports. */
public interface IEdge extends ILabelOwner {
  IPort getSourcePort();

  IPort getTargetPort();

  default INode getSourceNode() {
    return getSourcePort().getOwner();
  }

  default INode getTargetNode() {
    return getTargetPort().getOwner();
  }

  IListEnumerable<IBend> getBends();

  IEdgeStyle getStyle();
}
