package com.lornevex.tools.console.graph.systemview.node;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalyses;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysesFactory;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.graph.systemview.utils.MatchAnalysisBlackboard;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewGraphConfiguration;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewMatchingSide;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewUtils;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewVisualizationSide;
import com.lornevex.tools.console.graph.systemview.viewport.EndpointPortWrapper;
import com.lornevex.tools.console.graph.systemview.viewstyle.SystemViewStyleProvider;
import com.lornevex.tools.console.graph.yfilesutils.FXEntityModelWrapper;
import com.lornevex.tools.console.graph.yfilesutils.FXGroupWrapper;
import com.lornevex.tools.console.graph.yfilesutils.IFXEntityModelComponentInteractionListener;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.labelmodels.FreeEdgeLabelModel;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.graph.styles.VoidEdgeStyle;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.widgets.Control;

/**
 * {@code ViewNodeWrapper} is the graph definition for a view node.
 * View nodes represent the entities that are displayed in the system view.
 */
public class ViewNodeWrapper extends FXEntityModelWrapper {
    
    /**
     * The minimum vertical separation between the center of two endpoints
     */
    private static final double PORT_NODE_SEPARATION = 20;
    /**
     * The minimum node width
     */
    protected static double minNodeWidth = 150;
    
    /**
     * The minimum node height
     */
    protected static double minNodeHeight = 45;

    private final INodeStyle nodeStyle;
    
    /**
     * Boolean which indicates if an icon will be showed in the name panel.
     */
    private boolean showIcon;
    
    private boolean paneContentCentered;
    
    /**
     * The position of the node in the graph. It may reside in the en left or right side.
     */
    protected SystemViewVisualizationSide nodeSide;
    
    /**
     * The reference to the view node which represents the parent entity of this view node in the graph.
     */
    protected final ViewNodeWrapper parent;
    protected INode node;
 
    private FXGroupWrapper groupWrapper;
    
    /**
     * Indicate if the current entity who represent this view node is part of the set of entities which are
     * excluded by match analysis.
     */
    protected ViewNodeUsedMatchingState matchAnalysisUsageState;
    private final HashMap<EntityModelConnection, PortPair> connectionMap;
    private final List<IEdge> activeEdges;
    
    protected final IFXEntityModelComponentInteractionListener selectionListener;
    
    protected ViewNodeController controller;

    private MatchAnalyses analyses;    
    

    PropertyChangeListener modelNamePropertyListener;

    public ViewNodeWrapper(EntityModel model, final Control swtControl, final IGraph graph,
            INodeStyle nodeStyle, boolean showIcon,boolean paneContentCentered,
            IFXEntityModelComponentInteractionListener selectionListener,
            ViewNodeWrapper parent, boolean applyMatchAnalysis) {
        super(model, swtControl, graph);
        this.nodeStyle = nodeStyle;
        this.showIcon = showIcon;
        this.paneContentCentered = paneContentCentered;
        this.selectionListener = selectionListener;
        this.parent = parent;
        this.activeEdges = new ArrayList<IEdge>();
        this.connectionMap = new HashMap<EntityModelConnection, PortPair>();
        if(applyMatchAnalysis){
            this.analyses = MatchAnalysesFactory.createMatchAnalyses(model);
        } else {
            this.analyses = null;
        }
        
        this.modelNamePropertyListener = new PropertyChangeListener(){
            @Override
            public void propertyChange(PropertyChangeEvent evt){
                if(controller != null){
                    // A null new name would throw here.
                    controller.setNodeName(evt.getNewValue().toString());
                }
            }
         };
    }

    /**
     * Create the basic structure .
     * This method can be overridden implement more complex graph structures.
     * @return the created graph node
     */
    public INode createNode() {
        this.setNode(graph.createNode(
                new RectD(
                        0, 
                        0, 
                        minNodeWidth, 
                        minNodeHeight), 
                        nodeStyle, this));
        this.model.addPropertyChangeListener("name", modelNamePropertyListener);
        return node;
    }
    
    /**
     * Method which will be invoked to create the edges who represents the high level connections (@see ConnectionModelWrapper).
     * This method can be overridden to ad the needed behaviour to create edges if needed.
     * @param modelMap
     * @param graphConfiguration
     */
    public void updateHighLevelEdgeConnection(Map<EntityId, ViewNodeWrapper> modelMap, SystemViewGraphConfiguration graphConfiguration){
        createConectionEdges(model, modelMap, graphConfiguration);
        updateNodeVisualization();
    }

