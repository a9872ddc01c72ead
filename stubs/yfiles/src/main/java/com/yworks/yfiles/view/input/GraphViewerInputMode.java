// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.utils.IEventHandler;
import com.yworks.yfiles.view.GraphControl;
import java.util.ArrayList;
import java.util.List;
import javafx.event.EventHandler;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Mouse handling of a graph control for viewing: clicks and double clicks on items and on the
 * empty canvas, focus and selection on click, hover reports, tool tips and dragging the view.
 */
public class GraphViewerInputMode {
  private static final GraphItemTypes ALL = GraphItemTypes.NODE.and(GraphItemTypes.EDGE).and(GraphItemTypes.LABEL)
      .and(GraphItemTypes.PORT).and(GraphItemTypes.BEND);

  private GraphItemTypes selectableItems = ALL;
  private GraphItemTypes focusableItems = ALL;
  private GraphItemTypes toolTipItems = ALL;
  private GraphItemTypes[] clickHitTestOrder = { GraphItemTypes.LABEL, GraphItemTypes.NODE, GraphItemTypes.EDGE,
      GraphItemTypes.PORT };
  private final ItemHoverInputMode itemHoverInputMode = new ItemHoverInputMode();
  private final MoveViewportInputMode moveViewportInputMode = new MoveViewportInputMode();

  private final List<IEventHandler<ClickEventArgs>> canvasClicked = new ArrayList<>();
  private final List<IEventHandler<ItemClickedEventArgs<IModelItem>>> itemLeftClicked = new ArrayList<>();
  private final List<IEventHandler<ItemClickedEventArgs<IModelItem>>> itemDoubleClicked = new ArrayList<>();
  private final List<IEventHandler<QueryItemToolTipEventArgs<IModelItem>>> queryItemToolTip = new ArrayList<>();

  private GraphControl control;
  private final EventHandler<MouseEvent> mouseHandler = this::onMouse;
  private IModelItem toolTipItem;
  private Tooltip shownToolTip;
  private PointD dragStart;
  private PointD dragViewPoint;

  public void setSelectableItems(GraphItemTypes selectableItems) {
    this.selectableItems = selectableItems;
  }

  public void setFocusableItems(GraphItemTypes focusableItems) {
    this.focusableItems = focusableItems;
  }

  public void setToolTipItems(GraphItemTypes toolTipItems) {
    this.toolTipItems = toolTipItems;
  }

  public GraphItemTypes[] getClickHitTestOrder() {
    return clickHitTestOrder.clone();
  }

  public void setClickHitTestOrder(GraphItemTypes[] clickHitTestOrder) {
    this.clickHitTestOrder = clickHitTestOrder.clone();
  }

  public ItemHoverInputMode getItemHoverInputMode() {
    return itemHoverInputMode;
  }

  public MoveViewportInputMode getMoveViewportInputMode() {
    return moveViewportInputMode;
  }

  public void addCanvasClickedListener(IEventHandler<ClickEventArgs> listener) {
    canvasClicked.add(listener);
  }

  public void addItemLeftClickedListener(IEventHandler<ItemClickedEventArgs<IModelItem>> listener) {
    itemLeftClicked.add(listener);
  }

  public void addItemDoubleClickedListener(IEventHandler<ItemClickedEventArgs<IModelItem>> listener) {
    itemDoubleClicked.add(listener);
  }

  public void addQueryItemToolTipListener(IEventHandler<QueryItemToolTipEventArgs<IModelItem>> listener) {
    queryItemToolTip.add(listener);
  }

  /** Starts handling the mouse on the control. */
  public void install(GraphControl control) {
    this.control = control;
    control.addEventHandler(MouseEvent.ANY, mouseHandler);
  }

  public void uninstall(GraphControl control) {
    control.removeEventHandler(MouseEvent.ANY, mouseHandler);
    hideToolTip();
    this.control = null;
  }

