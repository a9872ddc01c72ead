// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;

/** Style given to new edges, and the defaults of their labels. */
public class EdgeDefaults {
  private IEdgeStyle style = new PolylineEdgeStyle();
  private final LabelDefaults labelDefaults = new LabelDefaults();

  public IEdgeStyle getStyle() {
    return style;
  }

  public void setStyle(IEdgeStyle style) {
    this.style = style;
  }

  public LabelDefaults getLabelDefaults() {
    return labelDefaults;
  }
}
