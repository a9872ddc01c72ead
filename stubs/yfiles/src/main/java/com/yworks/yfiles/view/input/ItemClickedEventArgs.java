// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.utils.ItemEventArgs;

/** A click on an item, with the world location. */
public class ItemClickedEventArgs<T> extends ItemEventArgs<T> {
  private final PointD location;

  public ItemClickedEventArgs(T item, PointD location) {
    super(item);
    this.location = location;
  }

  public PointD getLocation() {
    return location;
  }
}
