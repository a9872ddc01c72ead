package com.lornevex.tools.console.graph.yfilesutils;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.VoidEdgeStyle;

import java.util.ArrayList;
import java.util.Comparator;

/***
 * This class acts similar to a linked list of nodes. It has additionally the
 * ability to connect the nodes with edges or insert new edges on the graph.
 * Therefore this class knows the order of the nodes. Also it sorts the nodes
 * by their entity model.
 *
 */
public class EdgeConnectedNodeList {

    /**
     * NodeList which stores the nodes in the order of their entity models
     */

    private final ArrayList<INode> nodeList = new ArrayList<INode>();

    /**
     * List of IEdges which are located between the nodes.
     */

    private final ArrayList<IEdge> edgeList = new ArrayList<IEdge>();

    /***
     * Graph to which the nodes are linked.
     */

    private final IGraph graph;

    /***
     * Helper Class to sort an arraylist of nodes by the entity model
     */

    private static final Comparator<INode> NODE_COMPARATOR = new Comparator<INode>() {
        @Override
        public int compare(INode left, INode right) {
            // Identical references compare equal first, so the tags are only inspected for two
            // distinct nodes.
            if (left == right) { // short-circuit
                return 0;
            } else {
                // Nodes whose tags are both wrappers are ordered by their entity models; the model
                // comparison decides the order of the chain.
                if (left.getTag() instanceof FXEntityModelWrapper
                    && right.getTag() instanceof FXEntityModelWrapper) {
                    FXEntityModelWrapper wrapperLeft = (FXEntityModelWrapper) left
                        .getTag();
                    EntityModel leftModel = wrapperLeft.getEntityModel();
                    FXEntityModelWrapper wrapperRight = (FXEntityModelWrapper) right
                        .getTag();
                    EntityModel rightModel = wrapperRight.getEntityModel();
                    return leftModel.compareTo(rightModel);
                } else {
                    // A wrapper-tagged node sorts before any other node, so untagged nodes collect
                    // at the end of the list. Two non-wrapper nodes always return 1 for either
                    // argument order.
                    if (left.getTag() instanceof FXEntityModelWrapper) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            }
        }
    };

    /***
     * Constructor
     * 
     * @param graph
     *            graph on which the nodes are linked
     */

    public EdgeConnectedNodeList(IGraph graph) {
        this.graph = graph;
    }

    /***
     * Function to add a new node to the linked list and create an edge between
     * the new node and its neighbor. All informations here are provided by the
     * sorted node list.
     * 
     * @param node
     *            INode which shall be inserted in the list
     */

    public void add(INode node) {
        if (node == null) {
            return;
        }
        // The node is appended and the whole list is re-sorted, so its position is found
        // afterwards with indexOf rather than assumed to be last.
        nodeList.add(node);
        // A single node has no neighbour, so no edge is created until the second node arrives;
        // edgeList stays one shorter than nodeList.
        if (nodeList.size() > 1) {
            nodeList.sort(NODE_COMPARATOR);
            int index = nodeList.indexOf(node);
            // Edge i always joins node i and node i+1, so a new first node gets edge 0 to the old
            // first node and every later edge index shifts by one.
            if (index == 0) {
                // first Node
                edgeList.add(0, graph.createEdge(nodeList.get(0),
                                                 nodeList.get(1),
                                                 VoidEdgeStyle.INSTANCE));
            } else {
                // Inserted in the middle, for example at index 2 of 4 nodes, the old edge 1 (node
                // 1 to old node 2) is replaced by edges 1 and 2 around the new node.
                if (index == nodeList.size() - 1) {
                    // Last Node
                    edgeList
                        .add(graph.createEdge(nodeList.get(index - 1),
                                              nodeList.get(index),
                                              VoidEdgeStyle.INSTANCE));
                } else {
                    /* remove edge which connects the right and left neighbour */
                    graph.remove(edgeList.remove(index - 1));
                    // Middle Node
                    edgeList.add(index - 1,
                                 graph.createEdge(nodeList.get(index - 1),
                                                  nodeList.get(index),
                                                  VoidEdgeStyle.INSTANCE));
                    // Both edges use VoidEdgeStyle, so they link the nodes in the graph structure
                    // without drawing anything.
                    edgeList.add(index,
                                 graph.createEdge(nodeList.get(index),
                                                  nodeList.get(index + 1),
                                                  VoidEdgeStyle.INSTANCE));
                }
            }
        }
    }

    /***
     * Remove a node and its edge from the list.
     * 
     * @param node
     *            Node which shall be removed.
     */

    public void remove(INode node) {
        // Unknown or null nodes are ignored.
        int index = nodeList.indexOf(node);
        if (index < 0) {
            return;
        }
        // With only one node there are no edges, so only the node is removed.
        if (!edgeList.isEmpty()) {
            if (index == 0) {// The Node is the FirstNode
                edgeList.remove(0);
            } else {
                // For an end node only the single bordering edge is dropped from the list.
                if (index == nodeList.size() - 1) {
                    // The Node is the last Node
                    edgeList.remove(edgeList.size() - 1);
                } else {
                    // A middle node loses both bordering edges, index-1 and index, and its
                    // neighbours are then joined directly so the chain stays unbroken.
                    if (edgeList.size() > 0) {
                        IEdge ie = edgeList.remove(index);
                        graph.remove(ie);
                    }
                    if (edgeList.size() > 0) {
                        IEdge ie = edgeList.remove(index - 1);
                        graph.remove(ie);
                    }
                    edgeList.add(index - 1,
                                 graph.createEdge(nodeList.get(index - 1),
                                                  nodeList.get(index + 1),
                                                  VoidEdgeStyle.INSTANCE));
                }
            }
        }
        // The node leaves the list only after the edges are rebuilt, because the rebuild reads
        // both neighbours by their old indices.
        nodeList.remove(index);
    }

    /***
     * Test if a node is in the linked list.
     * 
     * @param node
     *            which shall be tested if it is in the list
     * @return true if node is in list or false if not.
     */

    public boolean contains(INode node) {
        return nodeList.contains(node);
    }

    /***
     * Get the amount of nodes in the list.
     * 
     * @return int nodes in the list
     */

    public int size() {
        return nodeList.size();
    }

    /***
     * Get the node of the corresponding index in the list.
     * 
     * @param index
     *            index of the requested node
     * @return INode if the index is valid. null if the index is invalid.
     */

    public INode get(int index) {
        // Out-of-range indices yield null instead of an exception.
        if (index >= 0 && index < nodeList.size()) {
            return nodeList.get(index);
        }
        return null;
    }
}
