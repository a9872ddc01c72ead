// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.layout;

/** Direction in which the layers of a hierarchic layout follow each other. */
public enum LayoutOrientation {
  TOP_TO_BOTTOM, LEFT_TO_RIGHT
}
