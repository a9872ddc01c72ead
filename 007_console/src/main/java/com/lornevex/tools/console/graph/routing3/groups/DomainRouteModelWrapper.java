/*
 * Builds and maintains an invisible structure of child nodes inside a domain route group node in a
 * yFiles graph. setNode creates a connections container and a content container, linked by an
 * invisible edge, and nests a sessions container inside the content container. The mapper gives
 * each container its own layout algorithm. Connections are packed into horizontal row nodes, and
 * rows, connections and sessions are each chained in order by invisible edges, with sessions
 * tracked through RSInvisibleRelation entries. setNode, or createNode, must run before the add
 * methods, since those parent nodes into the containers.
 */
package com.lornevex.tools.console.graph.routing3.groups;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing3.Routing3DomainRoute;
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
import com.yworks.yfiles.utils.IListEnumerable;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Control;

public class DomainRouteModelWrapper extends EntityModelWrapper implements IRSLayoutResizableWrapper
{
	/**
	 * Largest number of children a row may hold before addConnection opens a new row. The field is
	 * static, so it is shared by every wrapper.
	 */
	private static int nConnectionsRow = 4;
	private INode connectionsContainer;
	/**
	 * Row nodes in creation order. createConnectionList appends to this list and
	 * removeConnectionNodes clears it.
	 */
	private final ArrayList<INode> connectionsList = new ArrayList<INode>();
	private INode contentContainer;

	private INode sessionsContainer;
	/**
	 * Maps each container or row node created here to the layout algorithm that arranges its
	 * children.
	 */
	private final IMapper<INode,ILayoutAlgorithm> mapper;

	/**
	 * Sessions in insertion order, each entry holding the invisible edges that link it to its
	 * neighbours in the chain.
	 */
	private final ArrayList<RSInvisibleRelation> sessionList = new ArrayList<RSInvisibleRelation>();
	
	/**
	 * Only one listener is kept, so a later call to addRSGraphLayoutListener replaces the earlier
	 * one.
	 */
	private IRSGraphLayoutListener layoutListener;
	
	public DomainRouteModelWrapper(final EntityModel model, final IGraph g, final IMapper<INode, ILayoutAlgorithm> la, final Control control) 
	{
		super(model,g, control);
		this.mapper = la;
	}
	

	public void setNode(final INode node)
	{
		super.setNode(node);
		connectionsContainer = graph.createNode();
		graph.setStyle(connectionsContainer, VoidNodeStyle.INSTANCE);
		graph.setParent(connectionsContainer, node);
		mapper.setValue(connectionsContainer, RSLayoutProvider.getVerticalLayout());
		
		contentContainer = graph.createNode();
		graph.setStyle(contentContainer, VoidNodeStyle.INSTANCE);
		graph.setParent(contentContainer, node);
		mapper.setValue(contentContainer, RSLayoutProvider.getHorizontalLayout());
		
		// The invisible edge gives the group's layout a relation between the connections block and
		// the content block without drawing anything.
		graph.createEdge(connectionsContainer,contentContainer,VoidEdgeStyle.INSTANCE);
		
		sessionsContainer = graph.createNode();
		graph.setStyle(sessionsContainer, VoidNodeStyle.INSTANCE);
		// The sessions container sits inside the content container, not directly in the group
		// node, so sessions share that horizontal layout with the references added by
		// addConnectionReference.
		graph.setParent(sessionsContainer, contentContainer);
		mapper.setValue(sessionsContainer, RSLayoutProvider.getVerticalLayout());		
	}

	public void setConnectionsContainer(INode container)
	{
		connectionsContainer = container;
	}

	public INode getConnectionsContainer()
	{
		return connectionsContainer;
	}

	public void addConnectionList(final INode connectionList)
	{
		connectionsList.add(connectionList);
	}

	public ArrayList<INode> getConnectionsList()
	{
		return connectionsList;
	}
	
	public INode getLastConnectionList()
	{
		// With no rows yet, this index is -1 and get throws IndexOutOfBoundsException.
		return connectionsList.get(connectionsList.size()-1);
	}

	public void setDRGlobalContainer(final INode globalContainer)
	{
		// Only the field is replaced; a sessions container built by setNode stays parented to the
		// previous content container.
		contentContainer = globalContainer;
	}
	
