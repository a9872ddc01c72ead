// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.geometry;

/** A point with x and y coordinates. */
public interface IPoint {
  double getX();

  double getY();
}
