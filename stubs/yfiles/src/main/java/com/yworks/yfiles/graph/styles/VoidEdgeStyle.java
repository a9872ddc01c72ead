// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.view.IRenderContext;

/** Draws nothing. */
public final class VoidEdgeStyle implements IEdgeStyle {
  public static final VoidEdgeStyle INSTANCE = new VoidEdgeStyle();

  private VoidEdgeStyle() {
  }

  @Override
  public javafx.scene.Node renderVisual(IRenderContext context, IEdge item, javafx.scene.Node oldVisual) {
    return null;
  }
}