  private void onMouse(MouseEvent e) {
    PointD world = control.toWorldCoordinates(new PointD(e.getX(), e.getY()));
    if (e.getEventType() == MouseEvent.MOUSE_CLICKED && e.getButton() == MouseButton.PRIMARY && e.isStillSincePress()) {
      clicked(world, e.getClickCount());
    } else if (e.getEventType() == MouseEvent.MOUSE_MOVED) {
      moved(world, e);
    } else if (e.getEventType() == MouseEvent.MOUSE_EXITED) {
      hideToolTip();
      toolTipItem = null;
      if (itemHoverInputMode.isEnabled()) {
        itemHoverInputMode.hovered(this, null);
      }
    } else if (e.getEventType() == MouseEvent.MOUSE_PRESSED && e.getButton() == MouseButton.PRIMARY) {
      boolean onItem = control.hitTest(world, clickHitTestOrder, ALL) != null;
      dragStart = moveViewportInputMode.isEnabled() && !onItem ? new PointD(e.getX(), e.getY()) : null;
      dragViewPoint = control.getViewPoint();
    } else if (e.getEventType() == MouseEvent.MOUSE_DRAGGED && dragStart != null) {
      control.setViewPoint(new PointD(dragViewPoint.x - (e.getX() - dragStart.x) / control.getZoom(),
          dragViewPoint.y - (e.getY() - dragStart.y) / control.getZoom()));
    } else if (e.getEventType() == MouseEvent.MOUSE_RELEASED) {
      dragStart = null;
    }
  }

  private void clicked(PointD world, int clickCount) {
    IModelItem item = control.hitTest(world, clickHitTestOrder, ALL);
    if (item == null) {
      control.getSelection().clear();
      ClickEventArgs args = new ClickEventArgs(world);
      for (IEventHandler<ClickEventArgs> l : new ArrayList<>(canvasClicked)) {
        l.onEvent(this, args);
      }
    } else {
      if (focusableItems.contains(item)) {
        control.getFocusIndicatorManager().setFocusedItem(item);
      }
      if (selectableItems.contains(item)) {
        control.getSelection().clear();
        control.getSelection().setSelected(item, true);
      }
      ItemClickedEventArgs<IModelItem> args = new ItemClickedEventArgs<>(item, world);
      for (IEventHandler<ItemClickedEventArgs<IModelItem>> l : new ArrayList<>(
          clickCount == 2 ? itemDoubleClicked : itemLeftClicked)) {
        l.onEvent(this, args);
      }
    }
    control.invalidate();
  }

  private void moved(PointD world, MouseEvent e) {
    if (itemHoverInputMode.isEnabled() && !itemHoverInputMode.getHoverItems().equals(GraphItemTypes.NONE)) {
      GraphItemTypes hover = itemHoverInputMode.getHoverItems();
      itemHoverInputMode.hovered(this, control.hitTest(world, new GraphItemTypes[] { hover }, hover));
      control.invalidate();
    }
    IModelItem item = control.hitTest(world, clickHitTestOrder, toolTipItems);
    if (item == toolTipItem) {
      return;
    }
    hideToolTip();
    toolTipItem = item;
    if (item != null) {
      QueryItemToolTipEventArgs<IModelItem> args = new QueryItemToolTipEventArgs<>(item);
      for (IEventHandler<QueryItemToolTipEventArgs<IModelItem>> l : new ArrayList<>(queryItemToolTip)) {
        l.onEvent(this, args);
      }
      if (args.getToolTip() != null) {
        shownToolTip = args.getToolTip();
        // This stub shows the tool tip at once, 12 pixels right of and below the pointer, as soon
        // as the item under it changes, while the library shows it only after the pointer has
        // rested on the item for a hover delay.
        shownToolTip.show(control, e.getScreenX() + 12, e.getScreenY() + 12);
      }
    }
  }

  private void hideToolTip() {
    if (shownToolTip != null) {
      shownToolTip.hide();
      shownToolTip = null;
    }
  }
}
