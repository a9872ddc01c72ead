// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

/** What a style may know about the canvas it is used on. */
public interface ICanvasContext {
  CanvasControl getCanvas();
}
