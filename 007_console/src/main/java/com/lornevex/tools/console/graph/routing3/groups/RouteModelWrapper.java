package com.lornevex.tools.console.graph.routing3.groups;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.RSNodeStyleProvider;
import com.lornevex.tools.console.graph.routing3.autoroute.AutoRouteModelWrapper;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.IMapper;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.layout.ILayoutAlgorithm;

import org.eclipse.swt.widgets.Control;

public class RouteModelWrapper extends EntityModelWrapper {

    /**
     * Assigns each node its layout algorithm; route nodes are given the shared left-to-right
     * layout.
     */
    private final IMapper<INode, ILayoutAlgorithm> mapper;
    /**
     * Null when the route has no linked auto-route; all notifications skip in that case.
     */
    private AutoRouteModelWrapper arWrapper;

    /**
     * Default constructor.
     * <p>
     * Creates a wrapper that will include the
     * graph node. It provides an easy way to link
     * routing entities to the graph nodes.
     * </p>
     * 
     * @param model the entity model.
     * @param graph the graph.
     * @param mapper mapper linked to the layout.
     * @param control the control.
     */
    public RouteModelWrapper(EntityModel model, IGraph graph, IMapper<INode, ILayoutAlgorithm> mapper, Control control) {

        super(model, graph, control);
        this.mapper = mapper;
    }

    /**
     * Establishes the parent relation between the input and the route node.
     * 
     * @param inputWrapper the input to relate.
     */

    public void addInput(EntityModelWrapper inputWrapper) {

        // The input node must already exist, or getNode() returns no node to reparent.
        this.graph.setParent(inputWrapper.getNode(), this.node);
    }

    /**
     * Establishes the parent relation between the output and the route node.
     * 
     * @param outputWrapper the output to relate.
     */

    public void addOutput(EntityModelWrapper outputWrapper) {

        this.graph.setParent(outputWrapper.getNode(), this.node);
    }

    /**
     * Establishes the parent relation between the processor and the route node.
     * 
     * @param processorWrapper the processor to relate.
     */
    public void addProcessor(EntityModelWrapper processorWrapper) {

        this.graph.setParent(processorWrapper.getNode(), this.node);
    }

    /**
     * Sets the node associated to this model.
     * 
     * @param node the associated node.
     */

    @Override
    public void setNode(INode node) {

        super.setNode(node);
        // Any node passed here, including one from createNode(), gets the horizontal layout so
        // route children line up left to right.
        this.mapper.setValue(node, RSLayoutProvider.getHorizontalLayout());
    }

    /**
     * Inserts new node into yGraph and establishes a reference to that node.
     * 
     * @return a node.
     */
    public INode createNode() {

        INode groupNode = this.graph.createGroupNode();
        this.graph.setStyle(groupNode, RSNodeStyleProvider.getRouteStyle());
        // The tag lets graph code find this wrapper from the node.
        groupNode.setTag(this);

        this.setNode(groupNode);

        return groupNode;
    }

    /**
     * Removes the associated node from the yGraph.
     */
    public void removeNode() {

        // Notify the wrapper that it has been removed.
        if (this.arWrapper != null) {

            // Unlinks from the auto-route before the node goes, so the auto-route no longer points
            // at a removed route.
            this.arWrapper.removeLinkedRoute(this);
        }

        // Guards against removing a node that is already gone, so removeNode() can run more than
        // once.
        if (this.graph.contains(this.node)) {

            this.graph.remove(this.node);
        }
    }

    /**
     * Sets the external reference (auto-route wrapper).
     */
    public void setAutoRouteReference(AutoRouteModelWrapper arWrapper) {

        this.arWrapper = arWrapper;
    }

    /**
     * Clears the external reference (auto-route wrapper).
     */
    public void clearAutoRouteReference() {

        this.arWrapper = null;
    }

    /**
     * Notifies the linked auto-route wrapper, if any, that the route was selected.
     */
    public void notifyRouteSelected() {

        if (this.arWrapper != null) {

            this.arWrapper.routeSelectionHighlight();
        }
    }

    /**
     * Notifies the linked auto-route wrapper, if any, that the route was deselected.
     */
    public void notifyRouteDeselected() {

        if (this.arWrapper != null) {

            this.arWrapper.routeSelectionUnhighlight();
        }
    }

    /**
     * Highlights the route node when selected an <b>auto-route</b> node.
     */
    public void autoRouteSelectionHighlight() {

        // Requires externalSelectionObserver to be set; there is no null check here.
        this.externalSelectionObserver.nonSelectionHighlight();
    }

    /**
     * Unhighlights the route node when deselected an <b>auto-route</b> node.
     */
    public void autoRouteSelectionUnhighlight() {

        this.externalSelectionObserver.nonSelectionUnhighlight();
    }
}
