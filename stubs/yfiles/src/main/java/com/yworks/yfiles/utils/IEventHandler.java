// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.utils;

/** Listener called with the sender and the event arguments. */
@FunctionalInterface
public interface IEventHandler<T> {
  void onEvent(Object sender, T args);
}
