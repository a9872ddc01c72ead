package com.lornevex.tools.console.graph.routing3.groups;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.IRSGraphLayoutListener;
import com.lornevex.tools.console.graph.routing3.IRSLayoutResizableWrapper;
import com.lornevex.tools.console.graph.routing3.RSInvisibleRelation;
import com.lornevex.tools.console.graph.routing3.RSNodeStyleProvider;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.IMapper;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.VoidEdgeStyle;
import com.yworks.yfiles.graph.styles.VoidNodeStyle;
import com.yworks.yfiles.layout.ILayoutAlgorithm;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Control;

public class SessionModelWrapper extends EntityModelWrapper implements IRSLayoutResizableWrapper {
	/**
	 * Maximum number of auto-routes per row container; a third one starts a new row.
	 */
	private static int nAutoRoutesRow = 2;

	private IMapper<INode, ILayoutAlgorithm> mapper;
	private INode autoRouteContainer;
	/**
	 * Row containers in creation order, each a child of autoRouteContainer.
	 */
	private final ArrayList<INode> autoRouteList;
	/**
	 * One relation per auto-route, holding the invisible edges that chain them in order.
	 */
	private final ArrayList<RSInvisibleRelation> autoRouteRelations;
	/**
	 * Routes in insertion order; each is joined to the previous one by an invisible edge to fix
	 * stacking order.
	 */
	private final ArrayList<RSInvisibleRelation> routeList;

	private IRSGraphLayoutListener layoutListener;

	/**
	 * Default constructor.
	 * <p>
	 * Creates a wrapper that will include the graph node. It provides
	 * an easy way to link routing entities to the graph nodes.
	 * </p>
	 * 
	 * @param model   the entity model.
	 * @param graph   the graph.
	 * @param mapper  mapper linked to the layout.
	 * @param control the control.
	 */
	public SessionModelWrapper(EntityModel model, IGraph graph, IMapper<INode, ILayoutAlgorithm> mapper,
			Control control) {

		super(model, graph, control);
		this.mapper = mapper;
		this.routeList = new ArrayList<RSInvisibleRelation>();

		this.autoRouteList = new ArrayList<INode>();
		this.autoRouteRelations = new ArrayList<RSInvisibleRelation>();
	}

	/**
	 * Sets the node associated to this model.
	 * 
	 * @param node the associated node.
	 */
	@Override
	public void setNode(INode node) {

		super.setNode(node);
		this.mapper.setValue(node, RSLayoutProvider.getVerticalLayout());

		// An invisible container for auto-routes is created inside the session, so auto-routes sit
		// apart from routes.
		this.autoRouteContainer = this.graph.createNode();
		this.graph.setStyle(this.autoRouteContainer, VoidNodeStyle.INSTANCE);
		this.graph.setParent(this.autoRouteContainer, node);
		this.mapper.setValue(this.autoRouteContainer, RSLayoutProvider.getVerticalLayout());
	}

	/**
	 * Establishes the parent relation between the route and the current session.
	 * 
	 * @param routeWrapper the route to relate.
	 */
	public void addRoute(EntityModelWrapper routeWrapper) {

		// Reparenting happens before edges are added, so the chain edges lie inside the session
		// group.
		this.graph.setParent(routeWrapper.getNode(), this.node);

		IEdge relationEdge = null;

		if (this.routeList.size() > 0) {

			// Links from the last route added, extending the chain; the earlier relation records
			// this edge as its output.
			relationEdge = this.graph.createEdge(this.routeList.get(this.routeList.size() - 1).getNodeWrapper().getNode(),
					routeWrapper.getNode(), VoidEdgeStyle.INSTANCE);
			this.routeList.get(this.routeList.size() - 1).setOutputEdge(relationEdge);

		} else {

			// The first route is hung off the auto-route container, so routes are laid out after
			// the auto-routes.
			relationEdge = this.graph.createEdge(this.autoRouteContainer, routeWrapper.getNode(), VoidEdgeStyle.INSTANCE);
		}

		RSInvisibleRelation relation = new RSInvisibleRelation(routeWrapper, relationEdge);
		this.routeList.add(relation);
	}

