/*
 * Builds the JavaFX menu entry that deletes a routing entity through its service, or shuts the
 * service down when the entity is the service itself. The constructor picks the icon and label
 * from that distinction, and call asks for confirmation only in the shutdown case before sending
 * delete with the entity's resource ID.
 */
package com.lornevex.tools.console.graph.routing3.commands;

import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.util.ServiceAdminImage;

import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public class DeleteJavaFXMenuItem extends Routing3BaseJavaFXMenuItem
{
    public DeleteJavaFXMenuItem(
        RoutingService3 service, RoutingService3Entity<?, ?, ?> entity)
    {
        // A RoutingService3 entity gets the shutdown image and "Shutdown"; every other entity gets
        // the delete image and "Delete".
        super(
            service, entity,
            entity instanceof RoutingService3 ? ServiceAdminImage.SHUTDOWN.getJavaFxImage() :
            ServiceAdminImage.DELETE.getJavaFxImage(),

            entity instanceof RoutingService3 ? "Shutdown" : "Delete"
        );
    }

    @Override
    public CommandResponse call() throws Exception
    {
        if (entity instanceof RoutingService3) {
            // Holds the dialog answer because the anonymous Runnable cannot assign a local
            // variable; it stays false unless the user answers Yes.
            AtomicBoolean shutdown = new AtomicBoolean(false);
            // syncExec waits for the dialog to close on the SWT display thread, so the answer is
            // set before it is read below.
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

            // Declining returns an OK response and never calls delete, so no request reaches the
            // service.
            if (!shutdown.get()) {
                return new CommandResponse(
                    CommandResponse.Kind.OK, "", new SampleImpl(""));
            }

        }
        return service.delete(entity.getResourceID());
    }
}
