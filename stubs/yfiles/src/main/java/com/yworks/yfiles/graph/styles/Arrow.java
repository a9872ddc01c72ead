// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import javafx.scene.paint.Paint;

/** An arrow head of a given shape and fill. */
public class Arrow implements IArrow {
  private final ArrowType type;
  private final Paint paint;

  public Arrow(ArrowType type, Paint paint) {
    this.type = type;
    this.paint = paint;
  }

  @Override
  public ArrowType getType() {
    return type;
  }

  @Override
  public Paint getPaint() {
    return paint;
  }
}
