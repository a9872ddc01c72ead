// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import javafx.scene.paint.Paint;

/** An arrow head at an edge end; a null paint means the paint of the edge pen. */
public interface IArrow {
  IArrow NONE = new Arrow(ArrowType.NONE, null);
  IArrow DEFAULT = new Arrow(ArrowType.TRIANGLE, null);
  IArrow TRIANGLE = new Arrow(ArrowType.TRIANGLE, null);

  ArrowType getType();

  Paint getPaint();
}
