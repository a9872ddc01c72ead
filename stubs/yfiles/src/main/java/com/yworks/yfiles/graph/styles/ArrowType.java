// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

/** Shapes of arrow heads. */
public enum ArrowType {
  NONE, TRIANGLE
}
