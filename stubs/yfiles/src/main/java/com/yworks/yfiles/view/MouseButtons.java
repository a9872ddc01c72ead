// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

/** Mouse buttons. */
public enum MouseButtons {
  NONE, LEFT, RIGHT, MIDDLE
}
