// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.RectD;

/** Tells whether something shows inside a rectangle of world coordinates. */
@FunctionalInterface
public interface IVisibilityTestable {
  IVisibilityTestable ALWAYS = (context, rectangle) -> true;

  boolean isVisible(ICanvasContext context, RectD rectangle);
}
