// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.view.CanvasControl;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.layout.Region;

/**
 * Common part of node and port templates: the region a template style loads from FXML. It knows its
 * graph item and canvas, shows the item's tag as content and tells whether the item has the focus.
 * Children fill the region inside its insets.
 */
public abstract class ItemTemplate extends Region {
  private final ObjectProperty<Object> content = new SimpleObjectProperty<>(this, "content");
  private final BooleanProperty itemFocused = new SimpleBooleanProperty(this, "itemFocused", false);
  private IModelItem item;
  private CanvasControl canvas;

  @Override
  public ObservableList<Node> getChildren() {
    return super.getChildren();
  }

  public ObjectProperty<Object> contentProperty() {
    return content;
  }

  public Object getContent() {
    return content.get();
  }

  public void setContent(Object value) {
    content.set(value);
  }

  public BooleanProperty itemFocusedProperty() {
    return itemFocused;
  }

  public boolean getItemFocused() {
    return itemFocused.get();
  }

  public void setItemFocused(boolean value) {
    itemFocused.set(value);
  }

  public IModelItem getItem() {
    return item;
  }

  public CanvasControl getCanvas() {
    return canvas;
  }

  void attach(IModelItem item, CanvasControl canvas) {
    this.item = item;
    this.canvas = canvas;
  }

  @Override
  protected void layoutChildren() {
    Insets in = getInsets();
    double w = getWidth() - in.getLeft() - in.getRight();
    double h = getHeight() - in.getTop() - in.getBottom();
    for (Node child : getManagedChildren()) {
      child.resizeRelocate(in.getLeft(), in.getTop(), w, h);
    }
  }
}
