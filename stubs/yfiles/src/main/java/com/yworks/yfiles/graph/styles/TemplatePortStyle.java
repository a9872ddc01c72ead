// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.view.ICanvasContext;
import com.yworks.yfiles.view.IRenderContext;

/** Port style drawn by a {@link PortTemplate} loaded from FXML, centred on the port. */
public class TemplatePortStyle extends AbstractTemplateStyle implements IPortStyle {
  private final TemplatePortStyleRenderer renderer;
  private SizeD renderSize = new SizeD(5, 5);

  public TemplatePortStyle(TemplatePortStyleRenderer renderer) {
    this.renderer = renderer;
  }

  public void setRenderSize(SizeD renderSize) {
    this.renderSize = renderSize;
  }

  @Override
  public javafx.scene.Node renderVisual(IRenderContext context, IPort port, javafx.scene.Node oldVisual) {
    PortTemplate template = oldVisual instanceof PortTemplate ? (PortTemplate) oldVisual
        : loadTemplate(context, port, PortTemplate.class, PortTemplate::new);
    RectD r = bounds(context, port);
    template.resizeRelocate(r.x, r.y, r.width, r.height);
    template.setContent(port.getTag());
    template.setVisible(renderer.getVisibilityTestable(port, this).isVisible(context, context.getClip()));
    return template;
  }

  @Override
  public RectD bounds(ICanvasContext context, IPort port) {
    PointD p = port.getLocation();
    return RectD.fromCenter(p, renderSize);
  }
}
