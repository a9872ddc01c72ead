// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

import com.yworks.yfiles.graph.IModelItem;
import java.util.function.BiConsumer;

/** Holds the focused item; templates of the old and new item are told through their itemFocused property. */
public class FocusIndicatorManager extends IndicatorManager {
  private IModelItem focusedItem;
  private final BiConsumer<IModelItem, IModelItem> onFocusChange;

  FocusIndicatorManager(Runnable onChange, BiConsumer<IModelItem, IModelItem> onFocusChange) {
    super(onChange);
    this.onFocusChange = onFocusChange;
  }

  public IModelItem getFocusedItem() {
    return focusedItem;
  }

  public void setFocusedItem(IModelItem item) {
    if (item == focusedItem) {
      return;
    }
    IModelItem old = focusedItem;
    focusedItem = item;
    onFocusChange.accept(old, item);
  }
}
