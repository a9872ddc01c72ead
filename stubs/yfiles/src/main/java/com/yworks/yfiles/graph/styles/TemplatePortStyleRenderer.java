// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.view.IVisibilityTestable;

/** Decides for {@link TemplatePortStyle} whether a port's template is shown. */
public class TemplatePortStyleRenderer {

  /** By default a port is visible when its location lies in the viewport. */
  public IVisibilityTestable getVisibilityTestable(IPort port, IPortStyle style) {
    return (context, rect) -> rect.contains(port.getLocation());
  }
}
