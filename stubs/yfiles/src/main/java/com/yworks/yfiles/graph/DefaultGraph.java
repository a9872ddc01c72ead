// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.FreeEdgeLabelModel;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.graph.styles.TemplateNodeStyle;
import com.yworks.yfiles.layout.RecursiveGroupLayout;
import com.yworks.yfiles.layout.RecursiveGroupLayoutData;
import com.yworks.yfiles.utils.IEventHandler;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.ItemEventArgs;
import com.yworks.yfiles.utils.ListEnumerable;
import java.util.ArrayList;
import java.util.List;
import javafx.scene.text.Text;

/** The graph: plain lists of items, with the node hierarchy kept on the nodes. */
public class DefaultGraph implements IGraph {
  private static final double DEFAULT_GROUP_INSET = 15;

  private final List<NodeImpl> nodes = new ArrayList<>();
  private final List<EdgeImpl> edges = new ArrayList<>();
  private final List<NodeImpl> topLevel = new ArrayList<>();
  private final NodeDefaults nodeDefaults = new NodeDefaults();
  private final EdgeDefaults edgeDefaults = new EdgeDefaults();
  private final GraphDecorator decorator = new GraphDecorator();

  private final List<IEventHandler<ItemEventArgs<INode>>> nodeCreated = new ArrayList<>();
  private final List<IEventHandler<ItemEventArgs<INode>>> nodeRemoved = new ArrayList<>();
  private final List<IEventHandler<ItemEventArgs<IEdge>>> edgeCreated = new ArrayList<>();
  private final List<IEventHandler<ItemEventArgs<IEdge>>> edgeRemoved = new ArrayList<>();
  private final List<IEventHandler<ItemEventArgs<IPort>>> portAdded = new ArrayList<>();
  private final List<IEventHandler<ItemEventArgs<IPort>>> portRemoved = new ArrayList<>();
  private final List<IEventHandler<ItemEventArgs<ILabel>>> labelAdded = new ArrayList<>();
  private final List<IEventHandler<ItemEventArgs<ILabel>>> labelRemoved = new ArrayList<>();
  private final List<Runnable> changed = new ArrayList<>();

  // ---- items

  private abstract static class Item implements IModelItem {
    Object tag;

    @Override
    public Object getTag() {
      return tag;
    }

    @Override
    public void setTag(Object tag) {
      this.tag = tag;
    }
  }

  private final class NodeImpl extends Item implements INode, IRectangle {
    double x, y, width, height;
    INodeStyle style;
    boolean group;
    NodeImpl parent;
    final List<NodeImpl> children = new ArrayList<>();
    final List<PortImpl> ports = new ArrayList<>();
    final List<LabelImpl> labels = new ArrayList<>();

    @Override
    public IRectangle getLayout() {
      return this;
    }

    @Override
    public double getX() {
      return x;
    }

    @Override
    public double getY() {
      return y;
    }

    @Override
    public double getWidth() {
      return width;
    }

    @Override
    public double getHeight() {
      return height;
    }

    @Override
    public INodeStyle getStyle() {
      return style;
    }

    @Override
    public IListEnumerable<IPort> getPorts() {
      return new ListEnumerable<>(ports);
    }

    @Override
    public IListEnumerable<ILabel> getLabels() {
      return new ListEnumerable<>(labels);
    }
  }

  private final class PortImpl extends Item implements IPort {
    NodeImpl owner;
    IPortLocationModelParameter parameter;
    IPortStyle style;

    @Override
    public INode getOwner() {
      return owner;
    }

    @Override
    public PointD getLocation() {
      return parameter.getLocation(owner);
    }

    @Override
    public IPortLocationModelParameter getLocationParameter() {
      return parameter;
    }

    @Override
    public IPortStyle getStyle() {
      return style;
    }
  }

  private final class EdgeImpl extends Item implements IEdge {
    PortImpl source, target;
    IEdgeStyle style;
    final List<BendImpl> bends = new ArrayList<>();
    final List<LabelImpl> labels = new ArrayList<>();

    @Override
    public IPort getSourcePort() {
      return source;
    }

    @Override
    public IPort getTargetPort() {
      return target;
    }

