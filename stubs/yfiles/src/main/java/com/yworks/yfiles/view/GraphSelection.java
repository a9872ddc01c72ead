// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

import com.yworks.yfiles.graph.IModelItem;
import java.util.LinkedHashSet;
import java.util.Set;

/** The selected items of a graph control. */
public class GraphSelection {
  private final Set<IModelItem> selected = new LinkedHashSet<>();
  private final Runnable onChange;

  GraphSelection(Runnable onChange) {
    this.onChange = onChange;
  }

  public boolean isSelected(IModelItem item) {
    return selected.contains(item);
  }

  public void setSelected(IModelItem item, boolean select) {
    if (item != null && (select ? selected.add(item) : selected.remove(item))) {
      onChange.run();
    }
  }

  public void clear() {
    if (!selected.isEmpty()) {
      selected.clear();
      onChange.run();
    }
  }

  public Set<IModelItem> getItems() {
    return selected;
  }
}
