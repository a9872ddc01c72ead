// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

import java.util.List;

/** Dash pattern of a pen, in multiples of the pen thickness. */
public final class DashStyle {
  private final List<Double> pattern;

  private DashStyle(Double... pattern) {
    this.pattern = List.of(pattern);
  }

  public static DashStyle getSolid() {
    return new DashStyle();
  }

  public static DashStyle getDash() {
    return new DashStyle(3.0, 1.0);
  }

  public static DashStyle getDot() {
    return new DashStyle(1.0, 1.0);
  }

  /** Dash lengths and gaps for a line of the given thickness. */
  public List<Double> getDashes(double thickness) {
    double scale = Math.max(thickness, 1) * 2;
    return pattern.stream().map(d -> d * scale).toList();
  }
}
