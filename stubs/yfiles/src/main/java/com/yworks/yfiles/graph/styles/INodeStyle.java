// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.IRenderContext;

/** Draws nodes. */
public interface INodeStyle {
  /** The visual for the node; oldVisual is the one this style made last time (or null). Null draws nothing. */
  javafx.scene.Node renderVisual(IRenderContext context, INode node, javafx.scene.Node oldVisual);
}
