// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Live view of a list; iteration runs over a copy so callers may change the graph meanwhile. */
public class ListEnumerable<T> implements IListEnumerable<T> {
  private final List<? extends T> list;

  public ListEnumerable(List<? extends T> list) {
    this.list = list;
  }

  @Override
  public int size() {
    return list.size();
  }

  @Override
  public T getItem(int index) {
    return list.get(index);
  }

  @Override
  public Iterator<T> iterator() {
    return new ArrayList<T>(list).iterator();
  }
}
