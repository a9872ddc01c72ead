// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.layout;

import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import java.util.List;

/** Arranges a set of sibling nodes; edges between them (or their contents) give the order. */
public interface ILayoutAlgorithm {
  /** Moves the given nodes (with everything nested in them) so that their bounds start at (0, 0). */
  void arrange(IGraph graph, List<INode> nodes);
}
