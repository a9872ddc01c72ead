// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.view.ICanvasContext;
import com.yworks.yfiles.view.IRenderContext;

/** Base for port styles: a visual is created once and then updated. */
public abstract class AbstractPortStyle implements IPortStyle {

  protected abstract javafx.scene.Node createVisual(IRenderContext context, IPort port);

  protected javafx.scene.Node updateVisual(IRenderContext context, javafx.scene.Node oldVisual, IPort port) {
    return createVisual(context, port);
  }

  protected abstract RectD getBounds(ICanvasContext context, IPort port);

  @Override
  public javafx.scene.Node renderVisual(IRenderContext context, IPort port, javafx.scene.Node oldVisual) {
    return oldVisual == null ? createVisual(context, port) : updateVisual(context, oldVisual, port);
  }

  @Override
  public RectD bounds(ICanvasContext context, IPort port) {
    return getBounds(context, port);
  }
}
