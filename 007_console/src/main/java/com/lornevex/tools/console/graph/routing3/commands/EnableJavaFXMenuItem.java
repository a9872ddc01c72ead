/*
 * JavaFX menu entry that enables a routing entity, or starts it when the entity is a
 * RoutingService3, by calling enable with the entity's resource ID.
 */
package com.lornevex.tools.console.graph.routing3.commands;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.util.ServiceAdminImage;

public class EnableJavaFXMenuItem extends Routing3BaseJavaFXMenuItem
{
    public EnableJavaFXMenuItem(
        RoutingService3 service,
        RoutingService3Entity<?, ?, ?> entity)
    {
        // Only the label depends on the entity type; the ENABLE image is used in both cases.
        super(service, entity, ServiceAdminImage.ENABLE.getJavaFxImage(),
            entity instanceof RoutingService3 ?
                "Start" : "Enable");
    }

    @Override
    public CommandResponse call() throws Exception
    {
        return service.enable(entity.getResourceID());
    }
}