	/**
	 * Removes the route with the corresponding wrapper.
	 * 
	 * @param routeWrapper the route to remove.
	 */
	public void removeRoute(EntityModelWrapper routeWrapper) {

		// An unknown wrapper is ignored.
		RSInvisibleRelation relation = findRelation(routeWrapper);

		if (relation != null) {

			RSInvisibleRelation prevRelation = null;
			RSInvisibleRelation nextRelation = null;

			if (relation.getInputEdgeNode() != null) {

				prevRelation = findRelation(relation.getInputEdgeNode());
			}

			if (relation.getOutputEdgeNode() != null) {

				nextRelation = findRelation(relation.getOutputEdgeNode());
			}

			if (prevRelation != null) {

				prevRelation.setOutputEdge(null);
			}

			if (nextRelation != null) {

				nextRelation.setInputEdge(null);
			}

			// Only relink if we aren't the first or last element...
			if ((prevRelation != null) && (nextRelation != null)) {

				IEdge newLink = this.graph.createEdge(relation.getInputEdgeNode(), relation.getOutputEdgeNode(),
						VoidEdgeStyle.INSTANCE);

				prevRelation.setOutputEdge(newLink);
				nextRelation.setInputEdge(newLink);
			}

			// We are the first element and have a link that needs to be changed...
			if (relation.getInputEdge() != null) {

				// ...and there is a following element to relink.
				if ((prevRelation == null) && (relation.getOutputEdgeNode() != null)) {

					IEdge firstLink = this.graph.createEdge(relation.getInputEdgeNode(), relation.getOutputEdgeNode(),
							VoidEdgeStyle.INSTANCE);

					nextRelation.setInputEdge(firstLink);
				}
			}

			// The removed route's own edges are deleted only after the neighbours are relinked.
			if (relation.getInputEdge() != null) {

				this.graph.remove(relation.getInputEdge());
			}

			if (relation.getOutputEdge() != null) {

				this.graph.remove(relation.getOutputEdge());
			}

			this.routeList.remove(relation);
		}
	}

	/**
	 * Returns the corresponding relation if the reference is inside the structure.
	 * 
	 * @param reference the corresponding wrapper reference.
	 * @return the corresponding RSInvisibleRelation if not null.
	 */
	private RSInvisibleRelation findRelation(EntityModelWrapper reference) {

		for (RSInvisibleRelation rel : this.routeList) {

			// The match uses equals(), so the first wrapper equal to the reference wins.
			if (rel.getNodeWrapper().equals(reference)) {

				return rel;
			}
		}

		return null;
	}

	/**
	 * Returns the corresponding relation if the node is contained inside the
	 * structure.
	 * 
	 * @param node the corresponding node.
	 * @return the corresponding RSInvisibleRelation if not null.
	 */
	private RSInvisibleRelation findRelation(INode node) {

		for (RSInvisibleRelation rel : this.routeList) {

			if (rel.getNodeWrapper().getNode().equals(node)) {

				return rel;
			}
		}

		return null;
	}

	/**
	 * Inserts new node into yGraph and establishes a reference to that node.
	 * 
	 * @return a node.
	 */
	public INode createNode() {

		INode sessionNode = this.graph.createGroupNode();
		this.graph.setStyle(sessionNode, RSNodeStyleProvider.getSessionStyle());
		sessionNode.setTag(this);

		this.setNode(sessionNode);

		return sessionNode;
	}

	/**
	 * Removes the associated node from the yGraph.
	 */
	public void removeNode() {

		// Children such as the auto-route container are not removed here.
		this.graph.remove(this.node);
	}
	
	public INode getAutoRoutesContainer() {
		
		return this.autoRouteContainer;
	}

	/**
	 * Adds a new node list container to the structure.
	 */
	private INode createAutoRouteList() {

		INode nodeList = this.graph.createNode();
		this.graph.setStyle(nodeList, VoidNodeStyle.INSTANCE);
		this.mapper.setValue(nodeList, RSLayoutProvider.getHorizontalLayout());

		if (this.autoRouteList.size() > 0) {

			for (INode arListNode : this.autoRouteList) {

				boolean lastConnection = true;

				// Scans every edge in the graph, so the cost grows with graph size for each row.
				for (IEdge edge : this.graph.getEdges()) {

					if (edge.getSourceNode() == arListNode) {

						lastConnection = false;
						break;
					}
				}

				if (lastConnection) {

					this.graph.createEdge(arListNode, nodeList, VoidEdgeStyle.INSTANCE);
					// Only one predecessor is linked, even if several rows lack outgoing edges.
					break;
				}
			}
		}

		this.autoRouteList.add(nodeList);
		// Parenting comes after the edge is made, keeping rows inside the auto-route container.
		this.graph.setParent(nodeList, this.autoRouteContainer);

		return nodeList;
	}

