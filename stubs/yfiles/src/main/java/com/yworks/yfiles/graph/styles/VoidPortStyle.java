// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.view.IRenderContext;

/** Draws nothing. */
public final class VoidPortStyle implements IPortStyle {
  public static final VoidPortStyle INSTANCE = new VoidPortStyle();

  private VoidPortStyle() {
  }

  @Override
  public javafx.scene.Node renderVisual(IRenderContext context, IPort item, javafx.scene.Node oldVisual) {
    return null;
  }

  @Override
  public com.yworks.yfiles.geometry.RectD bounds(com.yworks.yfiles.view.ICanvasContext context, IPort port) {
    return null;
  }
}
