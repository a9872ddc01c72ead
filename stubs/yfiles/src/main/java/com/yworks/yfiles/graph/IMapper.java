// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

/** Maps keys to values. */
public interface IMapper<K, V> {
  V getValue(K key);

  void setValue(K key, V value);
}
