// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.utils.IListEnumerable;

/** An item that carries labels (nodes and edges). */
public interface ILabelOwner extends IModelItem {
  IListEnumerable<ILabel> getLabels();
}
