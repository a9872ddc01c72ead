// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.view.IRenderContext;

/** Draws edges. */
public interface IEdgeStyle {
  /** The visual for the edge; null draws nothing. */
  javafx.scene.Node renderVisual(IRenderContext context, IEdge edge, javafx.scene.Node oldVisual);
}
