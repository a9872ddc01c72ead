/*
 * Watches a DistributedLoggerModel's "commandResponse" property for the answer to one request,
 * which is identified by its originator host/app id and invocation number. isMatch only accepts a
 * response whose wrapped raw sample carries both values, as built by
 * CommandResponseDataReaderListener.
 */
package com.lornevex.tools.console.entitymodel.impl.distlog;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dl.HostAndAppId;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.DistributedLoggerModel;
import com.lornevex.tools.console.entitymodel.impl.PropertyValueChangeWaiter;

public class CommandResponseWaiter extends PropertyValueChangeWaiter<Sample<CommandResponse>> {

    private final HostAndAppId originatorHostAndAppId;
    private final int invocation;

    public CommandResponseWaiter(DistributedLoggerModel distributedLogger,
            HostAndAppId originatorHostAndAppId, int invocation) {
        super(distributedLogger, "commandResponse");
        this.originatorHostAndAppId = originatorHostAndAppId;
        this.invocation = invocation;
    }

    @Override
    public boolean isMatch(Object value) {
        // Values that are not a Sample never match, and that includes null, since instanceof is
        // false for null.
        boolean match = false;
        if (value instanceof Sample<?>) {
            Sample<CommandResponse> response = (Sample<CommandResponse>) value;
            Sample<com.lornevex.dl.admin.CommandResponse> rawResponse =
                    (Sample<com.lornevex.dl.admin.CommandResponse>) response.getData().getResponse();
            // Both fields must agree. With originator A and invocation 7, a response carrying A
            // and 8, or B and 7, is ignored.
            if (rawResponse.getData().originatorHostAndAppId.equals(originatorHostAndAppId)
                    && rawResponse.getData().invocation == invocation) {
                match = true;
            }
        }

        return match;
    }

}
