// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.layout;

import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the graph from the innermost groups outwards: each group's children are arranged by
 * the group's algorithm (from the layout data, else the core algorithm) and the group is fitted
 * around them; the top level is arranged by the core algorithm.
 */
public class RecursiveGroupLayout {
  private final ILayoutAlgorithm coreLayout;

  public RecursiveGroupLayout(ILayoutAlgorithm coreLayout) {
    this.coreLayout = coreLayout;
  }

  public void applyLayout(IGraph graph, RecursiveGroupLayoutData data) {
    layoutChildren(graph, null, data);
  }

  private void layoutChildren(IGraph graph, INode group, RecursiveGroupLayoutData data) {
    List<INode> children = new ArrayList<>();
    for (INode child : graph.getChildren(group)) {
      children.add(child);
    }
    if (children.isEmpty()) {
      return;
    }
    for (INode child : children) {
      if (graph.isGroupNode(child) || graph.getChildren(child).size() > 0) {
        layoutChildren(graph, child, data);
      }
    }
    ILayoutAlgorithm algorithm = group == null || data == null ? null : data.getGroupNodeLayouts().getValue(group);
    (algorithm != null ? algorithm : coreLayout).arrange(graph, children);
    if (group != null) {
      graph.adjustGroupNodeLayout(group);
    }
  }
}
