/*
 * JavaFX menu entry labelled "Pause" for every entity type, including a RoutingService3; call
 * sends pause for the entity's resource ID and returns the service's CommandResponse.
 */
package com.lornevex.tools.console.graph.routing3.commands;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.util.ServiceAdminImage;

public class PauseJavaFXMenuItem extends Routing3BaseJavaFXMenuItem
{
    public PauseJavaFXMenuItem(
        RoutingService3 service, RoutingService3Entity<?, ?, ?> entity)
    {
        super(
            service, entity, ServiceAdminImage.PAUSE.getJavaFxImage(), "Pause");
    }

    @Override
    public CommandResponse call() throws Exception
    {
        return service.pause(entity.getResourceID());
    }
}