   /**
     * Creates the edges from every domain participant below the given model to its connected
     * topics and to its domain, when those are shown in the graph.
     */
    private void createConectionEdges(EntityModel connectionModel, Map<EntityId, ViewNodeWrapper> connectionWrapperMap, SystemViewGraphConfiguration graphConfiguration) {
        // The recursion stops at domain participants; any other entity only passes the call down
        // to its children, so edges always start at a participant.
        if (connectionModel.getKind().isDomainParticipant()) {
        	DdsDomain ddsDomain = ((DomainParticipantModel) connectionModel).getDdsDomain();
            
        	//get all topic connections for create edges (ddsDomain and topics)
        	Set<DomainTopic> connectedTopics = new HashSet<DomainTopic>(connectionModel.getConnectedDomainTopics());
            
            for (DomainTopic topic: connectedTopics) {
                ViewNodeWrapper connectionWrapper = connectionWrapperMap.get(topic.getId());
                if (connectionWrapper != null) {

                	createNodeConnection((DomainParticipantModel) connectionModel, connectionWrapper.getEntityModel(), connectionWrapperMap,
                			SystemViewUtils.getMatchingSide(connectionModel, connectedTopics));
                }
            }            
            // The domain edge is created only when the connection filter does not hide the domain
            // and the domain has a wrapper in the map. It is drawn with an empty topic set for the
            // matching side.
            if(!graphConfiguration.getConnectionFilter().getFilteredEntities().contains(ddsDomain) && connectionWrapperMap.containsKey(ddsDomain.getId())){ 
            	createNodeConnection((DomainParticipantModel) connectionModel, ddsDomain, connectionWrapperMap,
            			SystemViewUtils.getMatchingSide(connectionModel, Collections.<DomainTopic>emptySet()));
            }
        } else{
            for (EntityModel child : connectionModel.getChildren()) {
                createConectionEdges(child, connectionWrapperMap, graphConfiguration);
            }
        }

    }
    
    private void createNodeConnection(DomainParticipantModel domainParticipant, EntityModel connectionEntity, Map<EntityId, ViewNodeWrapper> modelMap,SystemViewMatchingSide subscriptionType){
        
    	// Only one port pair is created for each participant and target entity, so repeated calls
    	// for the same connection do nothing. This depends on the equals and hashCode of
    	// EntityModelConnection.
    	if(!connectionMap.containsKey(new EntityModelConnection(domainParticipant, connectionEntity))){

            //create the source connection node port
    		MatchStatus matchStatus = MatchStatus.MATCHED;
    		
    		if(analyses != null){
    			matchStatus = analyses.getMatchStatus();
    		}
    		
            // The source port starts at the node centre; updateNodeVisualization moves it to its
            // real place.
            IPort sourcePort = graph.addPort(node, node.getLayout().getCenter(), 
                    SystemViewStyleProvider.getDomainPortStyle(matchStatus));
            sourcePort.setTag(domainParticipant);
            
            
            //create the wrapper item port
            ConnectionModelWrapper targetModelWrapper = (ConnectionModelWrapper) modelMap.get(connectionEntity.getId());       
            IPort targetPort = targetModelWrapper.getPort(domainParticipant);
            targetPort.setTag(connectionEntity);

            //create the final edge using both ports
            activeEdges.add(graph.createEdge(sourcePort, targetPort, 
            		SystemViewStyleProvider.getDomainViewEdgeStyle(subscriptionType)));
            
            //add the node the the connections list of the entity
            targetModelWrapper.addConnectedNode(this);
            

            //persist the connection into the model
            connectionMap.put(new EntityModelConnection(domainParticipant,connectionEntity), new PortPair(sourcePort, targetPort));
        }
    }
    
