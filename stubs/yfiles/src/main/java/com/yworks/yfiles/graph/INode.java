// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.utils.IListEnumerable;

/** A node: a rectangle (live view of its bounds), a style, ports and labels. */
public interface INode extends ILabelOwner {
  IRectangle getLayout();

  INodeStyle getStyle();

  IListEnumerable<IPort> getPorts();
}
