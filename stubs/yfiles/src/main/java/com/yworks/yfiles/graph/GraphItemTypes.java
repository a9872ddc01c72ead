// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.graph;

/** A set of kinds of graph items, as bit flags. */
public final class GraphItemTypes {
  public static final GraphItemTypes NONE = new GraphItemTypes(0);
  public static final GraphItemTypes NODE = new GraphItemTypes(1);
  public static final GraphItemTypes EDGE = new GraphItemTypes(2);
  public static final GraphItemTypes NODE_LABEL = new GraphItemTypes(4);
  public static final GraphItemTypes EDGE_LABEL = new GraphItemTypes(8);
  public static final GraphItemTypes PORT = new GraphItemTypes(16);
  public static final GraphItemTypes BEND = new GraphItemTypes(32);
  public static final GraphItemTypes LABEL = new GraphItemTypes(4 | 8);

  private final int flags;

  private GraphItemTypes(int flags) {
    this.flags = flags;
  }

  /** The union of both sets. */
  public GraphItemTypes and(GraphItemTypes other) {
    return new GraphItemTypes(flags | other.flags);
  }

  /** Whether the kind of the item is in this set. */
  public boolean contains(IModelItem item) {
    return (flags & typeOf(item).flags) != 0;
  }

  public static GraphItemTypes typeOf(IModelItem item) {
    if (item instanceof INode) {
      return NODE;
    } else if (item instanceof IEdge) {
      return EDGE;
    } else if (item instanceof IPort) {
      return PORT;
    } else if (item instanceof IBend) {
      return BEND;
    } else if (item instanceof ILabel) {
      return ((ILabel) item).getOwner() instanceof INode ? NODE_LABEL : EDGE_LABEL;
    }
    return NONE;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof GraphItemTypes && ((GraphItemTypes) o).flags == flags;
  }

  @Override
  public int hashCode() {
    return flags;
  }
}
