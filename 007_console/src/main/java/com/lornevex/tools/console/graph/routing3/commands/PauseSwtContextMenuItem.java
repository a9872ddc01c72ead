/*
 * SWT tree context menu item that pauses the selected routing entity. Its label and icon are set
 * once at construction, since adjustMenuBeforeBeingShown is not overridden here. run sends pause
 * with the selected entity's resource ID through SwtCodeRunner with the default response handler.
 */
package com.lornevex.tools.console.graph.routing3.commands;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.ServiceAdminImage;
import com.lornevex.tools.console.util.SwtCodeRunner;

import java.util.concurrent.Callable;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Menu;

public class PauseSwtContextMenuItem extends Routing3BaseSwtContextMenuItem
{
    public PauseSwtContextMenuItem(
        Menu parent, TreeViewer treeViewer, RoutingService3 routingService)
    {
        super(parent, treeViewer, routingService);
        menuItem.setText("Pause");
        menuItem.setImage(ServiceAdminImage.PAUSE.getSwtImage());
    }

    @Override
    public void run()
    {
        // Captured before execution, so the callable pauses the entity selected when run was
        // invoked even if the tree selection changes meanwhile.
        RoutingService3Entity<?, ?, ?> rsEntity = getSelectedRoutingService3Entity();
        SwtCodeRunner.execute(
            new Callable<CommandResponse>()
            {
                @Override
                public CommandResponse call() throws Exception
                {
                    return routingService.pause(rsEntity.getResourceID());
                }
            }, new DefaultResponseHandler<CommandResponse>());
    }
}
