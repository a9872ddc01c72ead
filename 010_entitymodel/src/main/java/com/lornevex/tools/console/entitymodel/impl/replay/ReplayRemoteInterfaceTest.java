/*
 * Runs a fixed sequence of remote commands against one ReplayService: announcement, config and
 * status queries, then pause, resume, disable and enable, each of the last three after a
 * three-second wait. Every call passes an empty string argument.
 */
package com.lornevex.tools.console.entitymodel.impl.replay;

import com.lornevex.tools.console.entitymodel.ReplayService;

import org.apache.log4j.Logger;

public class ReplayRemoteInterfaceTest implements Runnable
{

    // -----------------------------------------------------------------------
    // Private Variables
    // -----------------------------------------------------------------------

    private static final Logger logger = Logger.getLogger(ReplayRemoteInterfaceTest.class);

    private final ReplayService replayService;

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    public ReplayRemoteInterfaceTest(ReplayService replayService)
    {
        this.replayService = replayService;
    }

    // -----------------------------------------------------------------------
    // Implementation of Runnable Methods
    // -----------------------------------------------------------------------

    @Override
    public void run()
    {
        try {
            replayService.requestAnnouncement();
            replayService.queryConfig("");
            replayService.queryStatus("");
            replayService.pause("");
            // Each pause gives the previous command three seconds before the next one is sent.
            Thread.sleep(3000);
            replayService.resume("");
            Thread.sleep(3000);
            replayService.disable("");
            Thread.sleep(3000);
            replayService.enable("");
        } catch (Exception e) {
            // Any failure, including an interrupted sleep, is logged and skips every remaining
            // command.
            logger.error("trouble", e);
        }
    }

}
