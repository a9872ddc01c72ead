/*
 * SWT tree context menu item that enables the selected routing entity, shown as Start when the
 * selection is the service itself. The label is refreshed from the selection before the menu
 * appears, and run passes the enable request to SwtCodeRunner with the default response handler
 * without any confirmation.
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

public class EnableSwtContextMenuItem extends Routing3BaseSwtContextMenuItem
{
    public EnableSwtContextMenuItem(
        Menu parent, TreeViewer treeViewer, RoutingService3 routingService)
    {
        super(parent, treeViewer, routingService);
        menuItem.setText("Enable");
        menuItem.setImage(ServiceAdminImage.ENABLE.getSwtImage());
    }

    @Override
    protected void adjustMenuBeforeBeingShown()
    {
        // Runs the base behaviour first; afterwards only the text changes and the image stays
        // ENABLE.
        super.adjustMenuBeforeBeingShown();
        RoutingService3Entity<?, ?, ?> rsEntity = getSelectedRoutingService3Entity();
        if (rsEntity instanceof RoutingService3) {
            menuItem.setText("Start");
        } else {
            menuItem.setText("Enable");
        }
    }

    @Override
    public void run()
    {
        // Read once here so the callable acts on the entity that was selected when the item was
        // chosen.
        RoutingService3Entity<?, ?, ?> rsEntity = getSelectedRoutingService3Entity();
        SwtCodeRunner.execute(
            new Callable<CommandResponse>()
            {
                @Override
                public CommandResponse call() throws Exception
                {
                    return routingService.enable(rsEntity.getResourceID());
                }
            }, new DefaultResponseHandler<CommandResponse>());
    }
}
