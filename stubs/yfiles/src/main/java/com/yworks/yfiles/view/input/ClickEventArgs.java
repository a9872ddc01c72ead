// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;

/** A click on the empty canvas, with the world location. */
public class ClickEventArgs {
  private final PointD location;

  public ClickEventArgs(PointD location) {
    this.location = location;
  }

  public PointD getLocation() {
    return location;
  }
}