    @Override
    public IListEnumerable<IBend> getBends() {
      return new ListEnumerable<>(bends);
    }

    @Override
    public IEdgeStyle getStyle() {
      return style;
    }

    @Override
    public IListEnumerable<ILabel> getLabels() {
      return new ListEnumerable<>(labels);
    }
  }

  private final class BendImpl extends Item implements IBend {
    EdgeImpl owner;
    PointD location;

    @Override
    public IEdge getOwner() {
      return owner;
    }

    @Override
    public PointD getLocation() {
      return location;
    }
  }

  private final class LabelImpl extends Item implements ILabel {
    ILabelOwner owner;
    String text;
    ILabelStyle style;
    ILabelModelParameter parameter;

    @Override
    public ILabelOwner getOwner() {
      return owner;
    }

    @Override
    public String getText() {
      return text;
    }

    @Override
    public ILabelStyle getStyle() {
      return style;
    }

    @Override
    public ILabelModelParameter getLayoutParameter() {
      return parameter;
    }

    @Override
    public SizeD getPreferredSize() {
      // The preferred size is measured from the text on every call, with 4 added to width and
      // height; in yFiles a label keeps a stored preferred size, set when it is added and changed
      // through the graph.
      Text t = new Text(text == null ? "" : text);
      return new SizeD(t.getLayoutBounds().getWidth() + 4, t.getLayoutBounds().getHeight() + 4);
    }

    @Override
    public IOrientedRectangle getLayout() {
      // The box is sized by the label style's preferredSize and centred on the parameter's point;
      // in yFiles the layout parameter's label model places a box of the label's preferred size,
      // and that box may be rotated.
      SizeD size = style.preferredSize(this);
      PointD center = parameter.getCenter(this);
      PointD topLeft = new PointD(center.x - size.width / 2, center.y - size.height / 2);
      return new IOrientedRectangle() {
        @Override
        public double getWidth() {
          return size.width;
        }

        @Override
        public double getHeight() {
          return size.height;
        }

        @Override
        public PointD getTopLeft() {
          return topLeft;
        }
      };
    }
  }

  // ---- queries

  @Override
  public IListEnumerable<INode> getNodes() {
    return new ListEnumerable<>(nodes);
  }

  @Override
  public IListEnumerable<IEdge> getEdges() {
    return new ListEnumerable<>(edges);
  }

  @Override
  public boolean contains(IModelItem item) {
    if (item instanceof NodeImpl) {
      return nodes.contains(item);
    } else if (item instanceof EdgeImpl) {
      return edges.contains(item);
    } else if (item instanceof PortImpl) {
      return contains(((PortImpl) item).owner) && ((PortImpl) item).owner.ports.contains(item);
    } else if (item instanceof LabelImpl) {
      ILabelOwner owner = ((LabelImpl) item).owner;
      return contains(owner) && (owner instanceof NodeImpl ? ((NodeImpl) owner).labels : ((EdgeImpl) owner).labels)
          .contains(item);
    } else if (item instanceof BendImpl) {
      return contains(((BendImpl) item).owner) && ((BendImpl) item).owner.bends.contains(item);
    }
    return false;
  }

  @Override
  public IEdge getEdge(INode source, INode target) {
    for (EdgeImpl e : edges) {
      if (e.source.owner == source && e.target.owner == target) {
        return e;
      }
    }
    return null;
  }

  @Override
  public IEdge getEdge(IPort source, IPort target) {
    for (EdgeImpl e : edges) {
      if (e.source == source && e.target == target) {
        return e;
      }
    }
    return null;
  }

  @Override
  public boolean isGroupNode(INode node) {
    return ((NodeImpl) node).group;
  }

  @Override
  public INode getParent(INode node) {
    return ((NodeImpl) node).parent;
  }

  @Override
  public IListEnumerable<INode> getChildren(INode group) {
    return new ListEnumerable<>(group == null ? topLevel : ((NodeImpl) group).children);
  }

  @Override
  public NodeDefaults getNodeDefaults() {
    return nodeDefaults;
  }

  @Override
  public EdgeDefaults getEdgeDefaults() {
    return edgeDefaults;
  }

