// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.utils.ItemEventArgs;

/** The item under the mouse changed. */
public class HoveredItemChangedEventArgs extends ItemEventArgs<IModelItem> {
  private final IModelItem oldItem;

  public HoveredItemChangedEventArgs(IModelItem item, IModelItem oldItem) {
    super(item);
    this.oldItem = oldItem;
  }

  public IModelItem getOldItem() {
    return oldItem;
  }
}
