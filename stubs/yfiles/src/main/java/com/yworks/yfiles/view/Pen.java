// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Shape;

/** How lines are stroked: paint, thickness and dash style. */
public class Pen {
  private Paint paint;
  private double thickness;
  private DashStyle dashStyle = DashStyle.getSolid();

  public Pen(Paint paint) {
    this(paint, 1);
  }

  public Pen(Paint paint, double thickness) {
    this.paint = paint;
    this.thickness = thickness;
  }

  public static Pen getBlack() {
    return new Pen(Color.BLACK);
  }

  public static Pen getGray() {
    return new Pen(Color.GRAY);
  }

  public Paint getPaint() {
    return paint;
  }

  public void setThickness(double thickness) {
    this.thickness = thickness;
  }

  public void setDashStyle(DashStyle dashStyle) {
    this.dashStyle = dashStyle;
  }

  /** Applies this pen to the outline of the shape. */
  public void styleShape(Shape shape) {
    shape.setStroke(paint);
    shape.setStrokeWidth(thickness);
    shape.getStrokeDashArray().setAll(dashStyle.getDashes(thickness));
  }
}
