package com.lornevex.tools.console.graph.routing3.autoroute;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.RSNodeStyleProvider;
import com.lornevex.tools.console.graph.routing3.groups.RouteModelWrapper;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Control;

/**
 * This class represents an auto route on a RoutingService Graph and keeps
 * track of the routes linked to it.
 */
public class AutoRouteModelWrapper extends EntityModelWrapper
{
    /**
     * Default size of every auto route node; createNode always places the node at the origin with
     * this size, and layout moves it later.
     */
    private static double nodeWidth = 220.0d;
    private static double nodeHeight = 40.0d;

    private final ArrayList<RouteModelWrapper> linkedRoutes;

    /**
     * Create a wrapper for an auto route entity.
     * 
     * @param model The auto route entity model.
     * @param graph The graph the node of this wrapper is created in.
     * @param parent The control where the graph is displayed.
     */
    public AutoRouteModelWrapper(
        EntityModel model, IGraph graph, Control parent)
    {
        super(model, graph, parent);
        linkedRoutes = new ArrayList<>();
    }

    /**
     * Creates the graph node with this wrapper as its tag, so the graph node can be mapped back to
     * the wrapper.
     */
    public INode createNode()
    {
        setNode(graph.createNode(
            new RectD(0, 0, nodeWidth, nodeHeight),
            RSNodeStyleProvider.getAutoRouteStyle(), this));
        return node;
    }


    /**
     * Clears the auto route reference in every linked route before removing the node, so no route
     * keeps pointing at a node that is gone. The contains check makes a second call harmless.
     */
    public void removeNode()
    {
        if (linkedRoutes.size() > 0) {
            for (RouteModelWrapper rWrapper : linkedRoutes) {
                rWrapper.clearAutoRouteReference();
            }
        }

        if (node != null && graph.contains(node)) {
            graph.remove(node);
        }
    }

    /**
     * Establish a link between a route and an auto route.
     * @param routeWrapper A route that has a connection to an auto route.
     */
    public void linkRoute(RouteModelWrapper routeWrapper)
    {
        // Duplicates are ignored so that a route is highlighted or cleared only once per
        // notification.
        if (!linkedRoutes.contains(routeWrapper)) {
            linkedRoutes.add(routeWrapper);
        }
    }

    /**
     * When a route has been deleted, then the Auto Route can no longer reference
     * the deleted route.
     * @param routeWrapper The route to unlink from this Auto Route.
     */
    public void removeLinkedRoute(RouteModelWrapper routeWrapper)
    {
        if (linkedRoutes.contains(routeWrapper)) {
            linkedRoutes.remove(routeWrapper);
        }
    }

    /**
     * When the user makes a mouse selection, then the routes linked to this
     * Auto Route should be notified via highlighting
     */
    public void notifyAutoRouteSelection()
    {
        for (RouteModelWrapper rw : linkedRoutes) {
            rw.autoRouteSelectionHighlight();
        }
    }

    /**
     * When the user makes a mouse deselection, then the routes linked to this
     * Auto Route should be notified via unhighlighting.
     */
    public void notifyAutoRouteDeselection()
    {
        for (RouteModelWrapper rw : linkedRoutes) {
            rw.autoRouteSelectionUnhighlight();
        }
    }

    /**
     * Called from a linked route: only this node's look changes, and the linked routes are not
     * notified, so a route and its auto route do not keep notifying each other.
     */
    public void routeSelectionHighlight()
    {
        externalSelectionObserver.nonSelectionHighlight();
    }

    public void routeSelectionUnhighlight()
    {
        externalSelectionObserver.nonSelectionUnhighlight();
    }


} // END AutoRouteModelWrapper