  @Override
  public GraphDecorator getDecorator() {
    return decorator;
  }

  // ---- creation

  @Override
  public INode createNode() {
    SizeD size = nodeDefaults.getSize();
    return createNode(new RectD(0, 0, size.width, size.height));
  }

  @Override
  public INode createNode(RectD layout) {
    return createNode(layout, nodeDefaults.getStyle());
  }

  @Override
  public INode createNode(RectD layout, INodeStyle style) {
    return createNode(layout, style, null);
  }

  @Override
  public INode createNode(RectD layout, INodeStyle style, Object tag) {
    NodeImpl n = new NodeImpl();
    n.x = layout.x;
    n.y = layout.y;
    n.width = layout.width;
    n.height = layout.height;
    n.style = style;
    n.tag = tag;
    nodes.add(n);
    topLevel.add(n);
    fire(nodeCreated, n);
    return n;
  }

  @Override
  public INode createGroupNode() {
    // The group gets the ordinary node defaults, and node-created handlers run before it is marked
    // as a group; yFiles has separate group node defaults for this.
    INode n = createNode();
    ((NodeImpl) n).group = true;
    return n;
  }

  @Override
  public IEdge createEdge(INode source, INode target) {
    return createEdge(source, target, edgeDefaults.getStyle());
  }

  @Override
  public IEdge createEdge(INode source, INode target, IEdgeStyle style) {
    IPortLocationModelParameter center = FreeNodePortLocationModel.INSTANCE.createParameter(new PointD(0.5, 0.5),
        new PointD(0, 0));
    IPort sp = addPort(source, center, nodeDefaults.getPortDefaults().getStyle(), null);
    IPort tp = addPort(target, center, nodeDefaults.getPortDefaults().getStyle(), null);
    return createEdge(sp, tp, style);
  }

  @Override
  public IEdge createEdge(IPort source, IPort target) {
    return createEdge(source, target, edgeDefaults.getStyle());
  }

  @Override
  public IEdge createEdge(IPort source, IPort target, IEdgeStyle style) {
    EdgeImpl e = new EdgeImpl();
    e.source = (PortImpl) source;
    e.target = (PortImpl) target;
    e.style = style;
    edges.add(e);
    fire(edgeCreated, e);
    return e;
  }

  @Override
  public IPort addPort(INode owner, PointD location) {
    return addPort(owner, location, nodeDefaults.getPortDefaults().getStyle());
  }

  @Override
  public IPort addPort(INode owner, PointD location, IPortStyle style) {
    return addPort(owner, location, style, null);
  }

  @Override
  public IPort addPort(INode owner, PointD location, IPortStyle style, Object tag) {
    return addPort(owner, offsetParameter(owner, location), style, tag);
  }

  private IPort addPort(INode owner, IPortLocationModelParameter parameter, IPortStyle style, Object tag) {
    PortImpl p = new PortImpl();
    p.owner = (NodeImpl) owner;
    p.parameter = parameter;
    p.style = style;
    p.tag = tag;
    p.owner.ports.add(p);
    fire(portAdded, p);
    return p;
  }

  private static IPortLocationModelParameter offsetParameter(INode owner, PointD location) {
    IRectangle r = owner.getLayout();
    return FreeNodePortLocationModel.INSTANCE.createParameter(new PointD(0, 0),
        new PointD(location.x - r.getX(), location.y - r.getY()));
  }

  @Override
  public ILabel addLabel(ILabelOwner owner, String text) {
    ILabelModelParameter parameter;
    if (owner instanceof IEdge) {
      parameter = FreeEdgeLabelModel.INSTANCE.createEdgeAnchored(0.5);
    } else {
      parameter = label -> ((INode) label.getOwner()).getLayout().getCenter();
    }
    return addLabel(owner, text, parameter);
  }

  @Override
  public ILabel addLabel(ILabelOwner owner, String text, ILabelModelParameter parameter) {
    LabelImpl l = new LabelImpl();
    l.owner = owner;
    l.text = text;
    l.parameter = parameter;
    if (owner instanceof NodeImpl) {
      l.style = nodeDefaults.getLabelDefaults().getStyle();
      ((NodeImpl) owner).labels.add(l);
    } else {
      l.style = edgeDefaults.getLabelDefaults().getStyle();
      ((EdgeImpl) owner).labels.add(l);
    }
    fire(labelAdded, l);
    return l;
  }