    public void updateNodeVisualization() {
        if (node == null) {
            return;
        }
        
        int index = 0;
        
        //the node will grow according to the number of ports it will contain
        int nNodes = connectionMap.size();
        
        // Height grows by PORT_NODE_SEPARATION for each port after the first, so 0 or 1
        // connections give minNodeHeight and 4 connections give 3 * 20 + 45 = 105.
        double nodeHeight = ((nNodes > 1) ? ((nNodes - 1) * PORT_NODE_SEPARATION) + minNodeHeight : minNodeHeight);
        graph.setNodeLayout(node, new RectD(node.getLayout().getTopLeft(), new SizeD(node.getLayout().getWidth(),nodeHeight)));
        
        //the available separation between ports depending on the node height.
        double separation = (node.getLayout().getHeight()) / (connectionMap.size() + 1);
        for (PortPair pair : connectionMap.values()) {
            index++;
           // The horizontal ratio puts the source port on the right edge (1) for left-side nodes
           // and on the left edge (0) otherwise, so the port faces the centre of the view.
           graph.setPortLocationParameter(pair.getSourcePort(), FreeNodePortLocationModel.INSTANCE.createParameter(
                   new PointD((nodeSide == SystemViewVisualizationSide.LEFT_SIDE_NODE ? 1 : 0), 0),
                   new PointD(0, index * separation)));
           if (graph.contains(pair.getTargetPort())){
               // The target port keeps its own x and takes the source port's y, so each edge stays
               // horizontal after the ports move.
               graph.setPortLocation(pair.getTargetPort(), new PointD(pair.getTargetPort().getLocation().x, pair.getSourcePort().getLocation().y));
           }
           
           if(graph.contains(pair.getSourcePort()) && graph.contains(pair.getTargetPort())){
               IEdge pairEdge = graph.getEdge(pair.getSourcePort(), pair.getTargetPort());
               // The label is removed and added again, not moved, so its anchor ratio is
               // recomputed from the new port positions.
               if(pairEdge.getLabels().size() > 0){
                   String labelText = pairEdge.getLabels().first().getText();
                   graph.remove(pairEdge.getLabels().first());
                   graph.addLabel(pairEdge, labelText, FreeEdgeLabelModel.INSTANCE.createEdgeAnchored(this.getLabelEdgeRatio( pairEdge.getSourcePort(), pairEdge.getTargetPort())));
               }
           }
        }
    }
 
    private double getLabelEdgeRatio(IPort sourcePort, IPort targetPort){
        // The ratio places the label about 75 units along the edge from its source. If both ports
        // share an x coordinate, the division gives Infinity.
        return Math.abs(75 / (sourcePort.getLocation().x - targetPort.getLocation().x));
    }

    /**
     * 
     * @param referenceModel
     * @return MatchStatus.MATCHED if the model is not match analyzed.
     */
    private MatchStatus getMatchAnalysisStatus(EntityModel referenceModel){
    	if(analyses == null){
    		return MatchStatus.MATCHED;
    	}
    	
        // A null reference, or a reference that is an ancestor of this node's model, gets the
        // overall status of this node's analyses.
        if ((referenceModel == null) || (EntityModelUtils.isAncestor(referenceModel, model))){
            return analyses.getMatchStatus();
        } else if(model.equals(referenceModel)){
        	return MatchStatus.MATCHED;
        }

        // For a participant, the first pairwise analysis that has it on either side decides the
        // status. If no analysis includes it, the status is MATCHED.
        if (referenceModel.getKind().isDomainParticipant()) {
            for (int i = 0; i < analyses.getMatchAnalyses().size(); i++) {
                if (((analyses.getMatchAnalyses().get(i)).getEntityModels())[0].equals(referenceModel) ||
                        ((analyses.getMatchAnalyses().get(i)).getEntityModels())[1].equals(referenceModel)){
                    return analyses.getMatchAnalyses().get(i).getMatchStatus();
                }
            }
        } else {
            // For other entities, the status is combined from the children: a mix gives
            // PARTIALLY_MATCHED, only unmatched gives NOT_MATCHED, and all matched or no children
            // give MATCHED.
            boolean matched = false;
            boolean notMatched = false;
            for (EntityModel child : referenceModel.getChildren()) {
                if (!(getMatchAnalysisStatus(child).equals(MatchStatus.MATCHED))) {
                    notMatched = true;
                } else {
                    matched = true;
                }
                // The loop stops at the first mix, because later children cannot change the
                // result.
                if (matched && notMatched) {
                	//enough: finished
                    return MatchStatus.PARTIALLY_MATCHED;
                }
            }
            if(notMatched){
                return MatchStatus.NOT_MATCHED;
            }
        }
        return MatchStatus.MATCHED;        
    }

    /**
     * Add a node to the internal elements structure in order to show it inside the current {@code FXGroupedWrapperNode}
     * This wrapper will be initialized if it's the first child is received
     * @param childNode The child node to be added into the group.
     */
    public void addChildNode(ViewNodeWrapper childNode) {
        // The group wrapper is created lazily on the first child, and the existing graph node
        // becomes the group node. createNode must therefore have run first.
        if(groupWrapper == null){
            groupWrapper = new FXGroupWrapper(this.graph, minNodeWidth, minNodeHeight);
            groupWrapper.setGroupNode(node);
        }
        
        groupWrapper.addNode(childNode);
    }
    
