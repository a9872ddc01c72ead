// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.RectD;

/** The world area an export covers. */
public class ContextConfigurator {
  private final RectD worldBounds;

  public ContextConfigurator(RectD worldBounds) {
    this.worldBounds = worldBounds;
  }

  public RectD getWorldBounds() {
    return worldBounds;
  }
}
