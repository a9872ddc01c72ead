// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.view.IRenderContext;

/** Draws nothing. */
public final class VoidLabelStyle implements ILabelStyle {
  public static final VoidLabelStyle INSTANCE = new VoidLabelStyle();

  private VoidLabelStyle() {
  }

  @Override
  public javafx.scene.Node renderVisual(IRenderContext context, ILabel item, javafx.scene.Node oldVisual) {
    return null;
  }

  @Override
  public com.yworks.yfiles.geometry.SizeD preferredSize(ILabel label) {
    return label.getPreferredSize();
  }
}
