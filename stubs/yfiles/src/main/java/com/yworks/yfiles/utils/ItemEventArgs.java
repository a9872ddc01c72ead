// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.utils;

/** Event arguments that carry one item. */
public class ItemEventArgs<T> {
  private final T item;

  public ItemEventArgs(T item) {
    this.item = item;
  }

  public T getItem() {
    return item;
  }
}
