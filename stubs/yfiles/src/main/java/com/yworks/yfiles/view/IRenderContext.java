// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.RectD;

/** Context of a drawing pass: the canvas and the visible area in world coordinates. */
public interface IRenderContext extends ICanvasContext {
  RectD getClip();
}
