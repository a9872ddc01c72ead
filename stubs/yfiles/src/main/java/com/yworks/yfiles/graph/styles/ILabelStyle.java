// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.view.IRenderContext;

/** Draws labels. */
public interface ILabelStyle {
  /** The visual for the label, placed at its layout; null draws nothing. */
  javafx.scene.Node renderVisual(IRenderContext context, ILabel label, javafx.scene.Node oldVisual);

  /** Size of the label box. */
  SizeD preferredSize(ILabel label);
}
