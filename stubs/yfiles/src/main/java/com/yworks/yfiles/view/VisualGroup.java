// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

import javafx.scene.Group;
import javafx.scene.Node;

/** A group of visuals. */
public class VisualGroup extends Group {
  public void add(Node node) {
    getChildren().add(node);
  }
}
