// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;

/** Style given to new labels. */
public class LabelDefaults {
  private ILabelStyle style = new DefaultLabelStyle();

  public ILabelStyle getStyle() {
    return style;
  }

  public void setStyle(ILabelStyle style) {
    this.style = style;
  }
}
