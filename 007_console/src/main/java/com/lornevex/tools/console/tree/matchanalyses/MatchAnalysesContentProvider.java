/*
 * Feeds a JFace tree with the match analyses of one input entity. On each new input it tears down
 * the old tree, asks MatchAnalysesFactory for analyses, builds one node per analysis with a child
 * per criterion, and hooks a connector that forwards node changes to the viewer. Added and removed
 * analyses arrive later as property-change events; these edit the node list and refresh the
 * viewer. The input entity model is the tree root, and the analysis nodes are its children.
 * inputChanged must run before the other callbacks, since it sets the viewer, analyses and
 * listener they rely on.
 */
package com.lornevex.tools.console.tree.matchanalyses;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalyses;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysesFactory;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysis;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchCriterion;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.tree.TreeNodeListenerTreeViewerConnector;
import com.lornevex.tools.console.tree.utils.TreeNodeUtils;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

public class MatchAnalysesContentProvider implements ITreeContentProvider {
    
    private static final Logger logger = 
            Logger.getLogger(MatchAnalysesContentProvider.class);
    
    /**
     * Above this many analyses no levels are auto-expanded, so 1025 analyses open collapsed and
     * 1024 open expanded.
     */
    public static final int AUTO_EXPAND_MAX_ANALYSES = 1024;
    
    /**
     * Root of the tree: getChildren compares its argument with this to tell the root apart from a
     * TreeNode.
     */
    protected EntityModel inputEntityModel = null;
    protected MatchAnalyses matchAnalyses = null;
    /**
     * Top-level nodes, one per analysis, in the order the analyses were built or added.
     */
    protected final List<MatchAnalysisNode> matchAnalysisNodes =
            new ArrayList<MatchAnalysisNode>();
    
    protected final MatchAnalysisAddedListener matchAnalysisAddedListener = 
            new MatchAnalysisAddedListener();
    protected final MatchAnalysisRemovedListener matchAnalysisRemovedListener = 
            new MatchAnalysisRemovedListener();
    
    protected TreeViewer treeViewer = null;
    /**
     * Replaced on every new input, after the old one has been detached from the old nodes.
     */
    protected TreeNodeListenerTreeViewerConnector nodeListener;

    
    public void inputChanged(
        Viewer viewer,
        Object oldInput,
        Object newInput) {
        
        // Re-setting the same input returns early, which avoids rebuilding the nodes and attaching
        // the listeners twice.
        if (inputEntityModel != null && newInput != null &&
            inputEntityModel.equals(newInput)) {
            return;
        }
        
        // A viewer of another type is logged and ignored, and the previous tree and listeners stay
        // as they were.
        if(!(viewer instanceof TreeViewer)) {
            logger.warn("This content provider expects to be " +
                    "used only with a TreeViewer not a : " +
                    viewer.getClass());
            return;    
        }
        treeViewer = (TreeViewer)viewer;
        
        // Detaching and disposing go through the old analyses and old connector, so this must run
        // before either is replaced.
        tearDownTree();      
        inputEntityModel = null;
        
        if (newInput == null) {
            return;
        }

        inputEntityModel = (EntityModel)newInput;
        // The input stays set but has no nodes, so getChildren returns an empty array for it.
        if (!MatchAnalysesFactory.canProvideMatchAnalyses(inputEntityModel)) {
            return;
        }
        
        // The count chosen here decides the expand level, so it must be known before buildTree
        // renders anything.
        matchAnalyses = MatchAnalysesFactory.createMatchAnalyses(inputEntityModel);
        
        if (matchAnalyses.getMatchAnalyses().size() > AUTO_EXPAND_MAX_ANALYSES) {
            treeViewer.setAutoExpandLevel(0);
        } else {
            treeViewer.setAutoExpandLevel(3);
        }

        // Nodes must exist before installListeners, which walks matchAnalysisNodes to attach
        // nodeListener.
        buildTree();
        
        // The top-level item count matches the number of analyses.
        treeViewer.getTree().setItemCount(matchAnalyses.getMatchAnalyses().size());
        // Created before installListeners, which hands it to every node subtree.
        nodeListener = new TreeNodeListenerTreeViewerConnector(treeViewer);
        installListeners();
    }

    
    /**
     * Listeners come off first while the node list is still full, so every subtree loses the
     * connector before it is emptied.
     */
    private void tearDownTree() {
        removeListeners();
        
        for (MatchAnalysisNode matchAnalysisNode : matchAnalysisNodes) {
            TreeNodeUtils.removeChildrenRecursively(matchAnalysisNode);
        }
        matchAnalysisNodes.clear();   
    }
    
    private void buildTree() {
        for (MatchAnalysis analysis : matchAnalyses.getMatchAnalyses()) {
            addMatchAnalysis(analysis);
        }
    }

