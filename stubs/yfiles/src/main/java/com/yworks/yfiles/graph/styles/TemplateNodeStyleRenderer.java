// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.IVisibilityTestable;

/** Decides for {@link TemplateNodeStyle} whether a node's template is shown. */
public class TemplateNodeStyleRenderer {

  /** By default a node is visible when its bounds meet the viewport. */
  public IVisibilityTestable getVisibilityTestable(INode node, INodeStyle style) {
    return (context, rect) -> {
      IRectangle r = node.getLayout();
      return r.getX() <= rect.getMaxX() && r.getY() <= rect.getMaxY() && r.getX() + r.getWidth() >= rect.x
          && r.getY() + r.getHeight() >= rect.y;
    };
  }
}
