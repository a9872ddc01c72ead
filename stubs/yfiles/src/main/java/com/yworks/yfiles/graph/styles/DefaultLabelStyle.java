// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.Pen;
import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/** Text on an optional background box with an optional border. */
public class DefaultLabelStyle implements ILabelStyle {
  private static final double PADDING = 2;

  private Font font = Font.getDefault();
  private Paint textPaint = Color.BLACK;
  private Paint backgroundPaint;
  private Pen backgroundPen;

  public void setFont(Font font) {
    this.font = font;
  }

  public void setTextPaint(Paint textPaint) {
    this.textPaint = textPaint;
  }

  public void setBackgroundPaint(Paint backgroundPaint) {
    this.backgroundPaint = backgroundPaint;
  }

  public void setBackgroundPen(Pen backgroundPen) {
    this.backgroundPen = backgroundPen;
  }

  @Override
  public javafx.scene.Node renderVisual(IRenderContext context, ILabel label, javafx.scene.Node oldVisual) {
    if (label.getText() == null || label.getText().isEmpty()) {
      return null;
    }
    // The box is drawn axis-aligned from its top-left corner, width and height, so a rotated label
    // layout is not followed as it is in yFiles, and oldVisual is ignored: a new group is built on
    // every call.
    IOrientedRectangle box = label.getLayout();
    Rectangle background = new Rectangle(box.getTopLeft().x, box.getTopLeft().y, box.getWidth(), box.getHeight());
    background.setFill(backgroundPaint);
    if (backgroundPen != null) {
      backgroundPen.styleShape(background);
    }
    Text text = new Text(box.getTopLeft().x + PADDING, box.getTopLeft().y + PADDING, label.getText());
    text.setFont(font);
    text.setFill(textPaint);
    text.setTextOrigin(VPos.TOP);
    return new Group(background, text);
  }

  @Override
  public SizeD preferredSize(ILabel label) {
    Text text = new Text(label.getText() == null ? "" : label.getText());
    text.setFont(font);
    return new SizeD(text.getLayoutBounds().getWidth() + 2 * PADDING, text.getLayoutBounds().getHeight() + 2 * PADDING);
  }
}