    public void notifySelection(boolean selected){
        if(selected){
            selectionListener.notifyComponentSelection(this);
            // For topics and domains, selection widens the node from 2 to 4 and moves it 1 unit
            // left, so it stays centred; unselecting undoes this. Repeated calls with the same
            // flag shift the node each time.
            if(model.getKind().isDomainTopic() || model.getKind().isDdsDomain()){
                graph.setNodeLayout(node, new RectD(node.getLayout().getTopLeft().x - 1, node.getLayout().getTopLeft().y,
                        4, node.getLayout().getHeight()));
            }
        } else{
            selectionListener.notifyComponentUnselected(this);
            if(model.getKind().isDomainTopic() || model.getKind().isDdsDomain()){
                graph.setNodeLayout(node, new RectD(node.getLayout().getTopLeft().x + 1, node.getLayout().getTopLeft().y,
                        2, node.getLayout().getHeight()));
            }
        }
    }
    
    public void notifyHighlight(boolean highlighted){
        if(highlighted){
            selectionListener.notifyComponentHighlighted(this);
        } else{
            selectionListener.notifyComponentUnhighlighted(this);
        }
    }

    public boolean isShowingIcon() {
        return this.showIcon;
    }
    
    public boolean isContentCentered(){
        return this.paneContentCentered;
    }
    
    /**
     * Sets the node side from this item and all children view nodes.
     * @param side
     */
    public void setNodeSide(SystemViewVisualizationSide side){
        nodeSide = side;
        // Child wrappers are reached through the tags of the group's child nodes, so only children
        // tagged with a ViewNodeWrapper get the new side.
        if(groupWrapper != null){
            for(int i = 0; i<groupWrapper.getAmountOfNodes(); i++){
                if(groupWrapper.getChildNode(i).getTag() instanceof ViewNodeWrapper){
                    ((ViewNodeWrapper)groupWrapper.getChildNode(i).getTag()).setNodeSide(side);
                }
            }           
        }
    }
    
    public SystemViewVisualizationSide getSide(){
        return nodeSide;
    }
    
    public ViewNodeController getViewNodeController(){
        return this.controller;
    }
    
    public void setViewNodeController(ViewNodeController controller){
        this.controller = controller;
    }

