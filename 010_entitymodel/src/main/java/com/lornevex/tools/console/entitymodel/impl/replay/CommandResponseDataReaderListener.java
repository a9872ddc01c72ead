/*
 * Consumes command responses from replay services and applies each one to the ReplayService model
 * found in the shared ReplayServiceCache under the sample's publication handle. OK, ERROR and
 * ENTITY_NOT_FOUND responses become an entity-model CommandResponse stored on that service.
 * Announcements update the player name, status and state but store no response. Subscription-match
 * events hand this listener's command request writer to a service or take it back, and leaveDomain
 * detaches that writer from every service still holding it.
 */
package com.lornevex.tools.console.entitymodel.impl.replay;

import RTI.PlaybackService.Administration.CommandRequestDataWriter;
import RTI.PlaybackService.Administration.CommandResponse;
import RTI.PlaybackService.Administration.CommandResponseDataReader;

import RTI.PlaybackService.Administration.CommandResponseKind;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.ReplayService;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class CommandResponseDataReaderListener
extends BaseDataReaderListener<
        CommandResponse, CommandResponseDataReader>
{

    // -----------------------------------------------------------------------
    // Private Variables
    // -----------------------------------------------------------------------

    private static final Logger logger = Logger.getLogger(CommandResponseDataReaderListener.class);

    /**
     * These three scratch buffers are fields reused for every sample: parseAnnouncement clears and
     * fills them, and handleSampleArrived reads them right after the call returns.
     */
    private final StringBuilder name = new StringBuilder();

    private final StringBuilder status = new StringBuilder();

    private final StringBuilder state = new StringBuilder();

    private final ReplayServiceCache replayServiceCache;

    /**
     * This is the one request writer this listener gives to services on a match, and it is
     * compared by identity in leaveDomain.
     */
    private final CommandRequestDataWriter commandRequestDataWriter;

    // -----------------------------------------------------------------------
    // Public Method
    // -----------------------------------------------------------------------

    public CommandResponseDataReaderListener(
            ReplayServiceCache replayServiceCache,
            CommandRequestDataWriter commandRequestDataWriter,
            CommandResponseDataReader dataReader,
            ReadStrategy readStrategy)
    {
        super(dataReader, readStrategy);
        this.replayServiceCache = replayServiceCache;
        this.commandRequestDataWriter = commandRequestDataWriter;
        // Attaching comes after both fields are assigned, because the callbacks read
        // replayServiceCache and commandRequestDataWriter.
        setListener();
    }

    // -----------------------------------------------------------------------
    // Implementation of BaseDataReaderListener Methods
    // -----------------------------------------------------------------------

    @Override
    protected CommandResponse makeSample()
    {
        return new CommandResponse();
    }

    /**
     * Returns true only when an OK, ERROR or ENTITY_NOT_FOUND response was turned into a
     * CommandResponse and stored on the service. An unknown publication, invalid data, an
     * announcement or an unknown kind returns false.
     */
    @Override
    protected boolean handleSampleArrived(CommandResponse message, SampleInfo sampleInfo)
    {
        boolean messageForwarded = false;

        if (logger.isTraceEnabled()) {
            logger.trace("got command response : " + message);
        }

        ReplayService replayService = replayServiceCache.getProcessModel(sampleInfo.publication_handle);
        if (replayService == null) {
            /*
             * No ReplayService to forward the message to, so get out
             * of dodge.
             */
            return messageForwarded;
        }

        // Samples without valid data, such as dispose or unregister notifications, carry no usable
        // fields, so the stored response is cleared instead. A waiter then sees null, which never
        // matches.
        if (!sampleInfo.valid_data) {
            /*
             * NOTE : WE set it to NULL if valid data is false.
             */
            replayService.setCommandResponse(null);
            return messageForwarded;
        }

        com.lornevex.tools.console.entitymodel.CommandResponse.Kind responseKind = null;
        ServiceState serviceState = null;
        /*
         * Check for different types of response messages.
         */
        switch (message.kind.ordinal()) {
        // An OK response may also report a state, which is applied only when recognized, before
        // the response itself is stored below.
        case CommandResponseKind._RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_OK:
            responseKind = com.lornevex.tools.console.entitymodel.CommandResponse.Kind.OK;
            serviceState = getServiceStateFromResponse(message);
            if (serviceState != null) {
                replayService.setState(serviceState);
            }
            break;
        case CommandResponseKind._RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ANNOUNCEMENT:
            /* announcement carrying the player name, status and state */
            try {
                // After a successful parse the name is always set, but status or state may be
                // empty; an empty one leaves the service's current value unchanged.
                parseAnnouncement(message.message);
                replayService.setTargetPlayerName(name.toString());
                if (status.length() > 0) {
                    replayService.updateEntityStatus(status.toString());
                }
                if (state.length() > 0) {
                    serviceState = getServiceState(state.toString());
                    if (serviceState != null) {
                        replayService.setState(serviceState);
                    }
                }
            } catch (Exception e) {
                // A parse failure happens before anything is applied to the service, and it is
                // logged and swallowed so later samples are still processed.
                logger.warn("trouble parsing out ReplayService status : '"
                        + message.message + "'", e);
            }
            break;
        case CommandResponseKind._RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ERROR:
        // Both failure kinds become ERROR; the original kind remains only in the raw sample kept
        // inside the ExternalizableSample below.
        case CommandResponseKind._RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ENTITY_NOT_FOUND:
            responseKind = com.lornevex.tools.console.entitymodel.CommandResponse.Kind.ERROR;
            break;
        default:
            // An unknown kind leaves responseKind null, so nothing is stored for it.
            logger.error("unhandled enumerate value : " + message.kind);
        }

        /*
         * If we had a Kind set, we need to finish storing up the
         * CommandResponse to be given to the ReplayService.
         */
        if (responseKind != null) {
            // The raw message and its SampleInfo are kept so that CommandResponseWaiter can later
            // compare the raw command id.
            com.lornevex.tools.console.entitymodel.CommandResponse commandResponse =
                    new com.lornevex.tools.console.entitymodel.CommandResponse(
                            responseKind,
                            message.message,
                            new ExternalizableSample<CommandResponse>(
                                    message,
                                    sampleInfo));

            replayService.setCommandResponse(commandResponse);
            messageForwarded = true;
        }
        return messageForwarded;
    }

    /**
     * Expects text shaped like 'name' [status] state at ... currentTime: t, ... For "'p1' [t1]
     * paused at x currentTime: 5, y" it gives name p1, state paused and status "t1 currentTime:5".
     */
    private void parseAnnouncement(String announcement)
    {
        name.setLength(0);
        status.setLength(0);
        state.setLength(0);
        try {
            // With no apostrophe, the whole text becomes the name, and status and state stay
            // empty.
            int firstTickIndex = announcement.indexOf('\'');
            /*
             * An announcement does not always parse correctly.
             * We should assume the entire announcement message is the
             * name and return.
             */
            if (firstTickIndex == -1) {
                name.append(announcement);
                return;
            }

            int secondTickIndex = 0;
            if (name.length() == 0) {
                secondTickIndex = announcement.indexOf('\'', firstTickIndex +1);
                name.append(announcement.substring(firstTickIndex+1, secondTickIndex));
            }

            // From here on, a missing ']', "at" or ',' makes indexOf return -1, and substring then
            // throws; the catch below handles that.
            int firstBraceIndex = announcement.indexOf('[');
            int secondBraceIndex = announcement.indexOf(']',firstBraceIndex +1);
            status.append(announcement.substring(firstBraceIndex+1, secondBraceIndex));

            int firstStateIndex = announcement.indexOf(' ', secondBraceIndex +1);
            int secondStateIndex = announcement.indexOf("at", firstStateIndex +1);
            state.append(announcement.substring(firstStateIndex, secondStateIndex).trim());

            int thirdStateIndex = announcement.indexOf("currentTime:", secondStateIndex +1)
                    + "currentTime:".length();
            int forthStateIndex = announcement.indexOf(",", thirdStateIndex +1);
            String currentSampleTime = announcement.substring(thirdStateIndex, forthStateIndex).trim();

			// A non-empty current time is folded into the status string rather than kept on its
			// own.
			if (currentSampleTime != null && currentSampleTime.length() > 0) {
				status.append(" ");
				status.append("currentTime:");
				status.append(currentSampleTime);
			}

        } catch (Exception e) {
            // Partial results are cleared so that no half-parsed name or status survives, and the
            // exception is rethrown to handleSampleArrived.
            name.setLength(0);
            status.setLength(0);
            state.setLength(0);
            throw e;
        }
    }

    /**
     * Takes the text between the first ']' and the next "at" after it as the state, or else maps one of
     * four fixed messages, ignoring case. Returns null when nothing matches.
     */
    private ServiceState getServiceStateFromResponse(CommandResponse response)
    {
        ServiceState serviceState = null;

        // For "[t1] paused at 5", the text between ']' and the next "at" trims to "paused" and
        // gives PAUSED. "Replay Paused OK" has no bracket and matches the fixed phrase instead.
        if ((response.message.contains("[") &&
                response.message.contains("]") &&
                response.message.indexOf("at", response.message.indexOf(']') + 1) >= 0)) {
            /* get topic and state */
            String possibleState =  response.message.substring(
                    response.message.indexOf(']') + 1,
                    response.message.indexOf("at", response.message.indexOf(']') + 1)).trim();
            serviceState = getServiceState(possibleState); 
        } else if (response.message.equalsIgnoreCase(
                "replay resumed OK")) {
            serviceState = ServiceState.PLAYING;
        } else if (response.message.equalsIgnoreCase(
                "replay stopped OK")) {
            serviceState = ServiceState.STOPPED;
        } else if (response.message.equalsIgnoreCase(
                "replay paused OK")) {
            serviceState = ServiceState.PAUSED;
        } else if (response.message.equalsIgnoreCase(
                "replay started OK")) {
            serviceState = ServiceState.PLAYING;
        }
        
        return serviceState;
    }

    /**
     * Maps text ignoring case: paused or next topic in session stepped give PAUSED, playing or
     * resumed give PLAYING, and not started gives STOPPED. Any other text gives null, which
     * callers treat as no state change.
     */
    private ServiceState getServiceState(String possibleState)
    {
        ServiceState serviceState = null;
        if ((possibleState.equalsIgnoreCase(ReplayConstants.PAUSED_STATE) ||
                possibleState.equalsIgnoreCase(ReplayConstants.NEXT_TOPIC_IN_SESSION_STEPPED_STATE))) {
            serviceState = ServiceState.PAUSED;
        } else if ((possibleState.equalsIgnoreCase(ReplayConstants.PLAYING_STATE)) ||
                (possibleState.equalsIgnoreCase(ReplayConstants.RESUMED_STATE))) {
            serviceState = ServiceState.PLAYING;
        } else if (possibleState.equalsIgnoreCase(
                        ReplayConstants.NOT_STARTED_STATE)) {
            serviceState = ServiceState.STOPPED;
        }
        return serviceState;
    }
    

    /**
     * Writers are compared by identity, so a service bound to another domain's request writer
     * keeps its writer.
     */
    @Override
    public void leaveDomain()
    {
        /* One of our links is being severed. */
        for (ProcessModel processModel :
            replayServiceCache.getAllProcessModels()) {
            if (processModel instanceof ReplayService) {
                ReplayService replayService = (ReplayService) processModel;
                CommandRequestDataWriter writer = replayService.getCommandRequestDataWriter();
                if (writer != null && 
                        writer == this.commandRequestDataWriter) {
                    replayService.setCommandRequestDataWriter(null);
                }
            }
        }
    }

    @Override
    public void on_subscription_matched(
            DataReader reader, SubscriptionMatchedStatus status)
    {
        super.on_subscription_matched(reader, status);
        
        /*
         * A ReplayService's command response writer matched or unmatched,
         * so give it our command request writer or take it away.
         */
        
        final ReplayService replayService =
                replayServiceCache.getProcessModel(
                        status.last_publication_handle);
        // A match from a publication not cached as a ReplayService (unknown, or another kind of
        // process model) is logged and otherwise ignored.
        if (replayService == null) {
            logger.warn(
                    "cannot set the CommandRequestDataWriter for the " +
                    "ReplayService since it was not found using : " +
                    "instance handle : " + 
                    InstanceHandleUtils.instanceHandleToString(
                            status.last_publication_handle));
            return;
        }
        
        // A positive count change is a new match: the writer is set on the shared scheduled
        // executor with zero delay, outside this callback. An unmatch clears the writer at once,
        // on the calling thread.
        if (status.current_count_change > 0) {
            Activator.getScheduledThreadPoolExecutor().schedule(
                    new Runnable() {
                        @Override
                        public void run()
                        {
                            replayService.setCommandRequestDataWriter(
                                    CommandResponseDataReaderListener.this.commandRequestDataWriter);
                        }
                    }, 0, TimeUnit.SECONDS);
        } else {
            replayService.setCommandRequestDataWriter(null);
        }
    }

}
