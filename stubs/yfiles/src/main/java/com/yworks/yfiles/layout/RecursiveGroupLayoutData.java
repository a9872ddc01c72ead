// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.layout;

import com.yworks.yfiles.graph.INode;

/** Per group node, the algorithm that arranges its children. */
public class RecursiveGroupLayoutData {
  private ItemMapping<INode, ILayoutAlgorithm> groupNodeLayouts = new ItemMapping<>();

  public ItemMapping<INode, ILayoutAlgorithm> getGroupNodeLayouts() {
    return groupNodeLayouts;
  }

  public void setGroupNodeLayouts(ItemMapping<INode, ILayoutAlgorithm> groupNodeLayouts) {
    this.groupNodeLayouts = groupNodeLayouts;
  }
}
