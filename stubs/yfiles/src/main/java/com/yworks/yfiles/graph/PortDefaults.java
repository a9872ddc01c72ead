// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.graph.styles.VoidPortStyle;

/** Style given to new ports, and whether ports go away with their last edge. */
public class PortDefaults {
  private IPortStyle style = VoidPortStyle.INSTANCE;
  private boolean autoCleanUpEnabled = true;

  public IPortStyle getStyle() {
    return style;
  }

  public void setStyle(IPortStyle style) {
    this.style = style;
  }

  public boolean isAutoCleanUpEnabled() {
    return autoCleanUpEnabled;
  }

  public void setAutoCleanUpEnabled(boolean autoCleanUpEnabled) {
    this.autoCleanUpEnabled = autoCleanUpEnabled;
  }
}
