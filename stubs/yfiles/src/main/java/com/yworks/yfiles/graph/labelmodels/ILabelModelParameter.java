// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.ILabel;

/** Places a label: gives the centre of its box. */
@FunctionalInterface
public interface ILabelModelParameter {
  PointD getCenter(ILabel label);
}
