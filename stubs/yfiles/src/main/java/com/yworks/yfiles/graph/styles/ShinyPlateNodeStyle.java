// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.IRenderContext;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Rectangle;

/** A filled rounded rectangle over the node bounds. */
public class ShinyPlateNodeStyle implements INodeStyle {
  private Paint paint = Color.BLACK;

  public void setPaint(Paint paint) {
    this.paint = paint;
  }

  @Override
  public javafx.scene.Node renderVisual(IRenderContext context, INode node, javafx.scene.Node oldVisual) {
    IRectangle r = node.getLayout();
    Rectangle rect = new Rectangle(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    rect.setArcWidth(8);
    rect.setArcHeight(8);
    rect.setFill(paint);
    rect.setStroke(Color.gray(0.4));
    return rect;
  }
}
