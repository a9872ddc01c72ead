// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.styles.ILabelStyle;

/** A text label of a node or an edge. */
public interface ILabel extends IModelItem {
  ILabelOwner getOwner();

  String getText();

  ILabelStyle getStyle();

  ILabelModelParameter getLayoutParameter();

  /** Size of the text itself. */
  SizeD getPreferredSize();

  /** Box of the label as drawn: size from the style, placed by the layout parameter. */
  IOrientedRectangle getLayout();
}