  // ---- removal

  @Override
  public void remove(IModelItem item) {
    if (!contains(item)) {
      return;
    }
    if (item instanceof NodeImpl) {
      removeNode((NodeImpl) item);
    } else if (item instanceof EdgeImpl) {
      removeEdge((EdgeImpl) item);
    } else if (item instanceof PortImpl) {
      removePort((PortImpl) item);
    } else if (item instanceof LabelImpl) {
      removeLabel((LabelImpl) item);
    } else if (item instanceof BendImpl) {
      ((BendImpl) item).owner.bends.remove(item);
      changed();
    }
  }

  /** Removes the node with its edges, ports and labels; its children move up to its parent. */
  private void removeNode(NodeImpl n) {
    for (NodeImpl child : new ArrayList<>(n.children)) {
      setParent(child, n.parent);
    }
    for (PortImpl p : new ArrayList<>(n.ports)) {
      removePort(p);
    }
    for (LabelImpl l : new ArrayList<>(n.labels)) {
      removeLabel(l);
    }
    (n.parent == null ? topLevel : n.parent.children).remove(n);
    nodes.remove(n);
    fire(nodeRemoved, n);
  }

  private void removeEdge(EdgeImpl e) {
    for (LabelImpl l : new ArrayList<>(e.labels)) {
      removeLabel(l);
    }
    edges.remove(e);
    fire(edgeRemoved, e);
    if (nodeDefaults.getPortDefaults().isAutoCleanUpEnabled()) {
      for (PortImpl p : new PortImpl[] { e.source, e.target }) {
        if (contains(p) && !hasEdges(p)) {
          removePort(p);
        }
      }
    }
  }

  private boolean hasEdges(PortImpl p) {
    for (EdgeImpl e : edges) {
      if (e.source == p || e.target == p) {
        return true;
      }
    }
    return false;
  }

  private void removePort(PortImpl p) {
    for (EdgeImpl e : new ArrayList<>(edges)) {
      if ((e.source == p || e.target == p) && edges.contains(e)) {
        removeEdge(e);
      }
    }
    if (p.owner.ports.remove(p)) {
      fire(portRemoved, p);
    }
  }

  private void removeLabel(LabelImpl l) {
    (l.owner instanceof NodeImpl ? ((NodeImpl) l.owner).labels : ((EdgeImpl) l.owner).labels).remove(l);
    fire(labelRemoved, l);
  }

  @Override
  public void clear() {
    for (NodeImpl n : new ArrayList<>(nodes)) {
      if (nodes.contains(n)) {
        removeNode(n);
      }
    }
  }

  // ---- changes

  @Override
  public void setNodeLayout(INode node, RectD layout) {
    NodeImpl n = (NodeImpl) node;
    n.x = layout.x;
    n.y = layout.y;
    n.width = layout.width;
    n.height = layout.height;
    changed();
  }

  @Override
  public void setNodeCenter(INode node, PointD center) {
    setNodeLayout(node, RectD.fromCenter(center, node.getLayout().toSizeD()));
  }

  @Override
  public void setPortLocation(IPort port, PointD location) {
    setPortLocationParameter(port, offsetParameter(port.getOwner(), location));
  }

  @Override
  public void setPortLocationParameter(IPort port, IPortLocationModelParameter parameter) {
    ((PortImpl) port).parameter = parameter;
    changed();
  }

  @Override
  public void setBendLocation(IBend bend, PointD location) {
    ((BendImpl) bend).location = location;
    changed();
  }

  @Override
  public void setLabelText(ILabel label, String text) {
    ((LabelImpl) label).text = text;
    changed();
  }

  @Override
  public void setStyle(INode node, INodeStyle style) {
    ((NodeImpl) node).style = style;
    changed();
  }

  @Override
  public void setStyle(IEdge edge, IEdgeStyle style) {
    ((EdgeImpl) edge).style = style;
    changed();
  }