    protected void setUsedForMatchAnalysis(ViewNodeUsedMatchingState useState, EntityModel matchingEntity) {
        if (node == null) {
            return;
        }

        // The flag passed to the controller is true only when this node's model is the focused
        // entity.
        if (controller != null) {
            //update the node Style
            controller.setIsUsedForMatchAnalysis(useState, (matchingEntity != null) && matchingEntity.equals(model));
        }

        //update the edges and ports style according to the MatchAS result
        for (IEdge edge : activeEdges) {
            IEdgeStyle edgeStyle = graph.getEdgeDefaults().getStyle();
            String labelText = "";

            if (graph.contains(edge)) {
                if (graph.contains(edge.getSourceNode())){
                    if(edge.getSourceNode().getTag() instanceof ViewNodeWrapper && edge.getTargetNode().getTag() instanceof ConnectionModelWrapper) {
                        
                        // With a focus entity, an edge is hidden when its topic is not among the
                        // focus entity's topics. A domain edge is hidden when the participant
                        // shares no topic with the focus entity.
                        if(matchingEntity != null){
                            
                            //get the domain topics associated to the selected entity.
                            Set<DomainTopic> selectedEntityDomainTopics = matchingEntity.getConnectedDomainTopics();
                            //get the DomainTopics related with the current port.
                            Set<DomainTopic> portDomainTopics = ((DomainParticipantModel) edge.getSourcePort().getTag()).getConnectedDomainTopics();
                            if(edge.getTargetPort().getTag() instanceof DomainTopic){
                                if (!selectedEntityDomainTopics.contains(edge.getTargetPort().getTag())) {
                                    //using different style if selected using this sample must been used
                                    edgeStyle = VoidEdgeStyle.INSTANCE;
                                    }
                            } else if (Collections.disjoint(selectedEntityDomainTopics, portDomainTopics)){
                                //using different style if using this sample is potentially possible.
                                edgeStyle = VoidEdgeStyle.INSTANCE;
                            }
                        }
                        
                        //set visual topic usage depending on the connections if result allow it.
                        if (!edgeStyle.equals(VoidEdgeStyle.INSTANCE)) {
                            
                            //get the selected entityModel.
                            Set<DomainTopic> targetConnectedDomainTopics = ((ConnectionModelWrapper)edge.getTargetNode().getTag()).getEntityModel().getConnectedDomainTopics();
                            edgeStyle = SystemViewStyleProvider
                                    .getDomainViewEdgeStyle(
                                            SystemViewUtils.getMatchingSide((DomainParticipantModel) edge.getSourcePort().getTag(), targetConnectedDomainTopics));
                            
                        }

                        // count[0] holds DataReaders and count[1] holds DataWriters. The label is
                        // only set when either count is non-zero.
                        int[] count = new int[2];
                        if(edge.getTargetNode().getTag() instanceof ConnectionModelWrapper){
                            ConnectionModelWrapper connectionNode = (ConnectionModelWrapper)edge.getTargetNode().getTag();                        
                            count = SystemViewUtils.getEndpointCount((DomainParticipantModel)edge.getSourcePort().getTag(),
                                    connectionNode.getEntityModel());
                        }
                        if(count[0]>0 || count[1]>0){
                            labelText = "DR: "+count[0]+"  |  DW: "+count[1];
                        }
                    }
                }
            }
                
            // The usage state wins over the topic checks, so nodes that are not connected or only
            // potentially connected hide all their edges.
            if (useState.equals(ViewNodeUsedMatchingState.NOT_CONNECTED)||useState.equals(ViewNodeUsedMatchingState.POTENTIALLY_CONNECTED)) {
                //invisible if result is not been used or potentially used
                edgeStyle = VoidEdgeStyle.INSTANCE;  
            }
            
            IPortStyle portStyle = SystemViewStyleProvider.getDomainPortStyle(getMatchAnalysisStatus(matchingEntity));

            if (graph.contains(edge)) {
                graph.setStyle(edge, edgeStyle);
                // Hidden edges must not keep a label, so the text is cleared and any existing
                // labels are removed below.
                if (edge.getStyle().equals(VoidEdgeStyle.INSTANCE)) {
                	labelText="";
                }
                
                if(!labelText.isEmpty()){
                    if(edge.getLabels().size()>0){
                        graph.setLabelText(edge.getLabels().getItem(0), labelText);
                    } else{
                        graph.addLabel(edge, labelText, 
                                FreeEdgeLabelModel.INSTANCE.createEdgeAnchored(
                                        this.getLabelEdgeRatio( edge.getSourcePort(), edge.getTargetPort())));
                    }
                }else{
                    while(edge.getLabels().size() > 0){
                        graph.remove(edge.getLabels().first());
                    }
                }
            }
                
            if (graph.contains(edge.getSourcePort())) {
                graph.setStyle(edge.getSourcePort(), portStyle);
            }
        }
    }
    
    public void updateEndpointsCount(){
        for (IEdge edge : activeEdges) {
            String labelText = "";

            int[] count = new int[2];
            if(edge.getTargetNode().getTag() instanceof ConnectionModelWrapper){
                ConnectionModelWrapper connectionNode = (ConnectionModelWrapper)edge.getTargetNode().getTag();                        
                count = SystemViewUtils.getEndpointCount((DomainParticipantModel)edge.getSourcePort().getTag(),
                        connectionNode.getEntityModel());
            }
            // Unlike setUsedForMatchAnalysis, a zero count here leaves any existing label in
            // place.
            if(count[0]>0 || count[1]>0){
                labelText = "DR: "+count[0]+"  |  DW: "+count[1];
                if(edge.getLabels().size()>0){
                    graph.setLabelText(edge.getLabels().getItem(0), labelText);
                } else{
                    graph.addLabel(edge, labelText, FreeEdgeLabelModel.INSTANCE.createEdgeAnchored(
                                    this.getLabelEdgeRatio( edge.getSourcePort(), edge.getTargetPort())));
                }
            }
        }
    }
    
