// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.layout.RecursiveGroupLayout;
import com.yworks.yfiles.layout.RecursiveGroupLayoutData;

/** Runs layouts on a graph. */
public final class LayoutUtilities {
  private LayoutUtilities() {
  }

  public static void applyLayout(IGraph graph, RecursiveGroupLayout layout, RecursiveGroupLayoutData layoutData) {
    layout.applyLayout(graph, layoutData);
  }
}
