/*
 * Context-menu item that disables the selected routing-service entity. run() looks up the
 * selection, captures the entity's name and passes a call to RoutingService.disable to
 * SwtCodeRunner, with a DefaultResponseHandler for the response. The item is enabled only for
 * entities that report they can be disabled.
 */
package com.lornevex.tools.console.tree.entity.routing;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtCodeRunner;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Menu;

public class DisableMenuItem extends BaseContextMenuItem
{
    private static final Logger logger = Logger.getLogger(DisableMenuItem.class);

    public DisableMenuItem(
        final Menu parent,
        final TreeViewer treeViewer,
        final RoutingService routingService) {

        super(parent, treeViewer, routingService);

        menuItem.setText("Disable");
        menuItem.setImage(Resources.INSTANCE.getImage("disable.png"));
    }

    public void run()
    {
        final RoutingServiceEntity rsEntity = getSelectedRoutingServiceEntity();
        // With no usable selection, nothing is sent to the service and the failure is only logged.
        if (rsEntity == null) {
            logger.error("cannot locate the selected entity to disable");
            return;
        }

        // The name is read once, here, so the callable acts on the entity that was selected when
        // the item was chosen even if the selection changes later.
        final String name = rsEntity.getRoutingServiceEntityName();

        SwtCodeRunner.execute(
            new Callable<CommandResponse>()
            {
                public CommandResponse call() throws Exception {
                    return routingService.disable(name);
                }
            },
            new DefaultResponseHandler<CommandResponse>());
    }

    /**
     * True only for a non-null entity whose getCanDisable() is true; a null entity disables the
     * item.
     */
    protected boolean isEnabled(final RoutingServiceEntity rsEntity)
    {
        if ((rsEntity != null) && rsEntity.getCanDisable()) {
            return true;
        } else {
            return false;
        }
    }
}
