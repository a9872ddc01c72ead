package com.lornevex.tools.console.graph.yfilesutils;

import com.lornevex.tools.console.graph.systemview.node.ViewNodeWrapper;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.INodeStyle;

/**
 * Holds one yFiles group node and keeps its member nodes chained by invisible edges through an
 * EdgeConnectedNodeList on the same graph.
 */
public class FXGroupWrapper {

	/**
	 * Reference to the yFiles Group node
	 */
	private INode node;

	/**
	 * Reference to the Graph
	 */
	private final IGraph graph;

	/**
	 * Reference to the linked node with the yfiles Group node
	 */
	
	private final EdgeConnectedNodeList relationNodeList;

	/**
	 * Width of the group node rectangle 
	 */
	private double nodeWidth;
	
	/**
	 * Height of the group node rectangle
	 */
	private double nodeHeight;
	
	/**
	 * Style of the group node
	 */
	private final INodeStyle nodeStyle;

	/**
	 * Constructor
	 * @param graph IGraph, reference of the graph
	 * @param nodeWidth double, default width
	 * @param nodeHeight double, default height
	 */
	public FXGroupWrapper(IGraph graph, double nodeWidth, double nodeHeight) {
		// A null style is passed through to createNode.
		this(graph, nodeWidth, nodeHeight, null);
	}
	
	/**
	 * Constructor
	 * @param graph IGraph, reference of the graph
	 * @param nodeWidth double, default width
	 * @param nodeHeight double, default height
	 * @param nodeStyle INodeStyle, style of the group node
	 */
	public FXGroupWrapper(IGraph graph, double nodeWidth,
	        double nodeHeight, INodeStyle nodeStyle) {
		this.graph = graph;
		this.nodeWidth = nodeWidth;
		this.nodeHeight = nodeHeight;
		this.nodeStyle = nodeStyle;
		relationNodeList = new EdgeConnectedNodeList(graph);
	}

	/*
	 * INTERFACE of the class
	 */
	
	/**
	 * Method to create the group "node" in the graph structure
	 * @param parent INode, reference of the parent node of the node
	 * @return INode, reference to the group node
	 */
	public INode createGroupNode(INode parent) {
		// The group is created at the origin with the configured size, and this wrapper becomes
		// the node's tag.
		node = graph.createNode(new RectD(0, 0, nodeWidth, nodeHeight),
		                        nodeStyle, this);
		// Without a parent the group stays at the top level of the graph.
		if (parent != null) {
			graph.setParent(node, parent);
		}
		return node;
	}

	/**
	 * Method to add a reference for the group node
	 * @param node INode, reference to the group node
	 */
	public void setGroupNode(INode node) {
		// Replaces the group reference without removing any node created earlier.
		this.node = node;
	}

	/**
	 * Method to add a node reference to the group 
	 * @param nodeWrapper ViewNodeWrapper, reference to the node which should
	 *                     be linked to the group node
	 */
	public void addNode(ViewNodeWrapper nodeWrapper) {
		// The duplicate check keeps a node from being chained twice.
		if (!relationNodeList.contains(nodeWrapper.getNode())) {
			relationNodeList.add(nodeWrapper.getNode());
			// Requires the group node to exist through createGroupNode or setGroupNode first,
			// since the member is reparented under it.
			graph.setParent(nodeWrapper.getNode(), node);
		}
	}

	/**
	 * Method to remove the ViewNodeWrapper from the local relationNodeList
	 * @param host ViewNodeWrapper, reference to the node which should be removed 
	 */
	public void notifyNodeRemoved(ViewNodeWrapper host) {
		removeNode(host);
	}

	/**
	 * Method to check if a ViewNodeWrapper is in the relationNodeList
	 * @param nodeWrapper ViewNodeWrapper, reference to the node which should be checked
	 * @return boolean, true if the ViewNodeWrapper is in the relationNodeList
	 *                   otherwise false
	 */
	public boolean contains(ViewNodeWrapper nodeWrapper) {
		return relationNodeList.contains(nodeWrapper.getNode());
	}

	/**
	 * Method to check if an node INode is in the relationNodeList
	 * @param node INode, reference of the node which should be checked
	 * @return boolean true if the node is in the relationNodeList otherwise false
	 */
	public boolean contains(INode node) {
		return relationNodeList.contains(node);
	}

	/**
	 * Method to remove the reference of a ViewNodeWrapper from the relationNodeList
	 * @param nodeWrapper ViewNodeWrapper, reference to the node which should
	 *                    be removed
	 */
	public void removeNode(ViewNodeWrapper nodeWrapper) {
		// Only the chain entry and its edges go; the node itself stays in the graph.
		relationNodeList.remove(nodeWrapper.getNode());
	}

	/**
	 * Method to remove the group node
	 */
	public void removeGroup() {
		// Only the group node is removed from the graph; the member list is left unchanged.
		graph.remove(node);
	}

	/**
	 * Method to check if a group is "empty" 
	 * @return boolean true, if no nodes are contain or linked to the group
	 *                   otherwise false 
	 */
	public boolean isEmpty() {
		if (relationNodeList.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Method to get the reference of the group node
	 * @return INode reference of the group node
	 */
	public INode getNode() {
		return node;
	}

	/**
	 * Method to get the amount of linked nodes 
	 * @return int amount of linked nodes
	 */
	public int getAmountOfNodes() {
		return relationNodeList.size();
	}
 
	/***
	 * get the child node of the group.
	 * @param index index of the node
	 * @return INode, if the node could be found and null if it couldn't be
	 * found.
	 */
	
	public INode getChildNode(int index) {
		return relationNodeList.get(index);
	}
	
	/**
	 * Method to get the first node. 
	 * @return INode reference to the first node
	 */
	public INode getFirstNode() {
		// An empty group yields null for the first and last node.
		if (relationNodeList.size() > 0) {
			return relationNodeList.get(0);
		}
		return null;
	}

	/**
	 * Method to get the last node.
	 * @return INode reference to the last node
	 */
	public INode getLastNode() {
		if (relationNodeList.size() > 0) {
			return relationNodeList.get(getAmountOfNodes() - 1);
		}
		return null;
	}

}
