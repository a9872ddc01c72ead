/*
 * Waits for a PersistenceService's commandResponse property to change to the response for one
 * specific command. It builds on PropertyValueChangeWaiter, and isMatch accepts a new value only
 * when it is a CommandResponse. That response's underlying DDS sample must also carry the
 * CommandId given at construction.
 */
package com.lornevex.tools.console.entitymodel.impl.persistence;

import RTI.PersistenceService.Administration.CommandId;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.entitymodel.impl.PropertyValueChangeWaiter;

public class CommandResponseWaiter extends PropertyValueChangeWaiter<CommandResponse> {

    private final CommandId commandId;

    public CommandResponseWaiter(PersistenceService service,
                                 CommandId commandId) {
        super(service, "commandResponse");
        this.commandId = commandId;
    }

    @Override
    public boolean isMatch(Object value) {

        boolean match = false;

        // A null value, such as the one set for an invalid sample, fails this instanceof test and
        // does not match.
        if (value instanceof CommandResponse) {
            CommandResponse response = (CommandResponse) value;
            Sample<RTI.PersistenceService.Administration.CommandResponse> rawResponse =
                    (Sample<RTI.PersistenceService.Administration.CommandResponse>) response.getResponse();
            if (rawResponse.getData().id.equals(commandId)) {
                match = true;
            }
        }

        return match;
    }
}