    public void updateMatchAnalysis(MatchAnalysisBlackboard matchingBlackboard, SystemViewGraphConfiguration config,Set<DomainTopic> matchAnalysisRelevantTopics, SystemViewMatchingSide selectedEntityMatchingSide){
        this.matchAnalysisUsageState = ViewNodeUsedMatchingState.CONNECTED;
        
        //compute matchAS usage for current item only if it's not an ancestor or ancestor is the selected entity. (this entities must be always visible)
        if(matchingBlackboard.getFocusEntity() == null || EntityModelUtils.isAncestor(matchingBlackboard.getFocusEntity(), model)
                || EntityModelUtils.isAncestor(model, matchingBlackboard.getFocusEntity())){
            this.matchAnalysisUsageState = ViewNodeUsedMatchingState.CONNECTED;
        } else{
            this.matchAnalysisUsageState = matchingBlackboard.checkMatchingEntityConnection(model);
        }

        /*
        * Disable / enable highlight elements
        * only connected entities related with the selected entity must to be highlighted
        */
        this.setUsedForMatchAnalysis(this.matchAnalysisUsageState,matchingBlackboard.getFocusEntity());
    }
    
    public boolean mustDeleteNode(SystemViewGraphConfiguration graphConfig){        
        if(graphConfig.isMinimumNode(this.model.getKind())){
            return false;
        }
        
        // A node that is not a minimum kind is deleted once it has no grouped children.
        if(this.groupWrapper == null || groupWrapper.isEmpty()){
            return true;
        }       

        return false;
    }
    
    /**
     * Method which manages all needed frees in order to remove this item from the graph and don't cause GUI memory leaks.
     */
    public void removeNode(ViewNodeWrapper parentWrapper, Map<EntityId, ViewNodeWrapper> connectionNodes){
        
        // Teardown order: dispose the analyses, detach from the parent group, remove edges (and
        // unregister from their targets), then ports, notify every connection wrapper, remove the
        // node, and finally drop the listener and controller.
        if(analyses != null){
            analyses.dispose();
        }
        
        if(parentWrapper != null){
            parentWrapper.childRemoved(this);
        }
        
        for(IEdge connectionEdge:this.activeEdges){
            if(connectionEdge.getTargetNode().getTag() instanceof ConnectionModelWrapper){
                ((ConnectionModelWrapper)connectionEdge.getTargetNode().getTag()).removeConnectedNode(this);
            }
            graph.remove(connectionEdge);
        }
        this.activeEdges.clear();

        for(PortPair ports:this.connectionMap.values()){
            graph.remove(ports.getSourcePort());
            graph.remove(ports.getTargetPort());
        }
        this.connectionMap.clear();
        
        // Every entry in the map must be a ConnectionModelWrapper, or the cast throws.
        for(Map.Entry<EntityId, ViewNodeWrapper> connectedNode:connectionNodes.entrySet()){
            ((ConnectionModelWrapper)connectedNode.getValue()).viewNodeRemoved(model);
        }
        
        if(graph.contains(node)) {
	        graph.remove(node);	        
	        // The node is set to null only after removal, so later visualization and match updates
	        // return early.
	        node = null;  
        }
        
        if(modelNamePropertyListener != null){
            model.removePropertyChangeListener(modelNamePropertyListener);
        }
        
        if(controller != null){
            controller.dispose();
        }
    }
    
    private void childRemoved(ViewNodeWrapper node){
        if(groupWrapper != null && node != null){
            groupWrapper.removeNode(node);
        }
    }
    