	/**
	 * Adds a new auto-route to the corresponding structure and link.
	 * 
	 * @param autoRouteWrapper the corresponding entity.
	 */
	public void addAutoRoute(EntityModelWrapper autoRouteWrapper) {

		// Find the node list which is not full...
		boolean assignedParent = false;

		// The loop stops at the first row with space, so an auto-route is reparented only once.
		for (int i = 0; i < this.autoRouteList.size(); i++) {

			// A row with fewer than nAutoRoutesRow children has room; e.g. a row of 1 takes the
			// second.
			if (this.graph.getChildren(this.autoRouteList.get(i)).size() < SessionModelWrapper.nAutoRoutesRow) {

				// Find last node inside session node list...
				for (INode arNode : this.graph.getChildren(this.autoRouteList.get(i))) {

					boolean lastAR = true;

					for (IEdge edge : this.graph.getEdges()) {

						if (edge.getSourceNode() == arNode) {

							lastAR = false;
							break;
						}
					}

					if (lastAR) {

						IEdge edge = this.graph.createEdge(arNode, autoRouteWrapper.getNode(), VoidEdgeStyle.INSTANCE);
						// The new auto-route keeps this edge as its input; the predecessor
						// relation below gets it as output.
						this.autoRouteRelations.add(new RSInvisibleRelation(autoRouteWrapper, edge));

						for (int j = 0; j < this.autoRouteRelations.size(); j++) {

							if (this.autoRouteRelations.get(j).getNodeWrapper().getNode().equals(arNode)) {

								this.autoRouteRelations.get(j).setOutputEdge(edge);
							}
						}

						break;
					}
				}

				// An emptied row records the auto-route without an input edge, as a new row does.
				if (this.graph.getChildren(this.autoRouteList.get(i)).size() == 0) {

					this.autoRouteRelations.add(new RSInvisibleRelation(autoRouteWrapper, null));
				}

				this.graph.setParent(autoRouteWrapper.getNode(), this.autoRouteList.get(i));
				assignedParent = true;
				break;
			}
		}

		// Every row is full or none exists, so a new row starts and its first auto-route has no
		// input edge.
		if (!assignedParent) {

			INode listNode = this.createAutoRouteList();
			this.graph.setParent(autoRouteWrapper.getNode(), listNode);

			this.autoRouteRelations.add(new RSInvisibleRelation(autoRouteWrapper, null));
		}
	}

