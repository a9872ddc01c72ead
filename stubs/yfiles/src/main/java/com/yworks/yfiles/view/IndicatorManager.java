// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

/** Whether a kind of indicator (selection, focus, highlight) is drawn. */
public class IndicatorManager {
  private boolean enabled = true;
  private final Runnable onChange;

  IndicatorManager(Runnable onChange) {
    this.onChange = onChange;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    onChange.run();
  }
}