    /**
     * Method which is in charge of 'notify' the {@code ViewNodeWrapper} that some entity models was removed
     * and remove all edges from/to the related entities.
     * @param removedEntities List of entities, which has been removed (all ancestors and child items)
     * @param graphPortMap Not used.
     * @param filter Not used.
     */
    public void removeConnectionsWithEntityModelSet(List<EntityModel> removedEntities,Map<EntityId, EndpointPortWrapper> graphPortMap, EntityModelFilter filter){
        if(removedEntities == null || removedEntities.isEmpty()){
            return;
        }
        
        List<IEdge> edgesToRemove = new ArrayList<IEdge>();
        // Before the targeted cleanup, any edge with a missing port, or a port no longer in the
        // graph, is dropped regardless of the removed entities.
        for(IEdge edge:this.activeEdges){
            if(edge.getSourcePort() == null || edge.getTargetPort() == null || (!graph.contains(edge.getSourcePort())
                    || !graph.contains(edge.getTargetPort()))){
                
                edgesToRemove.add(edge);
            }
        }
        
        while(!edgesToRemove.isEmpty()){
            this.activeEdges.remove(edgesToRemove.get(0));
            if(graph.contains(edgesToRemove.get(0))){
                graph.remove(edgesToRemove.get(0));
            }
            if(edgesToRemove.get(0).getTargetNode().getTag() instanceof ConnectionModelWrapper){
                ((ConnectionModelWrapper)edgesToRemove.get(0).getTargetNode().getTag()).removeConnectedNode(this);
            }
            edgesToRemove.remove(0);
        }
        
        this.removeConnections(removedEntities);
        
    }
    
    
    /**
     * Method which is in charge of 'notify' the {@code ViewNodeWrapper} that an entity model was removed
     * and remove all edges from/to the related entities.
     * @param removedEntity Entity, which has been removed (ancestors and child items are not included)
     * @param graphPortMap Not used.
     * @param filter Not used.
     */
    public void removeConnectionsWithEntityModel(EntityModel removedEntity,Map<EntityId, EndpointPortWrapper> graphPortMap, EntityModelFilter filter){
        if(removedEntity == null){
            return;
        }
        
        
        List<IEdge> edgesToRemove = new ArrayList<IEdge>();
        for(IEdge edge:this.activeEdges){
            if(edge.getSourcePort() == null || edge.getTargetPort() == null || (!graph.contains(edge.getSourcePort())
                    || !graph.contains(edge.getTargetPort()))){
                
                edgesToRemove.add(edge);
            }
        }
        
        while(!edgesToRemove.isEmpty()){
            this.activeEdges.remove(edgesToRemove.get(0));
            if(graph.contains(edgesToRemove.get(0))){
                graph.remove(edgesToRemove.get(0));
            }
            if(edgesToRemove.get(0).getTargetNode().getTag() instanceof ConnectionModelWrapper){
                ((ConnectionModelWrapper)edgesToRemove.get(0).getTargetNode().getTag()).removeConnectedNode(this);
            }
            edgesToRemove.remove(0);
        }
        
        this.removeConnection(removedEntity);
    }

    
    /**
     * Will remove all connections with this node if not available anymore from the list. (Parent node is also possible if child entities not available anymore).
     * @param removedModels list of removed models.
     */
    private void removeConnections(List<EntityModel> removedModels){
        // Keys are collected and removed after the iteration because removing them during the
        // entry-set loop would throw ConcurrentModificationException.
        ArrayList<EntityModelConnection> connectionsToRemove = new ArrayList<EntityModelConnection>();

        synchronized(this.connectionMap){
            for(Map.Entry<EntityModelConnection, PortPair> connection : connectionMap.entrySet()){
                if(removedModels.contains(connection.getKey().getTargetConnection())){
                    IPort sourcePort = connection.getValue().getSourcePort();
                    IPort targetPort = connection.getValue().getTargetPort();
                    if(graph.contains(sourcePort) || graph.contains(targetPort)){
                        IEdge edgeToRemove=null;
                        // Only the first edge matching either port is removed, since each port
                        // pair carries one edge.
                        for(IEdge edge: this.activeEdges){
                            if(edge.getSourcePort() != null && edge.getTargetPort() != null && 
                                    (edge.getSourcePort().equals(sourcePort) || edge.getTargetPort().equals(targetPort))){

                               //remove the edge from the edges list. 
                                if(graph.contains(edge)){
                                    //remove the edge from the connection node as well in case of ViewNode
                                    if(edge.getTargetNode().getTag() instanceof ConnectionModelWrapper){
                                        ((ConnectionModelWrapper)edge.getTargetNode().getTag()).removeConnectedNode(this);
                                    }
                                    graph.remove(edge);
                                }
                                edgeToRemove = edge;
                                break;
                            }
                        }
                        if(edgeToRemove != null){
                            this.activeEdges.remove(edgeToRemove);
                        }
                        
                        //and remove all unused ports that are not available anymore
                        if(sourcePort != null && graph.contains(sourcePort)){
                            graph.remove(sourcePort);
                        }
                        if(targetPort != null && graph.contains(targetPort)){
                            graph.remove(targetPort);
                        }
                    }
                    //remove all connection entries available anymore
                    connectionsToRemove.add(connection.getKey());
                }
            }
            while(!connectionsToRemove.isEmpty()){
                this.connectionMap.remove(connectionsToRemove.get(0));
                connectionsToRemove.remove(0);
            }
            
        }
    }
    
    
    
