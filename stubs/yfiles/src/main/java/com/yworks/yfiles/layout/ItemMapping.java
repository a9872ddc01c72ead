// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.layout;

import com.yworks.yfiles.graph.IMapper;

/** Layout data that maps items to values through a mapper. */
public class ItemMapping<K, V> {
  private IMapper<K, V> mapper;

  public IMapper<K, V> getMapper() {
    return mapper;
  }

  public void setMapper(IMapper<K, V> mapper) {
    this.mapper = mapper;
  }

  /** The value for the item, or null. */
  public V getValue(K item) {
    return mapper == null ? null : mapper.getValue(item);
  }
}
