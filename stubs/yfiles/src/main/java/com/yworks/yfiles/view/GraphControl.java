// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.DefaultGraph;
import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IBend;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.styles.ItemTemplate;
import com.yworks.yfiles.view.input.GraphViewerInputMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.animation.AnimationTimer;
import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.input.ScrollEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.transform.Scale;
import javafx.scene.transform.Translate;

/**
 * Shows a graph. World coordinates are mapped to the control by the view point (world point at
 * the top-left corner) and the zoom. Visuals come from the item styles and are rebuilt on the
 * next JavaFX pulse after changes of the graph (once for all changes since the last rebuild);
 * template visuals are kept per item.
 */
public class GraphControl extends CanvasControl {
  private static final double MIN_ZOOM = 0.05;
  private static final double MAX_ZOOM = 20;

  private IGraph graph;
  private final Runnable graphChanged = this::invalidate;
  private boolean refreshScheduled;
  private final AnimationTimer refreshTimer = new AnimationTimer() {
    @Override
    public void handle(long now) {
      stop();
      updateVisuals();
    }
  };

  private final Group worldLayer = new Group();
  private final Group nodeLayer = new Group();
  private final Group edgeLayer = new Group();
  private final Group portLayer = new Group();
  private final Group labelLayer = new Group();
  private final Group indicatorLayer = new Group();
  private final Scale scale = new Scale(1, 1, 0, 0);
  private final Translate translate = new Translate();
  private final Map<IModelItem, Node> visuals = new HashMap<>();
  private final Map<IModelItem, Object> visualStyles = new HashMap<>();

  private PointD viewPoint = new PointD(0, 0);
  private double zoom = 1;
  private final ObjectProperty<RectD> viewport = new SimpleObjectProperty<>(this, "viewport", new RectD(0, 0, 0, 0));
  private final ObjectProperty<RectD> contentRect = new SimpleObjectProperty<>(this, "contentRect", new RectD(0, 0, 0, 0));
  private final ViewportLimiter viewportLimiter = new ViewportLimiter();

  private MouseWheelBehaviors mouseWheelBehavior = MouseWheelBehaviors.ZOOM;
  private double mouseWheelScrollFactor = 10;
  private GraphViewerInputMode inputMode;

  private final GraphSelection selection = new GraphSelection(this::invalidate);
  private final IndicatorManager selectionIndicatorManager = new IndicatorManager(this::invalidate);
  /**
   * The stub keeps only an enabled flag for highlights, and drawing never reads it, so no
   * highlight is ever shown; in yFiles a highlight indicator manager draws highlights for the
   * items added to it.
   */
  private final IndicatorManager highlightIndicatorManager = new IndicatorManager(this::invalidate);
  private final FocusIndicatorManager focusIndicatorManager = new FocusIndicatorManager(this::invalidate,
      this::focusChanged);

  private final IRenderContext renderContext = new IRenderContext() {
    @Override
    public CanvasControl getCanvas() {
      return GraphControl.this;
    }

    @Override
    public RectD getClip() {
      return getViewport();
    }
  };

  public GraphControl() {
    Group viewLayer = new Group(worldLayer);
    viewLayer.getTransforms().addAll(scale, translate);
    viewLayer.setManaged(false);
    worldLayer.getChildren().addAll(nodeLayer, edgeLayer, portLayer, labelLayer, indicatorLayer);
    getChildren().add(viewLayer);
    Rectangle clip = new Rectangle();
    clip.widthProperty().bind(widthProperty());
    clip.heightProperty().bind(heightProperty());
    setClip(clip);
    setStyle("-fx-background-color: white;");
    setPrefSize(400, 300);
    widthProperty().addListener((o, a, b) -> viewChanged());
    heightProperty().addListener((o, a, b) -> viewChanged());
    addEventHandler(ScrollEvent.SCROLL, this::onScroll);
    setGraph(new DefaultGraph());
  }

  // ---- graph

  public IGraph getGraph() {
    return graph;
  }

  public void setGraph(IGraph graph) {
    if (this.graph != null) {
      this.graph.removeGraphChangedListener(graphChanged);
    }
    this.graph = graph;
    graph.addGraphChangedListener(graphChanged);
    visuals.clear();
    visualStyles.clear();
    invalidate();
  }

  /** Schedules a redraw on the next JavaFX pulse, unless one is pending already. */
  public void invalidate() {
    if (!refreshScheduled) {
      refreshScheduled = true;
      Platform.runLater(refreshTimer::start);
    }
  }