  @Override
  public void setStyle(IPort port, IPortStyle style) {
    ((PortImpl) port).style = style;
    changed();
  }

  @Override
  public void setStyle(ILabel label, ILabelStyle style) {
    ((LabelImpl) label).style = style;
    changed();
  }

  @Override
  public void setIsGroupNode(INode node, boolean group) {
    ((NodeImpl) node).group = group;
    changed();
  }

  @Override
  public void setParent(INode node, INode parent) {
    NodeImpl n = (NodeImpl) node;
    for (NodeImpl p = (NodeImpl) parent; p != null; p = p.parent) {
      if (p == n) {
        throw new IllegalArgumentException("A node cannot be nested in itself");
      }
    }
    (n.parent == null ? topLevel : n.parent.children).remove(n);
    n.parent = (NodeImpl) parent;
    (n.parent == null ? topLevel : n.parent.children).add(n);
    changed();
  }

  @Override
  public void adjustGroupNodeLayout(INode group) {
    NodeImpl g = (NodeImpl) group;
    if (g.children.isEmpty()) {
      return;
    }
    double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
    for (NodeImpl c : g.children) {
      minX = Math.min(minX, c.x);
      minY = Math.min(minY, c.y);
      maxX = Math.max(maxX, c.x + c.width);
      maxY = Math.max(maxY, c.y + c.height);
    }
    double top = DEFAULT_GROUP_INSET, right = DEFAULT_GROUP_INSET, bottom = DEFAULT_GROUP_INSET, left = DEFAULT_GROUP_INSET;
    if (g.style instanceof TemplateNodeStyle) {
      top = ((TemplateNodeStyle) g.style).getInsets().top;
      right = ((TemplateNodeStyle) g.style).getInsets().right;
      bottom = ((TemplateNodeStyle) g.style).getInsets().bottom;
      left = ((TemplateNodeStyle) g.style).getInsets().left;
    }
    setNodeLayout(g, new RectD(minX - left, minY - top, maxX - minX + left + right, maxY - minY + top + bottom));
  }

  @Override
  public void applyLayout(RecursiveGroupLayout layout, RecursiveGroupLayoutData layoutData) {
    layout.applyLayout(this, layoutData);
  }

  // ---- events

  @Override
  public void addNodeCreatedListener(IEventHandler<ItemEventArgs<INode>> handler) {
    nodeCreated.add(handler);
  }

  @Override
  public void addNodeRemovedListener(IEventHandler<ItemEventArgs<INode>> handler) {
    nodeRemoved.add(handler);
  }

  @Override
  public void addEdgeCreatedListener(IEventHandler<ItemEventArgs<IEdge>> handler) {
    edgeCreated.add(handler);
  }

  @Override
  public void addEdgeRemovedListener(IEventHandler<ItemEventArgs<IEdge>> handler) {
    edgeRemoved.add(handler);
  }

  @Override
  public void addPortAddedListener(IEventHandler<ItemEventArgs<IPort>> handler) {
    portAdded.add(handler);
  }

  @Override
  public void addPortRemovedListener(IEventHandler<ItemEventArgs<IPort>> handler) {
    portRemoved.add(handler);
  }

  @Override
  public void addLabelAddedListener(IEventHandler<ItemEventArgs<ILabel>> handler) {
    labelAdded.add(handler);
  }

  @Override
  public void addLabelRemovedListener(IEventHandler<ItemEventArgs<ILabel>> handler) {
    labelRemoved.add(handler);
  }

  @Override
  public void addGraphChangedListener(Runnable listener) {
    changed.add(listener);
  }

  @Override
  public void removeGraphChangedListener(Runnable listener) {
    changed.remove(listener);
  }

  private <T> void fire(List<IEventHandler<ItemEventArgs<T>>> handlers, T item) {
    ItemEventArgs<T> args = new ItemEventArgs<>(item);
    for (IEventHandler<ItemEventArgs<T>> h : new ArrayList<>(handlers)) {
      h.onEvent(this, args);
    }
    changed();
  }

  private void changed() {
    for (Runnable r : new ArrayList<>(changed)) {
      r.run();
    }
  }
}
