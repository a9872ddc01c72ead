// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.PointD;

/** A mouse event in control coordinates. */
public class Mouse2DEvent {
  /** Kinds of mouse events. */
  public enum EventType {
    /**
     * This stub defines only the wheel-turned kind, while the library's mouse events also cover
     * presses, releases, moves, drags and clicks.
     */
    WHEEL_TURNED
  }

  public static final EventType WHEEL_TURNED = EventType.WHEEL_TURNED;

  private final Object source;
  private final EventType eventType;
  private final PointD location;
  private final MouseButtons changedButtons;
  private final ModifierKeys changedModifiers;
  private final MouseButtons buttons;
  private final ModifierKeys modifiers;
  private final int wheelDelta;
  private final ScrollType scrollType;
  private final double scrollAmount;
  private final int clickCount;

  public Mouse2DEvent(Object source, EventType eventType, PointD location, MouseButtons changedButtons,
      ModifierKeys changedModifiers, MouseButtons buttons, ModifierKeys modifiers, int wheelDelta,
      ScrollType scrollType, double scrollAmount, int clickCount) {
    this.source = source;
    this.eventType = eventType;
    this.location = location;
    this.changedButtons = changedButtons;
    this.changedModifiers = changedModifiers;
    this.buttons = buttons;
    this.modifiers = modifiers;
    this.wheelDelta = wheelDelta;
    this.scrollType = scrollType;
    this.scrollAmount = scrollAmount;
    this.clickCount = clickCount;
  }

  public Object getSource() {
    return source;
  }

  public EventType getEventType() {
    return eventType;
  }

  public PointD getLocation() {
    return location;
  }

  public MouseButtons getChangedButtons() {
    return changedButtons;
  }

  public ModifierKeys getChangedModifiers() {
    return changedModifiers;
  }

  public MouseButtons getButtons() {
    return buttons;
  }

  public ModifierKeys getModifiers() {
    return modifiers;
  }

  /** Positive when the wheel turns away from the user. */
  public int getWheelDelta() {
    return wheelDelta;
  }

  public ScrollType getScrollType() {
    return scrollType;
  }

  public double getScrollAmount() {
    return scrollAmount;
  }

  public int getClickCount() {
    return clickCount;
  }
}