  /** Rebuilds the visuals of all items now. */
  public void updateVisuals() {
    refreshScheduled = false;
    Map<IModelItem, Node> kept = new HashMap<>();
    List<Node> nodeVisuals = new ArrayList<>();
    List<Node> edgeVisuals = new ArrayList<>();
    List<Node> portVisuals = new ArrayList<>();
    List<Node> labelVisuals = new ArrayList<>();
    List<Node> indicators = new ArrayList<>();
    for (INode node : nodesInDrawingOrder()) {
      add(nodeVisuals, kept, node, node.getStyle(),
          old -> node.getStyle().renderVisual(renderContext, node, old));
      for (IPort port : node.getPorts()) {
        add(portVisuals, kept, port, port.getStyle(),
            old -> port.getStyle().renderVisual(renderContext, port, old));
      }
      for (ILabel label : node.getLabels()) {
        add(labelVisuals, kept, label, label.getStyle(),
            old -> label.getStyle().renderVisual(renderContext, label, null));
      }
    }
    for (IEdge edge : graph.getEdges()) {
      add(edgeVisuals, kept, edge, edge.getStyle(), old -> edge.getStyle().renderVisual(renderContext, edge, null));
      for (ILabel label : edge.getLabels()) {
        add(labelVisuals, kept, label, label.getStyle(),
            old -> label.getStyle().renderVisual(renderContext, label, null));
      }
    }
    // The selection is drawn here as a fixed dashed blue box 2 world units outside the item's
    // bounds. Edges have no bounds in this stub, so a selected edge shows nothing. yFiles draws
    // selection through configurable indicators, edges included.
    if (selectionIndicatorManager.isEnabled()) {
      for (IModelItem item : selection.getItems()) {
        RectD r = bounds(item);
        if (r != null && graph.contains(item)) {
          Rectangle box = new Rectangle(r.x - 2, r.y - 2, r.width + 4, r.height + 4);
          box.setFill(null);
          box.setStroke(Color.DODGERBLUE);
          box.getStrokeDashArray().setAll(4.0, 3.0);
          indicators.add(box);
        }
      }
    }
    visuals.keySet().retainAll(kept.keySet());
    visualStyles.keySet().retainAll(kept.keySet());
    setIfChanged(nodeLayer, nodeVisuals);
    setIfChanged(edgeLayer, edgeVisuals);
    setIfChanged(portLayer, portVisuals);
    setIfChanged(labelLayer, labelVisuals);
    setIfChanged(indicatorLayer, indicators);
  }

  private interface Renderer {
    Node render(Node oldVisual);
  }

  private void add(List<Node> layer, Map<IModelItem, Node> kept, IModelItem item, Object style, Renderer renderer) {
    Node old = visualStyles.get(item) == style ? visuals.get(item) : null;
    Node visual = style == null ? null : renderer.render(old);
    visuals.put(item, visual);
    visualStyles.put(item, style);
    kept.put(item, visual);
    if (visual != null) {
      if (visual instanceof ItemTemplate) {
        ((ItemTemplate) visual).setItemFocused(item == focusIndicatorManager.getFocusedItem());
      }
      layer.add(visual);
    }
  }

  private static void setIfChanged(Group layer, List<Node> children) {
    if (!layer.getChildren().equals(children)) {
      layer.getChildren().setAll(children);
    }
  }

  /** Top-level nodes first, each group before its children. */
  private List<INode> nodesInDrawingOrder() {
    List<INode> order = new ArrayList<>();
    collect(null, order);
    return order;
  }

  private void collect(INode group, List<INode> order) {
    for (INode child : graph.getChildren(group)) {
      order.add(child);
      collect(child, order);
    }
  }

  private void focusChanged(IModelItem oldItem, IModelItem newItem) {
    if (visuals.get(oldItem) instanceof ItemTemplate) {
      ((ItemTemplate) visuals.get(oldItem)).setItemFocused(false);
    }
    if (visuals.get(newItem) instanceof ItemTemplate) {
      ((ItemTemplate) visuals.get(newItem)).setItemFocused(true);
    }
  }

  /** The layer holding all visuals in world coordinates (no view transform). */
  Group getWorldLayer() {
    return worldLayer;
  }

  // ---- hit tests

  /** The item at the world point, trying the kinds in the given order; only items the filter admits. */
  public IModelItem hitTest(PointD p, GraphItemTypes[] order, GraphItemTypes filter) {
    List<INode> nodes = nodesInDrawingOrder();
    for (GraphItemTypes type : order) {
      for (int i = nodes.size() - 1; i >= 0; i--) {
        INode node = nodes.get(i);
        for (ILabel label : node.getLabels()) {
          if (hits(type, filter, label, p)) {
            return label;
          }
        }
        for (IPort port : node.getPorts()) {
          if (hits(type, filter, port, p)) {
            return port;
          }
        }
        if (hits(type, filter, node, p)) {
          return node;
        }
      }
      for (IEdge edge : graph.getEdges()) {
        for (ILabel label : edge.getLabels()) {
          if (hits(type, filter, label, p)) {
            return label;
          }
        }
        if (hits(type, filter, edge, p)) {
          return edge;
        }
      }
    }
    return null;
  }

