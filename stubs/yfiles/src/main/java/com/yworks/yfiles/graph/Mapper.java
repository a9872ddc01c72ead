// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import java.util.HashMap;
import java.util.Map;

/** A mapper backed by a hash map; setting null removes the key. */
public class Mapper<K, V> implements IMapper<K, V> {
  private final Map<K, V> map = new HashMap<>();

  @Override
  public V getValue(K key) {
    return map.get(key);
  }

  @Override
  public void setValue(K key, V value) {
    if (value == null) {
      map.remove(key);
    } else {
      map.put(key, value);
    }
  }
}
