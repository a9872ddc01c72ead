// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.IRenderContext;

/** Node style drawn by a {@link NodeTemplate} loaded from FXML and sized to the node. */
public class TemplateNodeStyle extends AbstractTemplateStyle implements INodeStyle {
  private final TemplateNodeStyleRenderer renderer;
  private InsetsD insets = new InsetsD(0);

  public TemplateNodeStyle(TemplateNodeStyleRenderer renderer) {
    this.renderer = renderer;
  }

  /** Space that group nodes of this style keep around their children. */
  public InsetsD getInsets() {
    return insets;
  }

  public void setInsets(InsetsD insets) {
    this.insets = insets;
  }

  @Override
  public javafx.scene.Node renderVisual(IRenderContext context, INode node, javafx.scene.Node oldVisual) {
    NodeTemplate template = oldVisual instanceof NodeTemplate ? (NodeTemplate) oldVisual
        : loadTemplate(context, node, NodeTemplate.class, NodeTemplate::new);
    IRectangle r = node.getLayout();
    template.resizeRelocate(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    template.setContent(node.getTag());
    template.setVisible(renderer.getVisibilityTestable(node, this).isVisible(context, context.getClip()));
    return template;
  }
}
