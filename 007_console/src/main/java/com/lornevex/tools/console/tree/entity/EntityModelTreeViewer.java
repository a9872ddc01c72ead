/*
 * Builds a JFace TreeViewer over a root EntityModel. The viewer is fed by an
 * EntityModelTreeContentProvider built from the given filter, the given listener installer and a
 * connector that relays node events to the viewer. The constructor styles the tree, then calls
 * overridable hooks for the comparator, the label provider and the columns, and only after that
 * sets the content provider and input, so the first population already uses them. Disposing the
 * tree widget disposes the content provider. Entity-model selections arriving from outside are
 * mapped to tree elements and selected.
 */
package com.lornevex.tools.console.tree.entity;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.tree.TreeNodeListenerTreeViewerConnector;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SelectionProviderAdapter;
import com.lornevex.tools.console.util.colors.TreeColors;

import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

/**
 * Displays the application's entity models in a hierarchical tree-style view.
 */
public class EntityModelTreeViewer implements SelectionProviderAdapter.EntityModelSelectionReceiver {

    protected final EntityModel rootEntityModel;

    protected final EntityModelFilter filter;

    protected final EntityModelTreeContentProvider contentProvider;

    protected final TreeViewer treeViewer;

    public EntityModelTreeViewer(
            Composite parent,
            int style,
            EntityModel rootEntityModel,
            EntityModelFilter filter,
            TreeNodeListenerInstaller listenerInstaller) {
        this.rootEntityModel = rootEntityModel;
        this.filter = filter;
        treeViewer = new TreeViewer(parent, style);
        // The listener reads contentProvider only when the widget is disposed, and by then the
        // constructor has assigned it.
        treeViewer.getTree().addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(DisposeEvent e) {
                contentProvider.dispose();
            }
        });
        // When input is set, nodes are expanded down to ten levels.
        treeViewer.setAutoExpandLevel(10);
        ColumnViewerToolTipSupport.enableFor(treeViewer, ToolTip.NO_RECREATE);

        TreeNodeListenerTreeViewerConnector nodeListener =
                new TreeNodeListenerTreeViewerConnector(treeViewer);

        contentProvider = new EntityModelTreeContentProvider(
                filter, nodeListener, listenerInstaller);

        Tree tree = treeViewer.getTree();
        tree.setHeaderVisible(false);
        treeViewer.getTree().setBackgroundMode(1048578);
        treeViewer.getTree().setFont(Resources.INSTANCE.getTreeTextFont());
        treeViewer.getTree().setForeground(TreeColors.getTextFGColor());
        treeViewer.getTree().setBackground(TreeColors.getTextBGColor());


        // These hooks run inside this constructor, before a subclass's own field initialisers or
        // constructor body. A hook that returns null leaves the viewer's default in place.
        ViewerComparator comparator = getViewerComparator();
        if (comparator != null) {
            treeViewer.setComparator(comparator);
        }

        IBaseLabelProvider labelProvider = getDefaultLabelProvider();
        if (labelProvider != null) {
            treeViewer.setLabelProvider(labelProvider);
        }

        addColumns();

        // Set after the comparator, labels and columns, because setInput populates the tree
        // straight away.
        treeViewer.setContentProvider(contentProvider);
        treeViewer.setInput(rootEntityModel);

        // A subclass can return false to skip routing tree selections through
        // SelectionProviderAdapter.
        if (shouldInstallSelectionListener()) {
            SelectionProviderAdapter.adapt(treeViewer, this);
        }
    }

    /**
     * Runs before the content provider and input are set, so any columns an override creates exist
     * for the first rendering.
     */
    protected void addColumns() {
        // do nothing; used by subclasses
    }

    protected IBaseLabelProvider getDefaultLabelProvider() {
        return new EntityModelLabelProvider();
    }

    /**
     * Useful if you need to add listeners/filters to the various
     * TreeNodeContentListeners, etc.
     */
    public EntityModelTreeContentProvider getContentProvider() {
        return contentProvider;
    }

    protected boolean shouldInstallSelectionListener() {
        return true;
    }

    public TreeViewer getTreeViewer() {
        return treeViewer;
    }

    // -------------------------------------------------------------------------

    protected boolean isSelectionProvider() {
        return true;
    }

    protected ViewerComparator getViewerComparator() {
        return new ViewerComparator() {

            @Override
            public int compare(Viewer viewer, Object left, Object right) {
                // Orders two model containers by their models' compareTo; mixed or other elements
                // use the default comparator.
                if (left instanceof EntityModelContainer
                        && right instanceof EntityModelContainer) {
                    return ((EntityModelContainer) left).getEntityModel()
                            .compareTo(((EntityModelContainer) right).getEntityModel());
                }
                return super.compare(viewer, left, right);
            }
        };
    }

    public void setSelectedEntityModel(EntityModel entityModel) {
        // When no tree element is found for the model, the selection is cleared instead of keeping
        // the previous one.
        Object node = contentProvider.getElementForEntityModel(entityModel);
        if (node != null) {
            getTreeViewer().setSelection(new StructuredSelection(node));
        } else {
            getTreeViewer().setSelection(StructuredSelection.EMPTY);
        }
    }
}
