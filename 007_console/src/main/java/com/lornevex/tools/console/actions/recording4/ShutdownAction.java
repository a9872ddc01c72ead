package com.lornevex.tools.console.actions.recording4;

import com.lornevex.tools.console.entitymodel.RecordingService4;
import com.lornevex.tools.console.views.process.commands.ShutdownRemoteServiceCommand;

/**
 * Shuts a Recording Service down (service administration), after asking for confirmation.
 */
public class ShutdownAction extends ShutdownRemoteServiceCommand {

    public ShutdownAction(RecordingService4 service) {
        super(service);
    }
}
