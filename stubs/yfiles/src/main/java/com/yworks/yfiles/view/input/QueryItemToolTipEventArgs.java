// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.utils.ItemEventArgs;
import javafx.scene.control.Tooltip;

/** Asks the listeners for the tool tip of an item; the first one that sets it handles the query. */
public class QueryItemToolTipEventArgs<T> extends ItemEventArgs<T> {
  private Tooltip toolTip;

  public QueryItemToolTipEventArgs(T item) {
    super(item);
  }

  public Tooltip getToolTip() {
    return toolTip;
  }

  public void setToolTip(Tooltip toolTip) {
    this.toolTip = toolTip;
  }

  public boolean isHandled() {
    return toolTip != null;
  }
}
