/*
 * Adds a "Resume" item to a tree's context menu that sends a resume command for the selected
 * routing entity. The item is enabled only when that entity reports that it can be resumed.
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

public class ResumeMenuItem extends BaseContextMenuItem {
    
    private static final Logger logger = Logger.getLogger(ResumeMenuItem.class);
    
    public ResumeMenuItem(Menu parent,
                          TreeViewer treeViewer,
                          final RoutingService routingService) {
        super(parent, treeViewer, routingService);
        menuItem.setText("Resume");
        menuItem.setImage(Resources.INSTANCE.getImage("resume_menu_icon.png"));
    }

    @Override
    public void run() {
        // When nothing usable is selected, the item logs an error and sends no command.
        RoutingServiceEntity rsEntity = getSelectedRoutingServiceEntity();
        
        if (rsEntity == null) {
            logger.error( "cannot locate the selected entity to resume");
            return;
        }
        
        // The name is captured as a final local before the callable is built, so the callable can
        // use it.
        final String name = rsEntity.getRoutingServiceEntityName();
        
        // The resume call goes through SwtCodeRunner, and its CommandResponse is passed to the
        // default response handler.
        SwtCodeRunner.execute(
            new Callable<CommandResponse>() {
                @Override
                public CommandResponse call() throws Exception {
                    return routingService.resume(name);
                }
            },
            new DefaultResponseHandler<CommandResponse>());
    }
    
    @Override
    protected boolean isEnabled(RoutingServiceEntity rsEntity) {
        // Both a null entity and one that cannot be resumed leave the item disabled.
        if (rsEntity != null && rsEntity.getCanResume()) {
            return true;
        }
        
        return false;
    }
    
}
