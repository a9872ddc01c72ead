/*
 * JavaFX menu entry labelled "Resume" whatever the entity type; call asks the service to resume
 * the entity by resource ID and returns the service's CommandResponse as is.
 */
package com.lornevex.tools.console.graph.routing3.commands;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.util.ServiceAdminImage;

public class ResumeJavaFXMenuItem extends Routing3BaseJavaFXMenuItem
{
    public ResumeJavaFXMenuItem(
        RoutingService3 service, RoutingService3Entity<?, ?, ?> entity)
    {
        super(
            service, entity, ServiceAdminImage.RESUME.getJavaFxImage(), "Resume");
    }

    @Override
    public CommandResponse call() throws Exception
    {
        return service.resume(entity.getResourceID());
    }
}
