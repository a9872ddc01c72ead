// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.utils.IEventHandler;
import java.util.ArrayList;
import java.util.List;

/** Reports when the item under the mouse changes. */
public class ItemHoverInputMode {
  private boolean enabled = true;
  private GraphItemTypes hoverItems = GraphItemTypes.NONE;
  private IModelItem hoveredItem;
  private final List<IEventHandler<HoveredItemChangedEventArgs>> listeners = new ArrayList<>();

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public GraphItemTypes getHoverItems() {
    return hoverItems;
  }

  public void setHoverItems(GraphItemTypes hoverItems) {
    this.hoverItems = hoverItems;
  }

  public void addHoveredItemChangedListener(IEventHandler<HoveredItemChangedEventArgs> listener) {
    listeners.add(listener);
  }

  /**
   * Fires for any item, whatever enabled and hoverItems hold, unlike yFiles, where the mode
   * reports only items of the hover item types.
   */
  void hovered(Object sender, IModelItem item) {
    if (item == hoveredItem) {
      return;
    }
    HoveredItemChangedEventArgs args = new HoveredItemChangedEventArgs(item, hoveredItem);
    hoveredItem = item;
    for (IEventHandler<HoveredItemChangedEventArgs> l : new ArrayList<>(listeners)) {
      l.onEvent(sender, args);
    }
  }
}
