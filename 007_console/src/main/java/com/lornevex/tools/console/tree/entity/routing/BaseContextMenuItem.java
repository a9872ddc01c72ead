/*
 * Abstract push item for the routing-service tree's context menu that ties together the menu, the
 * tree selection and a subclass action. Each time the parent menu opens, the item asks isEnabled
 * about the currently selected routing-service entity, and choosing the item calls the subclass's
 * run(). Disposing the item detaches both listeners so the parent menu stops calling into it.
 */
package com.lornevex.tools.console.tree.entity.routing;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * The base class for all menu items displayed in the context menu of
 * the RoutingService view.
 */
public abstract class BaseContextMenuItem implements Runnable
{
    /**
     * Created in the constructor; subclasses set its text and image afterwards.
     */
    protected final MenuItem menuItem;
    protected final RoutingService routingService;
    protected final TreeViewer treeViewer;

    public BaseContextMenuItem(
        final Menu parent,
        final TreeViewer treeViewer,
        final RoutingService routingService)
    {
        this.menuItem = new MenuItem(parent, SWT.PUSH);
        this.treeViewer = treeViewer;
        this.routingService = routingService;

        // Enablement is recomputed on every menuShown rather than once, so it follows the
        // selection and the entity's state at the moment the menu opens.
        MenuListener menuListener = 
            new MenuListener() {
            public void menuShown(final MenuEvent e) {
                menuItem.setEnabled(
                    isEnabled(getSelectedRoutingServiceEntity()));
            }
            public void menuHidden(final MenuEvent e) {}
        };
        parent.addMenuListener(menuListener);
            
        SelectionAdapter selectionListener =
            new SelectionAdapter() {
                @Override
                public void widgetSelected(final SelectionEvent e) {
                    BaseContextMenuItem.this.run();
                }
            };
        menuItem.addSelectionListener(selectionListener);

        // The menu listener sits on the parent menu, which can outlive this item; if it were left
        // attached, a later menuShown would call setEnabled on a disposed item, which SWT rejects
        // with an exception.
        menuItem.addDisposeListener(
            new DisposeListener() {
                public void widgetDisposed(final DisposeEvent e) {
                    parent.removeMenuListener(menuListener);
                    menuItem.removeSelectionListener(selectionListener);
                }
            });
    }


    public MenuItem getMenuItem()
    {
        return menuItem;
    }


    /**
     * Returns null for an empty or non-structured selection, or when the first element is not a
     * routing-service entity; any further elements of a multiple selection are ignored.
     */
    protected RoutingServiceEntity getSelectedRoutingServiceEntity()
    {
        RoutingServiceEntity rsEntity = null;
        ISelection selection = treeViewer.getSelection();
        if (selection.isEmpty()) {
            return null;
        }
        if (selection instanceof IStructuredSelection) {
            // The element is resolved through RoutingServiceEntitiesTreeViewer.getEntityModel, and
            // only a RoutingServiceEntity result is kept.
            EntityModel entity =
                RoutingServiceEntitiesTreeViewer.getEntityModel(
                    ((IStructuredSelection)selection).getFirstElement());
            if (entity instanceof RoutingServiceEntity) {
                rsEntity = (RoutingServiceEntity)entity;
            }
        }
        return rsEntity;
    }


    /**
     * Decides the item's enabled state, and is called with null when nothing suitable is selected,
     * so implementations must accept null.
     */
    protected abstract boolean isEnabled(RoutingServiceEntity rsEntity);
}
