/*
 * JavaFX menu entry that disables a routing entity, or stops it when the entity is a
 * RoutingService3, by calling disable with the entity's resource ID.
 */
package com.lornevex.tools.console.graph.routing3.commands;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.util.ServiceAdminImage;

public class DisableJavaFXMenuItem extends Routing3BaseJavaFXMenuItem
{

    public DisableJavaFXMenuItem(
        RoutingService3 service, RoutingService3Entity<?, ?, ?> entity)
    {
        // Only the label depends on the entity type; the DISABLE image is used in both cases.
        super(
            service, entity, ServiceAdminImage.DISABLE.getJavaFxImage(),
            entity instanceof RoutingService3 ?
                "Stop" : "Disable");
    }

    @Override
    public CommandResponse call() throws Exception
    {
        return service.disable(entity.getResourceID());
    }
}
