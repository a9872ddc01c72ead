/*
 * Ties one connection entity model to yFiles graph nodes. There is one main connection node and
 * any number of reference nodes, and each is created with this wrapper as its tag. Node
 * controllers register selection listeners here, and the notify methods fan highlight and
 * selection changes out to all of them. As a result, the main node and its references react
 * together. deleteConnection removes the reference nodes with their edges, then the main node, and
 * drops all listeners.
 */
package com.lornevex.tools.console.graph.routing3.connection;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Connection;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.IRSNodeSelectionListener;
import com.lornevex.tools.console.graph.routing3.RSNodeStyleProvider;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Control;

public class ConnectionModelWrapper extends EntityModelWrapper
{
    /**
     * Size of the main connection node, 140 by 40.
     */
    private static double nodeWidth = 140;
    private static double nodeHeight = 40;

    /**
     * Size of each reference node, 100 by 50. These are public and mutable, and they are read on
     * every createReference call.
     */
    public static double referenceWidth = 100;
    public static double referenceHeight = 50;
    /**
     * Listeners are notified in registration order. The ArrayList keeps duplicates, so a listener
     * added twice is called twice.
     */
    private final ArrayList<IRSNodeSelectionListener> selectionObserver;
    private final ArrayList<INode> referenceNodes = new ArrayList<INode>();

    public ConnectionModelWrapper(EntityModel wrapped, IGraph graph, Control control)
    {
        super(wrapped, graph, control);
        this.selectionObserver = new ArrayList<IRSNodeSelectionListener>();
    }

    public INode createNode()
    {
        // The node is created at the origin with this wrapper as its tag, so code holding the
        // INode can get back to the wrapper. The node is also stored through setNode, which
        // deleteConnection uses.
        INode connectionNode = graph.createNode(new RectD(0.0D, 0.0D, nodeWidth,
                nodeHeight), RSNodeStyleProvider.getConnectionStyle(), this);

        this.setNode(connectionNode);
        return connectionNode;

    }

    public INode createReference()
    {
        INode referenceNode = graph.createNode(new RectD(0.0D, 0.0D, referenceWidth,
                referenceHeight), RSNodeStyleProvider.getConnectionRefStyle(), this);

        // Tracked so removeReference and deleteConnection can find the node later.
        this.referenceNodes.add(referenceNode);

        return referenceNode;

    }

    public boolean removeReference(INode refNode)
    {
        // Only nodes created by this wrapper's createReference are removed. Any other node returns
        // false, and the graph is left unchanged.
        if (this.referenceNodes.contains(refNode))
        {
            this.referenceNodes.remove(refNode);
            graph.remove(refNode);
            return true;
        } else
        {
            return false;
        }
    }

    public void addSelectionListener(IRSNodeSelectionListener observer)
    {
        this.selectionObserver.add(observer);
    }

    public void notifyHighlighted()
    {
        for (IRSNodeSelectionListener observer : this.selectionObserver)
        {
            observer.setUnselectedHighlight();
        }
    }

    public void notifyNotHighlighted()
    {
        for (IRSNodeSelectionListener observer : this.selectionObserver)
        {
            observer.setUnselectedUnhighlihgt();
        }
    }

    public void notifySelection()
    {
        for (IRSNodeSelectionListener observer : this.selectionObserver)
        {
            observer.setSelected();
        }
    }

    public void notifyDeselection()
    {
        for (IRSNodeSelectionListener observer : this.selectionObserver)
        {
            observer.setUnselected();
        }
    }

    public void deleteConnection()
    {
        // Listeners are dropped first, so no highlight or selection callbacks reach controllers
        // while the nodes are being torn down.
        this.selectionObserver.clear();
        for (int i = 0; i<this.referenceNodes.size(); i++)
        {
            // Matching edges are collected into a separate list and removed afterwards, so the
            // graph's edge collection is not changed while it is being iterated.
            ArrayList<IEdge> edgesToRemove = new ArrayList<IEdge>();
            for (IEdge edge : graph.getEdges())
            {
                if (edge.getSourceNode() == this.referenceNodes.get(i)
                        || edge.getTargetNode() == this.referenceNodes.get(i))
                {
                    edgesToRemove.add(edge);
                }
            }
            for (int j = 0; j<edgesToRemove.size(); j++)
            {
                graph.remove(edgesToRemove.get(j));
            }
            // This guards against a reference that was already removed from the graph elsewhere.
            if (this.graph.contains(referenceNodes.get(i)))
            {
                graph.remove(referenceNodes.get(i));
            }
        }
        this.referenceNodes.clear();

        if (this.graph.contains(this.node))
        {
            graph.remove(this.node);
        }

    }

    @Override
    public String getToolTip()
    {
        String result = super.getToolTip();

        // The cast assumes the wrapped model is a Routing3Connection. Any other model throws
        // ClassCastException here.
        Routing3Connection connectionComponent = (Routing3Connection) this.getEntityModel();

        // One line is appended to the base tooltip. For example, a base of "A" becomes "A\nDDS
        // component" for a DDS connection, or "A\nNo DDS component" otherwise.
        if (connectionComponent.isDdsConnection())
        {
            result += "\n" + "DDS component";
        } else
        {
            result += "\n" + "No DDS component";
        }

        return result;
    }

}
