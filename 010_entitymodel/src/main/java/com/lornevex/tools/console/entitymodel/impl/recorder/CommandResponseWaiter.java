package com.lornevex.tools.console.entitymodel.impl.recorder;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.RecorderService;
import com.lornevex.tools.console.entitymodel.impl.PropertyValueChangeWaiter;
import com.lornevex.tools.services.recorder.RTIRecorderResponse;

/**
 * Waits for a 'response' to a command sent to the Recorder.  Replies are not
 * correlated to their request, so we just wait for ANY reply from the Recorder
 * DataWriter whose handle was known when this waiter was created, which 
 * "should" correspond to the command we are still waiting for a reply to.
 */
public class CommandResponseWaiter extends PropertyValueChangeWaiter<CommandResponse> {
    /**
     * Captured once, when the waiter is built. A reply from a response writer that matches later
     * never counts as a match.
     */
    private final InstanceHandle_t writerHandle;
    
    public CommandResponseWaiter( RecorderService service ) {
        super(service, "commandResponse");
        writerHandle = service.getRemoteCommmandResponseDataWriterHandle();
    }
    
    @Override
    public boolean isMatch(Object value) {
        // Only a CommandResponse whose raw sample came from the captured writer matches. Any other
        // value, of any type, gives false.
        boolean match = false;
        if ( value instanceof CommandResponse ) {
            // The unchecked cast relies on the listener always wrapping an RTIRecorderResponse
            // sample in every CommandResponse it publishes.
            @SuppressWarnings(value = { "unchecked" })
            Sample<RTIRecorderResponse> rawResponse = 
                (Sample<RTIRecorderResponse>) ((CommandResponse)value).getResponse();
            if ( rawResponse.getInfo().publication_handle.equals(writerHandle)) {
                match = true;
            }
        }
        return match;
    }
}