	public INode getContentContainer()
	{
		return contentContainer;
	}

	public void setSessionsContainer(final INode container)
	{
		sessionsContainer = container;
	}

	public INode getSessionsContainer()
	{
		return sessionsContainer;
	}

	/**
	 * The first row with no outgoing edge is the tail of the chain, because each earlier row
	 * gained an outgoing edge when its successor was made. For example, with rows A→B, the new row
	 * C is linked B→C. The scan covers every edge in the graph, so an edge from a row to any other
	 * node also disqualifies that row.
	 */
	private INode createConnectionList()
	{
		INode nodeList = graph.createNode();
		graph.setStyle(nodeList, VoidNodeStyle.INSTANCE);
		mapper.setValue(nodeList, RSLayoutProvider.getHorizontalLayout());

		// Add to the connection container:
		if (connectionsList.size() > 0)
		{
			for (final INode connectionList : connectionsList)
			{
				boolean lastConnection = true;
				for (final IEdge edge : graph.getEdges())
				{
					if (edge.getSourceNode() == connectionList)
					{
						lastConnection = false;
						break;
					}
				}
				if (lastConnection)
				{
					graph.createEdge(connectionList,nodeList, VoidEdgeStyle.INSTANCE);
					// Breaking here links the new row from exactly one predecessor.
					break;
				}
			}
		}

		// The row is appended only after the scan, so it can never be picked as its own
		// predecessor.
		connectionsList.add(nodeList);
		graph.setParent(nodeList,connectionsContainer);
		return nodeList;
	}

	/**
	 * Puts the connection into the first row with spare room, otherwise into a new row. Example
	 * with 4 per row: rows holding 4 and 2 children send it to the second row, chained after that
	 * row's child that has no outgoing edge. Rows holding 4 and 4 make createConnectionList open a
	 * third row, where the connection becomes the first child with no incoming edge.
	 */
	public void addConnection(final EntityModelWrapper connectionWrapper)
	{
		boolean assignedParent = false;
		for (int i = 0 ; i < connectionsList.size() && !assignedParent ; i++)
		{
			if (graph.getChildren(connectionsList.get(i)).size() < nConnectionsRow)
			{
				// Add edge to last item in the list
				for(final INode connection : graph.getChildren(connectionsList.get(i)))
				{
					boolean lastConnection = true;
					for (final IEdge edge : graph.getEdges())
					{
						if (edge.getSourceNode() == connection)
						{
							lastConnection = false;
							break;
						}
					}
					if (lastConnection)
					{
						graph.createEdge(connection, connectionWrapper.getNode(), VoidEdgeStyle.INSTANCE);
						break;
					}
				}
				graph.setParent(connectionWrapper.getNode(), connectionsList.get(i));
				assignedParent = true;
			}
		}

		if (!assignedParent)
		{
			// Create a new list of nodes for the connections
			INode newNodeList = createConnectionList();
			graph.setParent(connectionWrapper.getNode(),newNodeList);
		}
	}

	/**
	 * The first session gets a null edge. Each later session is linked from the last entry's node,
	 * and that edge is stored as the last entry's output edge and passed to the new relation.
	 */
	public void addSession(final EntityModelWrapper sessionWrapper)
	{
		IEdge relationEdge = null;
		if (sessionList.size() > 0)
		{
			relationEdge = graph.createEdge(sessionList.get(sessionList.size()-1).getNodeWrapper().getNode(),sessionWrapper.getNode(), VoidEdgeStyle.INSTANCE);
			sessionList.get(sessionList.size()-1).setOutputEdge(relationEdge);
		}
		graph.setParent(sessionWrapper.getNode(),sessionsContainer);

		RSInvisibleRelation link = new RSInvisibleRelation(sessionWrapper, relationEdge);
		sessionList.add(link);
	}

	public void addConnectionReference(final INode reference)
	{
		graph.setParent(reference, contentContainer);
	}

