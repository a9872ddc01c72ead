// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.ShinyPlateNodeStyle;

/** Style and size given to new nodes, and the defaults of their labels and ports. */
public class NodeDefaults {
  private INodeStyle style = new ShinyPlateNodeStyle();
  private SizeD size = new SizeD(30, 30);
  private final LabelDefaults labelDefaults = new LabelDefaults();
  private final PortDefaults portDefaults = new PortDefaults();

  public INodeStyle getStyle() {
    return style;
  }

  public void setStyle(INodeStyle style) {
    this.style = style;
  }

  public SizeD getSize() {
    return size;
  }

  public void setSize(SizeD size) {
    this.size = size;
  }

  public LabelDefaults getLabelDefaults() {
    return labelDefaults;
  }

  public PortDefaults getPortDefaults() {
    return portDefaults;
  }
}
