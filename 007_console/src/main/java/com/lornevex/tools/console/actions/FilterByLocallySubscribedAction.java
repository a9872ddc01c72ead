/*
 * A check-box action that, when on, hides topics that are not subscribed locally. The inner filter
 * holds the on/off flag. The action only flips that flag and refreshes the tree. The flag starts
 * off, so every element shows until the first run.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.util.EntityModelContainer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class FilterByLocallySubscribedAction extends Action {
    
    private final SubscribedFilter filter = new SubscribedFilter();
    private final TreeViewer treeViewer;
    
    public FilterByLocallySubscribedAction(TreeViewer treeViewer) {
        super("Show only locally-subscribed Topics", IAction.AS_CHECK_BOX);
        this.treeViewer = treeViewer;
    }
    
    /**
     * Exposes the filter so it can be installed on a viewer; run() only refreshes treeViewer, so
     * the filter must be installed on that viewer for the toggle to have any effect.
     */
    public ViewerFilter getSubscribedFilter() {
        return filter;
    }
    
    @Override
    public void run() {
        filter.toggleFiltering();
        treeViewer.refresh();
    }
    
    private class SubscribedFilter extends ViewerFilter {
        /**
         * Starts false; each call to toggleFiltering inverts it, so odd-numbered runs hide and
         * even-numbered runs show.
         */
        private final AtomicBoolean filtering;
        
        public SubscribedFilter() {
            filtering = new AtomicBoolean(false);
        }
        
        public void toggleFiltering() {
            filtering.set(!filtering.get());
        }
        
        /**
         * Tells the viewer that a change to localSubscriptionPaused can change this filter's
         * result, so updating that property re-filters the element instead of only relabelling it.
         */
        public boolean isFilterProperty(Object element, final String property) {
            return "localSubscriptionPaused".equals(property);
        }
        
        public boolean select(Viewer viewer, 
                               Object parentElement,
                               Object element) {
            // Only EntityModelContainer elements whose model is a DomainTopic can be hidden; every
            // other element, and every element while filtering is off, passes.
            if (filtering.get() && element instanceof EntityModelContainer) {
                EntityModel entityModel = ((EntityModelContainer)element).getEntityModel();
                
                if (entityModel instanceof DomainTopic &&
                        !((DomainTopic)entityModel).isSubscribedLocally()) {
                    return false;
                }
            }
            
            return true;
        }
        
    };
    
}
