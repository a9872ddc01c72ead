/*
 * Base for SWT context-menu items that act on the routing service entity selected in a TreeViewer.
 * Each time the parent menu opens, the item is enabled or disabled from the current selection.
 * Choosing the item calls run(), which subclasses implement. When the item is disposed, it
 * unregisters its listeners from the parent menu and from itself, because the parent menu can
 * outlive the item.
 */
package com.lornevex.tools.console.graph.routing3.commands;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteInput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteOutput;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.util.EntityModelContainer;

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

public abstract class Routing3BaseSwtContextMenuItem implements Runnable {

  /**
   * This is a SWT.PUSH item created in the given parent menu, so building the object also adds the
   * entry to that menu.
   */
  protected final MenuItem menuItem;
  protected final RoutingService3 routingService;
  protected final TreeViewer treeViewer;

  public Routing3BaseSwtContextMenuItem(Menu parent, final TreeViewer treeViewer,
      RoutingService3 routingService) {
    this.menuItem = new MenuItem(parent, SWT.PUSH);
    this.treeViewer = treeViewer;
    this.routingService = routingService;

    // The listener is registered on the parent menu rather than on the item, so enablement is
    // recomputed from the selection on every open, not just once.
    MenuListener menuListener = new MenuListener() {

      @Override
      public void menuShown(MenuEvent e) {
        // Enablement is set before adjustMenuBeforeBeingShown runs, so a subclass override already
        // sees the final enabled state.
        menuItem.setEnabled(isEnabled(getSelectedRoutingService3Entity()));
        adjustMenuBeforeBeingShown();
      }

      @Override
      public void menuHidden(MenuEvent e) {}
    };
    parent.addMenuListener(menuListener);

    SelectionAdapter selectionListener = new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        run();
      }
    };
    menuItem.addSelectionListener(selectionListener);

    // Without this cleanup, the parent menu would keep calling menuShown on a disposed item, and
    // setEnabled on a disposed SWT widget throws.
    menuItem.addDisposeListener(new DisposeListener() {

      @Override
      public void widgetDisposed(DisposeEvent e) {
        parent.removeMenuListener(menuListener);
        menuItem.removeSelectionListener(selectionListener);
      }
    });
  }

  /*
   * Re-applies the menu item's image each time the menu is shown.
   */
  protected void adjustMenuBeforeBeingShown() {
    menuItem.setImage(menuItem.getImage());
  }

  /**
   * Subclasses may override this. The default accepts any non-null entity except route inputs and
   * outputs.
   */
  protected boolean isEnabled(RoutingService3Entity<?, ?, ?> rsEntity) {
    if (rsEntity != null && !(rsEntity instanceof Routing3RouteInput)
        && !(rsEntity instanceof Routing3RouteOutput)) {
      return true;
    }
    // No selection, or a route input/output: the commands do not apply
    return false;
  }

  public MenuItem getMenuItem() {
    return menuItem;
  }


  /**
   * Returns the routing service entity currently selected in the tree viewer, or null if the
   * selection is empty or is not a routing service entity.
   * 
   * @return the selected entity, or null
   */
  protected RoutingService3Entity<?, ?, ?> getSelectedRoutingService3Entity() {
    RoutingService3Entity<?, ?, ?> rsEntity = null;
    ISelection selection = treeViewer.getSelection();
    if (selection.isEmpty()) {
      return null;
    }
    // Only the first element of a structured selection is considered. A container element is
    // unwrapped to its EntityModel, and anything that is not a RoutingService3Entity yields null.
    if (selection instanceof IStructuredSelection) {
      EntityModel entityModel = null;
      Object cellElement = ((IStructuredSelection) selection).getFirstElement();
      if (cellElement instanceof EntityModelContainer) {
        entityModel = ((EntityModelContainer) cellElement).getEntityModel();
      } else if (cellElement instanceof EntityModel) {
        entityModel = (EntityModel) cellElement;
      }

      if (entityModel instanceof RoutingService3Entity<?, ?, ?>) {
        rsEntity = (RoutingService3Entity<?, ?, ?>) entityModel;
      }
    }

    return rsEntity;
  }
}
