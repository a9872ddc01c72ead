/*
 * Waits until a ReplayService's commandResponse property takes a value that answers one particular
 * command, matching on the command id carried in the raw response sample.
 */
package com.lornevex.tools.console.entitymodel.impl.replay;

import RTI.PlaybackService.Administration.CommandId;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.ReplayService;
import com.lornevex.tools.console.entitymodel.impl.PropertyValueChangeWaiter;

public class CommandResponseWaiter extends PropertyValueChangeWaiter<CommandResponse>
{

    // -----------------------------------------------------------------------
    // Private Variables
    // -----------------------------------------------------------------------

    private final CommandId commandId;

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    public CommandResponseWaiter(ReplayService service, CommandId commandId)
    {
        super(service, "commandResponse");
        this.commandId = commandId;
    }

    // -----------------------------------------------------------------------
    // Implementation of PropertyValueChangeWaiter Methods
    // -----------------------------------------------------------------------

    @Override
    public boolean isMatch(Object value)
    {
        boolean match = false;
        // Null, which is stored when a sample arrives without valid data, fails this instanceof
        // test, as does any other type, so neither can match.
        if (value instanceof CommandResponse) {
            // The response listener stores the raw DDS sample wrapped with its SampleInfo, so
            // getResponse is cast to a Sample of the raw response type.
            @SuppressWarnings("unchecked")
            Sample<RTI.PlaybackService.Administration.CommandResponse> rawResponse =
                    (Sample<RTI.PlaybackService.Administration.CommandResponse>) ((CommandResponse) value).getResponse();
            // Only the id is compared; the response kind, OK or ERROR, does not affect whether the
            // wait ends.
            if (rawResponse.getData().id.equals(commandId)) {
                match = true;
            }
        }
        return match;
    }

}
