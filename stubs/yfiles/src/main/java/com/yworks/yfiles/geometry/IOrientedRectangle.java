// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.geometry;

/** The box of a label: here always upright, placed by its top-left corner. */
public interface IOrientedRectangle {
  double getWidth();

  double getHeight();

  /** Top-left corner of the box. */
  PointD getTopLeft();
}