	/**
	 * Unlinks a session and bridges its neighbours, but leaves the session's own node in the
	 * graph. Example: in S1→S2→S3, removing S2 clears S1's output edge and S3's input edge,
	 * creates an edge S1→S3 stored on both, removes the old edges S1→S2 and S2→S3, and drops S2's
	 * entry. Removing the head S1 only removes S1→S2 and clears S2's input edge. An unknown
	 * wrapper changes nothing.
	 */
	public void removeSession(final EntityModelWrapper sessionWrapper)
	{
		RSInvisibleRelation relation = findRelation(sessionWrapper);
		if (relation != null)
		{
			RSInvisibleRelation prevRelation = null;
			RSInvisibleRelation nextRelation = null;
			if (relation.getInputEdgeNode() != null)
				prevRelation = findRelation(relation.getInputEdgeNode());
			if (relation.getOutputEdgeNode() != null)
				nextRelation = findRelation(relation.getOutputEdgeNode());

			if (prevRelation != null)
				prevRelation.setOutputEdge(null);
			if (nextRelation != null)
				nextRelation.setInputEdge(null);

			if (prevRelation != null && nextRelation != null)
			{
				IEdge newLink = graph.createEdge(relation.getInputEdgeNode(), relation.getOutputEdgeNode(), VoidEdgeStyle.INSTANCE);
				prevRelation.setOutputEdge(newLink);
				nextRelation.setInputEdge(newLink);
			}

			// The removed session's own relation still holds its old edges, because only its
			// neighbours were reset above.
			if (relation.getInputEdge() != null)
				graph.remove(relation.getInputEdge());

			if (relation.getOutputEdge() != null)
				graph.remove(relation.getOutputEdge());

			sessionList.remove(relation);
		}
	}

	/**
	 * Returns the first entry whose wrapper equals the argument, or null if there is none.
	 */
	private RSInvisibleRelation findRelation(final EntityModelWrapper reference)
	{
		for (final RSInvisibleRelation rel : sessionList)
		{
			if (rel.getNodeWrapper().equals(reference))
				return rel;
		}
		return null;
	}

	/**
	 * Returns the first entry whose wrapper's node equals the argument, or null if there is none.
	 */
	private RSInvisibleRelation findRelation(final INode node)
	{
		for (final RSInvisibleRelation rel : sessionList)
		{
			if (rel.getNodeWrapper().getNode().equals(node))
				return rel;
		}
		return null;
	}

	public void removeConnectionNodes()
	{
		// Delete the connections nodes:
		int nElements;
		for (int i = 0 ; i < connectionsList.size() ; i++)
		{
			// The count is read once, and first() is fetched again on each pass. The loop
			// therefore relies on the child view reflecting each removal.
			IListEnumerable<INode> childNodes = graph.getChildren(connectionsList.get(i));
			nElements = childNodes.size();
			for (int n = 0 ; n < nElements ;n++)
				graph.remove(childNodes.first());

			graph.remove(connectionsList.get(i));
		}
		// The field still refers to the removed node afterwards; removeNode's contains check then
		// skips it.
		graph.remove(connectionsContainer);
		connectionsList.clear();
	}
	
	public INode createNode()
	{
		INode createdNode = graph.createGroupNode();
		graph.setStyle(createdNode, RSNodeStyleProvider.getDomainRouteStyle());
		// The tag is set before setNode builds the containers, so the node already carries this
		// wrapper while setNode runs.
		createdNode.setTag(this);
		setNode(createdNode);
		return createdNode;
	}

	
	public void removeNode()
	{		
		// Each container is removed only if it is still in the graph, because
		// removeConnectionNodes may already have removed the connections container.
		if (graph.contains(connectionsContainer))
			graph.remove(connectionsContainer);
		if (graph.contains(sessionsContainer))
			graph.remove(sessionsContainer);
		if (graph.contains(contentContainer))
			graph.remove(contentContainer);		
		graph.remove(node);
	}


	@Override public void addRSGraphLayoutListener(IRSGraphLayoutListener listener)
	{
		layoutListener = listener;
	}

	@Override public void applyLayoutCalculation()
	{
		// shouldApplyPostLayout already requires a listener, so layoutListener is not null on this
		// call.
		if (shouldApplyPostLayout())
			layoutListener.fixNodeLayout();
	}
	
	@Override public boolean shouldApplyPostLayout()
	{
		// True only when a listener is set and the route has no connections and no sessions. The
		// casts throw ClassCastException if the model is not a Routing3DomainRoute.
		if (layoutListener != null && ((Routing3DomainRoute)model).getConnections().size() == 0 && ((Routing3DomainRoute)model).getSessions().size() == 0)
			return true;
		return false;
	}
}