  /**
   * Hits are decided by the item's bounding box or, for edges, by the distance to the edge path,
   * not by the style's own hit test as in yFiles. The 3 units are view pixels turned into world
   * units: at zoom 2 the tolerance is 1.5.
   */
  private boolean hits(GraphItemTypes type, GraphItemTypes filter, IModelItem item, PointD p) {
    if (!type.contains(item) || !filter.contains(item) || visuals.get(item) == null) {
      return false;
    }
    if (item instanceof IEdge) {
      return nearEdge((IEdge) item, p, 3 / zoom);
    }
    RectD r = bounds(item);
    return r != null && r.contains(p);
  }

  private RectD bounds(IModelItem item) {
    if (item instanceof INode) {
      return ((INode) item).getLayout().toRectD();
    } else if (item instanceof IPort) {
      IPort port = (IPort) item;
      return port.getStyle().bounds(renderContext, port);
    } else if (item instanceof ILabel) {
      IOrientedRectangle l = ((ILabel) item).getLayout();
      return new RectD(l.getTopLeft().x, l.getTopLeft().y, l.getWidth(), l.getHeight());
    }
    return null;
  }

  private static boolean nearEdge(IEdge edge, PointD p, double tolerance) {
    List<PointD> path = new ArrayList<>();
    path.add(edge.getSourcePort().getLocation());
    for (IBend bend : edge.getBends()) {
      path.add(bend.getLocation());
    }
    path.add(edge.getTargetPort().getLocation());
    for (int i = 1; i < path.size(); i++) {
      PointD a = path.get(i - 1);
      PointD b = path.get(i);
      double len2 = (b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y);
      double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * (b.x - a.x) + (p.y - a.y) * (b.y - a.y)) / len2));
      if (Math.hypot(a.x + t * (b.x - a.x) - p.x, a.y + t * (b.y - a.y) - p.y) <= tolerance) {
        return true;
      }
    }
    return false;
  }

  /** Control coordinates to world coordinates. */
  public PointD toWorldCoordinates(PointD viewPoint) {
    return new PointD(this.viewPoint.x + viewPoint.x / zoom, this.viewPoint.y + viewPoint.y / zoom);
  }

  // ---- viewport

  public PointD getViewPoint() {
    return viewPoint;
  }

  public void setViewPoint(PointD viewPoint) {
    this.viewPoint = viewportLimiter.limit(viewPoint, getWidth() / zoom, getHeight() / zoom);
    viewChanged();
  }

  public double getZoom() {
    return zoom;
  }

  /** Zooms about the centre of the view. */
  public void setZoom(double zoom) {
    RectD v = getViewport();
    zoomTo(new PointD(v.getCenterX(), v.y + v.height / 2), zoom);
  }

  /** Zooms so that the world point is in the centre of the view. */
  public void zoomTo(PointD center, double zoom) {
    this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    setViewPoint(new PointD(center.x - getWidth() / this.zoom / 2, center.y - getHeight() / this.zoom / 2));
  }

  /** Shows the whole rectangle as large as the control allows. */
  public void zoomTo(RectD rect) {
    double z = zoom;
    if (getWidth() > 0 && getHeight() > 0 && rect.width > 0 && rect.height > 0) {
      z = Math.min(getWidth() / rect.width, getHeight() / rect.height);
    }
    zoomTo(new PointD(rect.getCenterX(), rect.y + rect.height / 2), z);
  }

  public RectD getViewport() {
    return viewport.get();
  }

  public ObjectProperty<RectD> viewportProperty() {
    return viewport;
  }

  public double getViewportHeight() {
    return getViewport().height;
  }

  public ViewportLimiter getViewportLimiter() {
    return viewportLimiter;
  }

  public RectD getContentRect() {
    return contentRect.get();
  }

  public void setContentRect(RectD rect) {
    contentRect.set(rect);
  }

  public ObjectProperty<RectD> contentRectProperty() {
    return contentRect;
  }

  /** Sets the content rectangle to the bounds of all nodes, ports and labels. */
  public void updateContentRect() {
    setContentRect(graphBounds());
  }

  /**
   * Only node layouts, port bounds and label boxes are joined here, so edge paths and bends
   * outside them fall outside the content rectangle; yFiles takes the bounds of all shown items,
   * edges included.
   */
  private RectD graphBounds() {
    RectD all = null;
    for (INode node : graph.getNodes()) {
      all = RectD.add(all, node.getLayout().toRectD());
      for (IPort port : node.getPorts()) {
        all = RectD.add(all, bounds(port));
      }
      for (ILabel label : node.getLabels()) {
        all = RectD.add(all, bounds(label));
      }
    }
    for (IEdge edge : graph.getEdges()) {
      for (ILabel label : edge.getLabels()) {
        all = RectD.add(all, bounds(label));
      }
    }
    return all == null ? new RectD(0, 0, 0, 0) : all;
  }

  /** Zooms to the content rectangle, at most to 100 %. */
  public void fitContent() {
    fit(getContentRect());
  }

  /** Updates the content rectangle to the graph and zooms to it, at most to 100 %. */
  public void fitGraphBounds() {
    updateContentRect();
    fit(getContentRect());
  }

  private void fit(RectD rect) {
    zoomTo(rect);
    if (zoom > 1) {
      zoomTo(new PointD(rect.getCenterX(), rect.y + rect.height / 2), 1);
    }
  }

  private void viewChanged() {
    scale.setX(zoom);
    scale.setY(zoom);
    translate.setX(-viewPoint.x);
    translate.setY(-viewPoint.y);
    RectD v = new RectD(viewPoint.x, viewPoint.y, getWidth() / zoom, getHeight() / zoom);
    if (!v.equals(viewport.get())) {
      viewport.set(v);
      invalidate();
    }
  }

  // ---- input

  public void setInputMode(GraphViewerInputMode inputMode) {
    if (this.inputMode != null) {
      this.inputMode.uninstall(this);
    }
    this.inputMode = inputMode;
    inputMode.install(this);
  }

  public GraphViewerInputMode getInputMode() {
    return inputMode;
  }

  /** Makes the item the focused one. */
  public void setCurrentItem(IModelItem item) {
    focusIndicatorManager.setFocusedItem(item);
  }

  public GraphSelection getSelection() {
    return selection;
  }

  public FocusIndicatorManager getFocusIndicatorManager() {
    return focusIndicatorManager;
  }

  public IndicatorManager getSelectionIndicatorManager() {
    return selectionIndicatorManager;
  }

  public IndicatorManager getHighlightIndicatorManager() {
    return highlightIndicatorManager;
  }

  public void setMouseWheelBehavior(MouseWheelBehaviors behavior) {
    this.mouseWheelBehavior = behavior;
  }

  public void setMouseWheelScrollFactor(double factor) {
    this.mouseWheelScrollFactor = factor;
  }

  private void onScroll(ScrollEvent e) {
    boolean shortcut = e.isShortcutDown();
    boolean zoomWheel = mouseWheelBehavior.contains(MouseWheelBehaviors.ZOOM)
        && (shortcut || !mouseWheelBehavior.contains(MouseWheelBehaviors.SCROLL));
    boolean scrollWheel = !zoomWheel && mouseWheelBehavior.contains(MouseWheelBehaviors.SCROLL);
    if (!zoomWheel && !scrollWheel) {
      return;
    }
    int lines = (int) Math.signum(e.getTextDeltaY()) * Math.max(1, (int) Math.abs(Math.round(e.getTextDeltaY())));
    Mouse2DEvent event = new Mouse2DEvent(this, Mouse2DEvent.WHEEL_TURNED, new PointD(e.getX(), e.getY()),
        MouseButtons.NONE, ModifierKeys.NONE, MouseButtons.NONE, shortcut ? ModifierKeys.SHORTCUT : ModifierKeys.NONE,
        lines, ScrollType.LINES, Math.abs(lines), 0);
    if (zoomWheel) {
      mouseWheelZoom(event);
    } else {
      mouseWheelScroll(event);
    }
    e.consume();
  }

  /** Scrolls the view up (positive wheel delta) or down. */
  protected void mouseWheelScroll(Mouse2DEvent event) {
    double pixels = Math.signum(event.getWheelDelta()) * event.getScrollAmount() * mouseWheelScrollFactor * 2;
    setViewPoint(new PointD(viewPoint.x, viewPoint.y - pixels / zoom));
  }

  /** Zooms in (positive wheel delta) or out, keeping the world point under the mouse in place. */
  protected void mouseWheelZoom(Mouse2DEvent event) {
    PointD at = event.getLocation();
    PointD world = toWorldCoordinates(at);
    double factor = Math.pow(1.1, event.getWheelDelta());
    zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * factor));
    setViewPoint(new PointD(world.x - at.x / zoom, world.y - at.y / zoom));
  }
}
