/*
 * Waits for a RoutingService's "commandResponse" property to answer one command. isMatch accepts
 * only a model CommandResponse whose raw sample id equals the CommandId given at construction.
 * Null values, other types and responses to other commands do not match.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Administration.CommandId;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.impl.PropertyValueChangeWaiter;

public class CommandResponseWaiter extends PropertyValueChangeWaiter<CommandResponse> {

    private final CommandId commandId;

    public CommandResponseWaiter(RoutingService service, CommandId commandId) {
        super(service, "commandResponse");
        this.commandId = commandId;
    }

    public boolean isMatch(Object value) {
        boolean match = false;
        if (value instanceof CommandResponse) {
            Sample<RTI.RoutingService.Administration.CommandResponse> rawResponse = (Sample<RTI.RoutingService.Administration.CommandResponse>) ((CommandResponse)value).getResponse();
            if (rawResponse.getData().id.equals(this.commandId)) {
                match = true;
            }
        }
        return match;
    }

}
