// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

/** What the mouse wheel does on the control, as bit flags: with ZOOM and SCROLL, the shortcut key selects zoom. */
public final class MouseWheelBehaviors {
  public static final MouseWheelBehaviors NONE = new MouseWheelBehaviors(0);
  public static final MouseWheelBehaviors ZOOM = new MouseWheelBehaviors(1);
  public static final MouseWheelBehaviors SCROLL = new MouseWheelBehaviors(2);

  private final int flags;

  private MouseWheelBehaviors(int flags) {
    this.flags = flags;
  }

  public MouseWheelBehaviors or(MouseWheelBehaviors other) {
    return new MouseWheelBehaviors(flags | other.flags);
  }

  public boolean contains(MouseWheelBehaviors other) {
    return (flags & other.flags) == other.flags && other.flags != 0;
  }
}
