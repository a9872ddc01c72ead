// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.IRenderContext;

/** Draws nothing. */
public final class VoidNodeStyle implements INodeStyle {
  public static final VoidNodeStyle INSTANCE = new VoidNodeStyle();

  private VoidNodeStyle() {
  }

  @Override
  public javafx.scene.Node renderVisual(IRenderContext context, INode item, javafx.scene.Node oldVisual) {
    return null;
  }
}
