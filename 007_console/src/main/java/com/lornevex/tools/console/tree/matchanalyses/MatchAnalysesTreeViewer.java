/*
 * Builds a four-column tree (Name, Offered, Requested, Notes) that shows match analyses supplied
 * by MatchAnalysesContentProvider, with matched elements hidden by default. The Name column draws
 * and handles hyperlinks through one MatchCriterionHyperlink, whose getLink result decides both
 * which cells look like links and which clicks open a page. Callers build the viewer, then push
 * data with setInput and toggle hiding with setHideMatches. Disposing the tree widget disposes the
 * content provider.
 */
package com.lornevex.tools.console.tree.matchanalyses;

import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatusContainer;
import com.lornevex.tools.console.tree.TreeHyperlinkMouseListener;
import com.lornevex.tools.console.util.HyperlinkApplicabilityFilter;
import com.lornevex.tools.console.util.HyperlinkLabelProvider;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.colors.TreeColors;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

public class MatchAnalysesTreeViewer {
    
    protected final TreeViewer treeViewer;
    
    protected final MatchAnalysesContentProvider contentProvider;
    
    /**
     * One filter instance is reused on every setHideMatches(true) call, so toggling never builds
     * new filters.
     */
    protected final MatchFilter matchFilter;
    
    public MatchAnalysesTreeViewer(final Composite parent, int style) {
        this.matchFilter = new MatchFilter();
        
        treeViewer = new TreeViewer(parent, style);        
        // The listener reads contentProvider only when the widget is disposed, after the
        // constructor has assigned it below, so registering it before that assignment works.
        treeViewer.getTree().addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {                
                contentProvider.dispose();
            }
        });
        contentProvider = new MatchAnalysesContentProvider();
        
        final Tree nativeTreeWidget = this.treeViewer.getTree();
        nativeTreeWidget.setHeaderVisible(true);
        // Hash lookup lets the viewer map model elements to tree items directly, which the
        // per-element updates fired by nodes use; elements must then keep consistent equals and
        // hashCode.
        this.treeViewer.setUseHashlookup(true);
        this.treeViewer.getTree().setBackgroundMode(1048578);
        this.treeViewer.getTree().setFont(Resources.INSTANCE.getTreeTextFont());
        this.treeViewer.setContentProvider(contentProvider);                
        
        this.treeViewer.getTree().setForeground(TreeColors.getTextFGColor());
        this.treeViewer.getTree().setBackground(TreeColors.getTextBGColor());
        
        // One mouse listener serves the whole tree, and link handlers are registered on it by
        // column index.
        final TreeHyperlinkMouseListener treeMouseListener =
            new TreeHyperlinkMouseListener(this.treeViewer);        
        {
            final TreeViewerColumn nameColumn = new TreeViewerColumn(this.treeViewer, SWT.NONE);
            nameColumn.getColumn().setText("Name");
            nameColumn.getColumn().setWidth(230);
            nameColumn.getColumn().setMoveable(false);
            nameColumn.getColumn().setAlignment(SWT.LEFT);
            nameColumn.getColumn().addControlListener(new ControlAdapter() {
                @Override
                public void controlResized(ControlEvent e) {
                    // Re-runs every label provider whenever the name column is resized, so cell
                    // text and link styling are redrawn for the new width.
                    treeViewer.refresh();
                }
            });
            
            final MatchAnalysesLabelProvider wrappedNameLabelProvider =
                new MatchAnalysesLabelProvider(MatchAnalysesLabelProvider.Column.NAME);
            
            final MatchCriterionHyperlink qosRxoHyperlink = new MatchCriterionHyperlink();                
            // The label provider and the mouse listener share this filter, so a cell is styled as
            // a link exactly when a click on it would resolve a URL.
            final HyperlinkApplicabilityFilter applicabilityFilter = new HyperlinkApplicabilityFilter() {
                
                @Override
                public boolean isElementHyperlinked(Object element) {
                    if (qosRxoHyperlink.getLink(element) != null) {
                        return true;
                    } else {
                        return false;
                    }
                }
            };
            nameColumn.setLabelProvider(new HyperlinkLabelProvider(
                    this.treeViewer.getTree(),
                    wrappedNameLabelProvider,
                    applicabilityFilter));
            // Index 0 is the name column only because it is created first; moving these column
            // blocks would change which column gets the click handler.
            treeMouseListener.addHyperlinkListener(0, qosRxoHyperlink, applicabilityFilter,null);
        }
        
        {
            final TreeViewerColumn offeredColumn = new TreeViewerColumn(this.treeViewer, SWT.NONE);
            offeredColumn.getColumn().setText("Offered");
            offeredColumn.getColumn().setWidth(250);
            offeredColumn.getColumn().setMoveable(false);
            offeredColumn.getColumn().setAlignment(SWT.LEFT);
            
            final MatchAnalysesLabelProvider labelProvider =
                new MatchAnalysesLabelProvider(MatchAnalysesLabelProvider.Column.OFFERED);
            
            offeredColumn.setLabelProvider(labelProvider);
        }
        
        {
            final TreeViewerColumn requestedColumn = new TreeViewerColumn(this.treeViewer, SWT.NONE);
            requestedColumn.getColumn().setText("Requested");
            requestedColumn.getColumn().setWidth(250);
            requestedColumn.getColumn().setMoveable(false);
            requestedColumn.getColumn().setAlignment(SWT.LEFT);
            
            final MatchAnalysesLabelProvider labelProvider =
                new MatchAnalysesLabelProvider(MatchAnalysesLabelProvider.Column.REQUESTED);
            
            requestedColumn.setLabelProvider(labelProvider);
        }
        
        {
            final TreeViewerColumn notesColumn = new TreeViewerColumn(this.treeViewer, SWT.NONE);
            notesColumn.getColumn().setText("Notes");
            notesColumn.getColumn().setWidth(250);
            notesColumn.getColumn().setMoveable(false);
            notesColumn.getColumn().setAlignment(SWT.LEFT);
            
            final MatchAnalysesLabelProvider labelProvider =
                new MatchAnalysesLabelProvider(MatchAnalysesLabelProvider.Column.NOTES);            
            notesColumn.setLabelProvider(labelProvider);
        }
        
        // Starts with matched elements hidden, so the view shows only analyses and criteria that
        // did not match until a caller passes false.
        this.setHideMatches(true);
        
        // Subclasses can supply sorting; with the default null the viewer keeps the order the
        // content provider returns.
        final ViewerComparator comparator = this.getViewerComparator();
        if (comparator != null) {
            this.treeViewer.setComparator(comparator);
        }
    }
    
    /**
     * setFilters replaces the whole filter set, so this also drops any filter a caller added
     * directly on the viewer, and passing false clears every filter.
     */
    public void setHideMatches(boolean hide) {
        if (hide) {
            this.treeViewer.setFilters(matchFilter);
        } else {
            this.treeViewer.setFilters();
        }
    }
    
    public void setInput(final Object input) {
        // Input that arrives after the view has closed is dropped instead of reaching a disposed
        // viewer.
        if (treeViewer.getTree().isDisposed()) {
            return;
        }
        treeViewer.setInput(input);
    }
    
    public TreeViewer getTreeViewer() {
        return this.treeViewer;
    }
    
    protected boolean isSelectionProvider() {
        return true;
    }
    
    /**
     * To be overridden by derived classes.
     */
    protected ViewerComparator getViewerComparator () {
        return null;
    }
    
    /**
     * Hides elements whose match status is MATCHED.
     */
    private static class MatchFilter extends ViewerFilter {
        
        /**
         * Tells the viewer that a change to any of these three properties can change select's
         * answer, so an update naming one of them re-filters the element instead of only
         * relabelling it; MatchAnalysisNode fires such updates with "matchStatus".
         */
        public boolean isFilterProperty(Object element, String property) {
            if ("matchStatus".equals(property)
                    || "offeredValue".equals(property)
                    || "requestedValue".equals(property)) {
                return true;
            }
            return false;
        }
        
        @Override
        public boolean select(Viewer viewer, Object parentElement,
                Object element) {
            // Every element reaching the filter must implement MatchStatusContainer or the cast
            // fails. Calling equals on the constant means a null status counts as not matched, so
            // that element stays visible.
            return !MatchStatus.MATCHED.equals(((MatchStatusContainer)element).getMatchStatus());
        }
    };
   
}
