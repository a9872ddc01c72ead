// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

/** Any item of the graph; the tag is free user data. */
public interface IModelItem {
  Object getTag();

  void setTag(Object tag);
}
