/*
 * Adds a "Resume" entry with the resume icon to an SWT context menu over the routing tree. When
 * the entry is chosen, it resumes the routing service entity that is selected in the tree.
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

public class ResumeSwtContextMenuItem extends Routing3BaseSwtContextMenuItem {

    public ResumeSwtContextMenuItem(Menu parent, TreeViewer treeViewer, RoutingService3 routingService) {
        super(parent, treeViewer, routingService);
        menuItem.setText("Resume");
        menuItem.setImage(ServiceAdminImage.RESUME.getSwtImage());
    }

    @Override
    public void run() {
        // The entity is read once, before the callable is built, and the callable captures it. The
        // base class enables the item only when this lookup finds a non-null entity that is
        // neither a route input nor a route output.
        RoutingService3Entity<?, ?, ?> rsEntity = getSelectedRoutingService3Entity();
        // The resume call runs through SwtCodeRunner, and DefaultResponseHandler handles the
        // CommandResponse it returns.
        SwtCodeRunner.execute(new Callable<CommandResponse>() {
            @Override
            public CommandResponse call() throws Exception {
                return routingService.resume(rsEntity.getResourceID());
            }

        }, new DefaultResponseHandler<CommandResponse>());
    }
}
