// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.layout.RecursiveGroupLayout;
import com.yworks.yfiles.layout.RecursiveGroupLayoutData;
import com.yworks.yfiles.utils.IEventHandler;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.ItemEventArgs;

/** A graph of nodes (optionally nested in group nodes), ports, edges between ports, labels and bends. */
public interface IGraph {
  IListEnumerable<INode> getNodes();

  IListEnumerable<IEdge> getEdges();

  boolean contains(IModelItem item);

  void clear();

  INode createNode();

  INode createNode(RectD layout);

  INode createNode(RectD layout, INodeStyle style);

  INode createNode(RectD layout, INodeStyle style, Object tag);

  INode createGroupNode();

  IEdge createEdge(INode source, INode target);

  IEdge createEdge(INode source, INode target, IEdgeStyle style);

  IEdge createEdge(IPort source, IPort target);

  IEdge createEdge(IPort source, IPort target, IEdgeStyle style);

  IPort addPort(INode owner, PointD location);

  IPort addPort(INode owner, PointD location, IPortStyle style);

  IPort addPort(INode owner, PointD location, IPortStyle style, Object tag);

  ILabel addLabel(ILabelOwner owner, String text);

  ILabel addLabel(ILabelOwner owner, String text, ILabelModelParameter parameter);

  void remove(IModelItem item);

  IEdge getEdge(INode source, INode target);

  IEdge getEdge(IPort source, IPort target);

  void setNodeLayout(INode node, RectD layout);

  void setNodeCenter(INode node, PointD center);

  void setPortLocation(IPort port, PointD location);

  void setPortLocationParameter(IPort port, IPortLocationModelParameter parameter);

  void setBendLocation(IBend bend, PointD location);

  void setLabelText(ILabel label, String text);

  void setStyle(INode node, INodeStyle style);

  void setStyle(IEdge edge, IEdgeStyle style);

  void setStyle(IPort port, IPortStyle style);

  void setStyle(ILabel label, ILabelStyle style);

  boolean isGroupNode(INode node);

  void setIsGroupNode(INode node, boolean group);

  INode getParent(INode node);

  void setParent(INode node, INode parent);

  /** The children of a group node, or the top-level nodes for null; a live view. */
  IListEnumerable<INode> getChildren(INode group);

  /** Grows or shrinks a group node to hold its children plus the insets of its style. */
  void adjustGroupNodeLayout(INode group);

  void applyLayout(RecursiveGroupLayout layout, RecursiveGroupLayoutData layoutData);

  NodeDefaults getNodeDefaults();

  EdgeDefaults getEdgeDefaults();

  GraphDecorator getDecorator();

  void addNodeCreatedListener(IEventHandler<ItemEventArgs<INode>> handler);

  void addNodeRemovedListener(IEventHandler<ItemEventArgs<INode>> handler);

  void addEdgeCreatedListener(IEventHandler<ItemEventArgs<IEdge>> handler);

  void addEdgeRemovedListener(IEventHandler<ItemEventArgs<IEdge>> handler);

  void addPortAddedListener(IEventHandler<ItemEventArgs<IPort>> handler);

  void addPortRemovedListener(IEventHandler<ItemEventArgs<IPort>> handler);

  void addLabelAddedListener(IEventHandler<ItemEventArgs<ILabel>> handler);

  void addLabelRemovedListener(IEventHandler<ItemEventArgs<ILabel>> handler);

  /** Called after any change of the graph (used by the control to redraw). */
  void addGraphChangedListener(Runnable listener);

  void removeGraphChangedListener(Runnable listener);
}
