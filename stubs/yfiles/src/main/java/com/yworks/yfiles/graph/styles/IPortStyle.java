// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.view.ICanvasContext;
import com.yworks.yfiles.view.IRenderContext;

/** Draws ports. */
public interface IPortStyle {
  /** The visual for the port; oldVisual is the one this style made last time (or null). Null draws nothing. */
  javafx.scene.Node renderVisual(IRenderContext context, IPort port, javafx.scene.Node oldVisual);

  /** Area used for hit tests; null when the port cannot be hit. */
  RectD bounds(ICanvasContext context, IPort port);
}
