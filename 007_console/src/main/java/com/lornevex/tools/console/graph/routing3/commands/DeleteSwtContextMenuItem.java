/*
 * Adds a Delete item to an SWT tree context menu that removes the selected routing entity,
 * relabelled Shutdown when the selection is the service itself. adjustMenuBeforeBeingShown sets
 * text and image from the current selection. run reads the selection again, asks for Yes/No
 * confirmation in the shutdown case, and then hands the delete call to SwtCodeRunner with the
 * default response handler.
 */
package com.lornevex.tools.console.graph.routing3.commands;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.ServiceAdminImage;
import com.lornevex.tools.console.util.SwtCodeRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.PlatformUI;

public class DeleteSwtContextMenuItem extends Routing3BaseSwtContextMenuItem
{
    public DeleteSwtContextMenuItem(
        Menu parent, TreeViewer treeViewer, RoutingService3 routingService)
    {
        super(parent, treeViewer, routingService);
        // Initial label and icon; adjustMenuBeforeBeingShown replaces them according to the
        // selection.
        menuItem.setText("Delete");
        menuItem.setImage(ServiceAdminImage.DELETE.getSwtImage());
    }

    @Override
    protected void adjustMenuBeforeBeingShown()
    {
        // If they click on a service instance, then they should get
        // shutdown option
        RoutingService3Entity<?, ?, ?> rsEntity = getSelectedRoutingService3Entity();
        // Both branches set text and image, so the item never keeps the shutdown look left over
        // from an earlier selection.
        if (rsEntity instanceof RoutingService3) {
            menuItem.setText("Shutdown");
            menuItem.setImage(ServiceAdminImage.SHUTDOWN.getSwtImage());
        } else {
            menuItem.setText("Delete");
            menuItem.setImage(ServiceAdminImage.DELETE.getSwtImage());
        }
    }

    @Override
    public void run()
    {
        RoutingService3Entity<?, ?, ?> rsEntity = getSelectedRoutingService3Entity();
        if (rsEntity instanceof RoutingService3)
        {
            // Give them a warning
            AtomicBoolean shutdown = new AtomicBoolean(false);

            // syncExec runs the dialog on the display thread and waits for it, so shutdown holds
            // the answer when checked below; the AtomicBoolean is needed because the anonymous
            // Runnable cannot write a local.
            PlatformUI.getWorkbench().getDisplay().syncExec(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        shutdown.set(MessageDialog.openQuestion(
                            PlatformUI.getWorkbench().getDisplay().getActiveShell(),
                            "Shutdown?",
                            "Are you sure you want to shutdown this service?"));
                    }
                });

            // A No answer ends here and no delete request is made.
            if (!shutdown.get()) {
                return;
            }
        }

        SwtCodeRunner.execute(
            new Callable<CommandResponse>()
            {
                @Override
                public CommandResponse call() throws Exception
                {
                    // Uses the entity captured at the start of run, not whatever is selected when
                    // the callable executes.
                    return routingService.delete(rsEntity.getResourceID());
                }
            }, new DefaultResponseHandler<CommandResponse>());

    }
}