	/**
	 * Removes the existing auto-route from the corresponding structure and link.
	 * 
	 * @param autoRouteWrapper the corresponding entity.
	 */
	public void removeAutoRoute(EntityModelWrapper autoRouteWrapper) {

		// After finding the corresponding element, navigate through the items
		// and modify the parent, edges and structure until the end.
		boolean changed = false;
		RSInvisibleRelation lastRelation = null;
		RSInvisibleRelation removeRelation = null;

		// Neighbours are worked out from current edges before this item changes.
		for (int i = 0; i < this.autoRouteRelations.size(); i++) {

			RSInvisibleRelation prevRelation = this.getARPreviousRelation(this.autoRouteRelations.get(i));
			RSInvisibleRelation nextRelation = this.getARNextRelation(this.autoRouteRelations.get(i));

			if (!changed) {

				if (this.autoRouteRelations.get(i).getNodeWrapper().equals(autoRouteWrapper)) {

					if ((this.autoRouteRelations.get(i).getInputEdge() != null)
							&& (this.autoRouteRelations.get(i).getOutputEdge() != null)) {

						// An item in the middle is bridged by a direct edge from predecessor to
						// successor.
						IEdge newEdge = this.graph.createEdge(this.autoRouteRelations.get(i).getInputEdgeNode(),
								this.autoRouteRelations.get(i).getOutputEdgeNode(), VoidEdgeStyle.INSTANCE);

						if (prevRelation != null) {

							prevRelation.setOutputEdge(newEdge);
						}

						if (nextRelation != null) {

							nextRelation.setInputEdge(newEdge);
						}

						this.graph.remove(this.autoRouteRelations.get(i).getInputEdge());
						this.graph.remove(this.autoRouteRelations.get(i).getOutputEdge());

					} else {

						if (this.autoRouteRelations.get(i).getInputEdge() != null) {

							if (prevRelation != null) {

								prevRelation.setOutputEdge(null);
							}

							this.graph.remove(this.autoRouteRelations.get(i).getInputEdge());
						}

						if (this.autoRouteRelations.get(i).getOutputEdge() != null) {

							if (nextRelation != null) {

								nextRelation.setInputEdge(null);
							}

							this.graph.remove(this.autoRouteRelations.get(i).getOutputEdge());
						}
					}

					// Detaching the parent takes the node out of its row so later items can move
					// up.
					this.graph.setParent(this.autoRouteRelations.get(i).getNodeWrapper().getNode(), null);

					removeRelation = this.autoRouteRelations.get(i);
					lastRelation = prevRelation;
					changed = true;
				}

			} else {

				// Past the removed item, an item whose parent differs from its predecessor's is
				// moved into the predecessor's row.
				INode prevParent = null;
				INode currentParent = null;

				if (lastRelation != null) {

					prevParent = this.graph.getParent(lastRelation.getNodeWrapper().getNode());
				}

				currentParent = this.graph.getParent(this.autoRouteRelations.get(i).getNodeWrapper().getNode());

				if (((lastRelation != null) && (prevParent != null)) && (!prevParent.equals(currentParent))) {

					this.graph.setParent(this.autoRouteRelations.get(i).getNodeWrapper().getNode(),
							this.graph.getParent(lastRelation.getNodeWrapper().getNode()));

					IEdge newEdge = this.graph.createEdge(lastRelation.getNodeWrapper().getNode(),
							this.autoRouteRelations.get(i).getNodeWrapper().getNode(), VoidEdgeStyle.INSTANCE);

					if (lastRelation != null) {

						lastRelation.setOutputEdge(newEdge);
					}

					this.autoRouteRelations.get(i).setInputEdge(newEdge);

					if (nextRelation != null) {

						nextRelation.setInputEdge(null);
					}

					if (this.autoRouteRelations.get(i).getOutputEdge() != null) {

						this.graph.remove(this.autoRouteRelations.get(i).getOutputEdge());
					}
					this.autoRouteRelations.get(i).setOutputEdge(null);

					// Cleared after one shift, so later items are compared against no predecessor
					// and are not moved.
					lastRelation = null;

				} else {

					lastRelation = this.autoRouteRelations.get(i);
				}
			}
		}

		if (removeRelation != null) {

			this.autoRouteRelations.remove(removeRelation);
		}
	}

	/**
	 * Gets the previous link relation of the current.
	 * 
	 * @param arInvRelation the corresponding element.
	 * @return the previous link or null if none.
	 */
	private RSInvisibleRelation getARPreviousRelation(RSInvisibleRelation arInvRelation) {

		if (arInvRelation.getInputEdge() != null) {

			for (int i = 0; i < this.autoRouteRelations.size(); i++) {

				if (this.autoRouteRelations.get(i).getNodeWrapper().getNode().equals(arInvRelation.getInputEdgeNode())) {

					return this.autoRouteRelations.get(i);
				}
			}

			return null;

		} else {

			return null;
		}
	}

	/**
	 * Gets the next link relation of the current.
	 * 
	 * @param arInvRelation the corresponding element.
	 * @return the next link or null if none.
	 */
	private RSInvisibleRelation getARNextRelation(RSInvisibleRelation arInvRelation) {

		if (arInvRelation.getOutputEdge() != null) {

			for (int i = 0; i < this.autoRouteRelations.size(); i++) {

				if (this.autoRouteRelations.get(i).getNodeWrapper().getNode().equals(arInvRelation.getOutputEdgeNode())) {

					return this.autoRouteRelations.get(i);
				}
			}

			return null;

		} else {

			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lornevex.tools.console.graph.routing3.IRSLayoutResizableWrapper#addRSGraphLayoutListener
	 * (com.lornevex.tools.console.graph.routing3.IRSGraphLayoutListener)
	 */
	@Override
	public void addRSGraphLayoutListener(IRSGraphLayoutListener listener) {

		this.layoutListener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lornevex.tools.console.graph.routing3.
	 * IRSLayoutResizableWrapper#applyLayoutCalculation()
	 */
	@Override
	public void applyLayoutCalculation() {

		if (this.layoutListener != null) {

			if (this.shouldApplyPostLayout()) {

				this.layoutListener.fixNodeLayout();
			}

		}

	}

	@Override
	public boolean shouldApplyPostLayout() {

		// Post-layout fixing runs only for a session with no routes and no auto-routes.
		if (this.routeList.size() == 0 && this.autoRouteRelations.size() == 0) {

			return true;

		} else {

			return false;
		}
	}
}
