// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.utils;

/** A read-only, indexable sequence; lists handed out by the graph are live views. */
public interface IListEnumerable<T> extends Iterable<T> {
  int size();

  T getItem(int index);

  default T first() {
    if (size() == 0) {
      throw new java.util.NoSuchElementException();
    }
    return getItem(0);
  }
}
