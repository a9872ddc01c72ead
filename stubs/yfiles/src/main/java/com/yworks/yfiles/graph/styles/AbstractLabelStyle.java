// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.view.IRenderContext;

/** Base for label styles that build their own visual in label-local coordinates. */
public abstract class AbstractLabelStyle implements ILabelStyle {

  protected abstract javafx.scene.Node createVisual(IRenderContext context, ILabel label);

  protected abstract SizeD getPreferredSize(ILabel label);

  /** Moves a visual drawn at (0, 0) to the label box. */
  public static void arrangeByLayout(IRenderContext context, javafx.scene.Node node, IOrientedRectangle layout,
      boolean autoFlip) {
    node.setLayoutX(layout.getTopLeft().x);
    node.setLayoutY(layout.getTopLeft().y);
  }

  @Override
  public javafx.scene.Node renderVisual(IRenderContext context, ILabel label, javafx.scene.Node oldVisual) {
    return createVisual(context, label);
  }

  @Override
  public SizeD preferredSize(ILabel label) {
    return getPreferredSize(label);
  }
}