    /**
     * Will remove all connections with this node if not available anymore from the list. (Parent node is also possible if child entities not available anymore).
     * @param removeModel The removed model.
     */
    private void removeConnection(EntityModel removeModel){
        ArrayList<EntityModelConnection> connectionsToRemove = new ArrayList<EntityModelConnection>();

        synchronized(this.connectionMap){
            for(Map.Entry<EntityModelConnection, PortPair> connection : connectionMap.entrySet()){
                if(connection.getKey().getTargetConnection().equals(removeModel)){
                    IPort sourcePort = connection.getValue().getSourcePort();
                    IPort targetPort = connection.getValue().getTargetPort();
                    if(graph.contains(sourcePort) || graph.contains(targetPort)){
                        IEdge edgeToRemove=null;
                        for(IEdge edge: this.activeEdges){
                            if(edge.getSourcePort() != null && edge.getTargetPort() != null && 
                                    (edge.getSourcePort().equals(sourcePort) || edge.getTargetPort().equals(targetPort))){

                               //remove the edge from the edges list. 
                                if(graph.contains(edge)){
                                    //remove the edge from the connection node as well in case of ViewNode
                                    if(edge.getTargetNode().getTag() instanceof ConnectionModelWrapper){
                                        ((ConnectionModelWrapper)edge.getTargetNode().getTag()).removeConnectedNode(this);
                                    }
                                    graph.remove(edge);
                                }
                                edgeToRemove = edge;
                                break;
                            }
                        }
                        if(edgeToRemove != null){
                            this.activeEdges.remove(edgeToRemove);
                        }
                        
                        //and remove all unused ports that are not available anymore
                        if(sourcePort != null && graph.contains(sourcePort)){
                            graph.remove(sourcePort);
                        }
                        if(targetPort != null && graph.contains(targetPort)){
                            graph.remove(targetPort);
                        }
                    }
                    //remove all connection entries available anymore
                    connectionsToRemove.add(connection.getKey());
                }
            }
            while(!connectionsToRemove.isEmpty()){
                this.connectionMap.remove(connectionsToRemove.get(0));
                connectionsToRemove.remove(0);
            }
            
        }
    }
    
    public void regenerateConnections(Map<EntityId, ViewNodeWrapper> connectionMap, SystemViewGraphConfiguration graphConfiguration, Map<EntityId, 
            EndpointPortWrapper> graphPortMap){
        
        // Every existing connection to a wrapper in the map is torn down first and then rebuilt,
        // so ports and layout are recreated from scratch.
        for(ViewNodeWrapper viewNodeWrapper:connectionMap.values()){
        
            this.removeConnectionsWithEntityModel(viewNodeWrapper.getEntityModel(),graphPortMap, null);
        }
        this.updateHighLevelEdgeConnection(connectionMap, graphConfiguration);
    }
    
    @SuppressWarnings("unused")
    private class EntityModelConnection{
        DomainParticipantModel domainParticipant;
        EntityModel targetconnection;
        
        public EntityModelConnection(DomainParticipantModel domainParticipant, EntityModel targetConnection){
            this.domainParticipant = domainParticipant;
            this.targetconnection = targetConnection;
        }
        
        public DomainParticipantModel getDomainParticipant(){
            return domainParticipant;
        }
        public EntityModel getTargetConnection(){
            return targetconnection;
        }
        @Override
        public int hashCode(){
            // hashCode is a sum, so it matches equals as long as the participant and target hash
            // codes stay stable. Neither field may be null.
            return this.domainParticipant.hashCode() + this.targetconnection.hashCode();
        }
        @Override
        public boolean equals(Object obj) {
            if(!(obj instanceof EntityModelConnection)){
                return false;
            }
            if(((EntityModelConnection)obj).getDomainParticipant().equals(this.domainParticipant)
                    && ((EntityModelConnection)obj).getTargetConnection().equals(this.targetconnection)){
                return true;
            }
            return false;
        }
    }

    @Override
	public TypeCode getTypeCode() {
		TypeCode typeCode = null;
		// Only endpoints have a type code; every other kind returns null.
		if(model.getKind().isEndpoint()){
			typeCode = ((Endpoint)model).getTypeCode();
		}
		return typeCode;
	}

    @SuppressWarnings("unused")
    private class PortPair{
        IPort sourcePort;
        IPort targetPort;
        public PortPair(IPort source, IPort target){
            this.sourcePort = source;
            this.targetPort = target;
        }
        public IPort getSourcePort(){
            return this.sourcePort;
        }
        public IPort getTargetPort(){
            return this.targetPort;
        }
    }

    public INode getNode() {
        return node;
    }
    
    public void setNode(INode node){
    	this.node = node;
    }
    
    public void applyNodeSelectionStyle(boolean selected){
        // Throws NullPointerException if no controller has been set.
        this.controller.setFocusItemProperty(selected);
    }
    
    @Override
    public String toString(){
    	return getEntityModel().getId().toString();
    }
}
