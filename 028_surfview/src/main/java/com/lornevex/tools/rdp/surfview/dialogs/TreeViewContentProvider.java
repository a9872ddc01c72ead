/*
 * Supplies a two-level tree in which the input HashSet gives the top-level elements and each
 * domain node's topicNodes gives its children. Topic nodes and any other elements are leaves, and
 * getParent returns null for every element.
 */
package com.lornevex.tools.rdp.surfview.dialogs;

import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes;

import java.util.HashSet;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

class TreeViewContentProvider implements ITreeContentProvider {
    public Object[] getChildren(Object parentElement) {
        if (parentElement instanceof MatchAnalysisNodes.DomainNode) {
            return ((MatchAnalysisNodes.DomainNode) parentElement).topicNodes.toArray();
        }
        return null;
    }
    public Object getParent(Object element) {
        return null;
    }
    /**
     * A domain node with an empty topicNodes collection counts as a leaf, so it shows no expand
     * control.
     */
    public boolean hasChildren(Object element) {
        if (element instanceof MatchAnalysisNodes.DomainNode) {
            if (((MatchAnalysisNodes.DomainNode) element).topicNodes.size() > 0)
                return true;
            else
                return false;
        }
        return false;
    }
    public Object [] getElements(Object inputElement){
        // The input must be a HashSet; any other input type makes this cast throw
        // ClassCastException.
        return ((HashSet) inputElement).toArray();
    }
    public void dispose() {
    }
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
}