    /**
     * An analysis pairs two entities, and the node shows the one that is not the input. With [A,
     * B] and input A the target is B; with input B it is A; if neither equals the input, A is
     * used. When the first entry equals the input, a second entry is required.
     */
    private MatchAnalysisNode addMatchAnalysis(MatchAnalysis analysis) {
        EntityModel[] entityModels = analysis.getEntityModels();
        EntityModel targetModel = entityModels[0].equals(inputEntityModel) ? 
                entityModels[1] : entityModels[0];

        // The null parent makes analysis nodes top level, so getParent returns null for them
        // rather than the input.
        MatchAnalysisNode matchAnalysisNode =  
                new MatchAnalysisNode(null, analysis, targetModel);
        matchAnalysisNodes.add(matchAnalysisNode);
        
        for (MatchCriterion criterion : analysis.getCriteria()) {
            MatchCriterionNode matchCriterionNode = 
                    new MatchCriterionNode(matchAnalysisNode, criterion);
            matchAnalysisNode.addChild(matchCriterionNode);
        }
        
        return matchAnalysisNode;
    }
    
    /**
     * Matches by equals, stops at the first hit and removes only that node. It returns null if the
     * analysis is not in the list.
     */
    private MatchAnalysisNode removeMatchAnalysis(MatchAnalysis analysis) {
        MatchAnalysisNode matchAnalysisNode = null;
        Iterator<MatchAnalysisNode> i = matchAnalysisNodes.iterator();

        while (matchAnalysisNode == null && i.hasNext()) {
            MatchAnalysisNode currentNode = i.next();
            if (currentNode.getMatchAnalysis().equals(analysis)) {
                i.remove();
                matchAnalysisNode = currentNode;
            }
        }

        return matchAnalysisNode;
    }

    
    /**
     * The listeners subscribe by property name, so only the two named events reach them.
     */
    private void installListeners() {
        matchAnalyses.addPropertyChangeListener(
                "matchAnalysisAdded",
                matchAnalysisAddedListener);
        matchAnalyses.addPropertyChangeListener(
                "matchAnalysisRemoved",
                matchAnalysisRemovedListener);
        
        for (MatchAnalysisNode matchAnalysisNode : matchAnalysisNodes) {
            TreeNodeUtils.installListenerRecursively(matchAnalysisNode, 
                nodeListener);
        }
    }
    
    private void removeListeners() {
        // Returns early on the first input, before any analyses exist.
        if (matchAnalyses == null) {
            return;
        }
        matchAnalyses.removePropertyChangeListener(
                "matchAnalysisAdded", 
                matchAnalysisAddedListener);
        matchAnalyses.removePropertyChangeListener(
                "matchAnalysisRemoved", 
                matchAnalysisRemovedListener);
        
        for (MatchAnalysisNode matchAnalysisNode : matchAnalysisNodes) {
            TreeNodeUtils.removeListenerRecursively(matchAnalysisNode, 
                nodeListener);
        }
        // The analyses object is disposed here as part of teardown, after its listeners have been
        // removed.
        matchAnalyses.dispose();
    }
    
    /**
     * The event's new value is the added MatchAnalysis. Its node gets the same connector as the
     * built nodes before the viewer is refreshed.
     */
    private class MatchAnalysisAddedListener implements PropertyChangeListener {
        public void propertyChange(final PropertyChangeEvent event) {
            if (treeViewer != null) {
                new SwtThreadWidgetRunnable(treeViewer.getControl()) {
                    protected void updateWidget() {
                        MatchAnalysisNode matchAnalysisNode =  
                                addMatchAnalysis((MatchAnalysis)event.getNewValue());
                        TreeNodeUtils.installListenerRecursively(matchAnalysisNode, 
                            nodeListener);
                        treeViewer.refresh(true);
                    }
                };                 
            }
        }
    }
    
    /**
     * The event's old value is the removed MatchAnalysis, which is looked up by equals in the node
     * list.
     */
    private class MatchAnalysisRemovedListener implements PropertyChangeListener {
        public void propertyChange(final PropertyChangeEvent event) {
            if (treeViewer != null) {
                new SwtThreadWidgetRunnable(treeViewer.getControl()) {
                    protected void updateWidget() {
                        MatchAnalysisNode matchAnalysisNode = 
                                removeMatchAnalysis((MatchAnalysis)event.getOldValue());
                        TreeNodeUtils.removeListenerRecursively(matchAnalysisNode, 
                            nodeListener);
                        treeViewer.refresh(true);
                    }
                };                 
            }
        }
    }
 
    
    /**
     * Same teardown as a change of input: listeners removed, analyses disposed and the node list
     * cleared.
     */
    public void dispose() {
        tearDownTree();
    }
    
    public Object getParent(Object element) {
        TreeNode node = (TreeNode)element;
        return node.getParent();
    }
    
    /**
     * The viewer passes the input here, so this returns the analysis nodes through the root branch
     * of getChildren.
     */
    public Object[] getElements(Object inputElement) {
        return getChildren(inputElement);
    }
    
    /**
     * With no input every element has no children. Otherwise the root gives the analysis nodes,
     * and any other element is cast to TreeNode.
     */
    public Object[] getChildren(Object parentElement) {
        if (inputEntityModel == null) {
            return new Object[0];
        }
        
        if (inputEntityModel != null && 
            inputEntityModel.equals(parentElement)) {
            return matchAnalysisNodes.toArray();
        } else {
            TreeNode node = (TreeNode)parentElement;
            return node.getChildren().toArray();
        }
    }
    
    
    /**
     * Every element asked about is cast to TreeNode.
     */
    public boolean hasChildren(Object element) {
        return ((TreeNode)element).hasChildren();
    }

}
