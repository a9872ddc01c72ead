/*
 * Receives routing service administration command responses, joins responses split across several
 * samples, and publishes the result on the RoutingService model. Each sample is tied to a
 * RoutingService through its writer's publication handle in the RoutingServiceCache. Pieces with
 * is_final false are appended to that service's StringBuilder. The final piece completes the text,
 * and the response kind is mapped to OK or ERROR before the result is set as the service's command
 * response. A subscription match hands the command request writer to the matched service on the
 * shared executor and adjusts the service's name from the writer's participant. An unmatch or
 * leaveDomain takes the writer away again.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Administration.CommandRequestDataWriter;
import RTI.RoutingService.Administration.CommandResponse;
import RTI.RoutingService.Administration.CommandResponseDataReader;

import RTI.RoutingService.Administration.CommandResponseKind;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.impl.EntityIdGenerator;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class CommandResponseDataReaderListener
             extends RoutingBaseDataReaderListener<CommandResponse, CommandResponseDataReader> {

    private static final Logger logger = Logger.getLogger(CommandResponseDataReaderListener.class);

    /**
     * Writer handed to each matched routing service; leaveDomain clears it only from services that
     * still hold this same instance.
     */
    private final CommandRequestDataWriter commandRequestDataWriter;


    /**
     * Text of the non-final pieces received so far for the sample being handled; null while no split
     * response is in progress.
     */
    private StringBuilder responseAccumulator;

    /**
     * Text of the non-final pieces received so far, kept apart for each routing service.
     */
    private final Map<RoutingService, StringBuilder> responseAccumulators = new IdentityHashMap<RoutingService, StringBuilder>();

    public CommandResponseDataReaderListener(CommandRequestDataWriter commandRequestDataWriter,
                                             CommandResponseDataReader dataReader,
                                             BaseDataReaderListener.ReadStrategy readStrategy,
                                             RoutingServiceCache       routingServiceCache) {
        super(dataReader, readStrategy, routingServiceCache);
        this.commandRequestDataWriter = commandRequestDataWriter;
    }

    @Override
    protected CommandResponse makeSample() {
        return new CommandResponse();
    }

    @Override
    protected boolean doHandleSampleArrived(CommandResponse message, SampleInfo sampleInfo) {

        // Set false for a partial piece, which is kept only as text, and for an invalid final
        // sample; set true when the message is wrapped into the CommandResponse given to the
        // service.
        boolean messageReferenced = true;

        if (logger.isDebugEnabled()) {
            logger.debug("got command response : " + message);
        }
        // The writer's publication handle identifies which routing service sent the response.
        RoutingService routingService = this.routingServiceCache.getProcessModel(sampleInfo.publication_handle);
        if (routingService == null) {
            /*
             * this is fine, just indicates that the discovery data for
             * that routing service has not yet been received
             */
            return false;
        }

        // response and message are the same object, so assigning the joined text to
        // response.message also changes message.message, which the model CommandResponse reads
        // below.
        CommandResponse response = message;
        // Moves this service's pending text into the working field and leaves the map without an
        // entry; the text goes back into the map only when more pieces are expected. Identity
        // hashing keeps distinct RoutingService objects in separate buffers even if they are
        // equal.
        this.responseAccumulator = this.responseAccumulators.remove(routingService);
        // Example: pieces "ab" and "cd" with is_final false, then "ef" final, give accumulated
        // text "ab", then "abcd", then the message text "abcdef".
        if (!message.is_final) {
            appendResponse(message);
            this.responseAccumulators.put(routingService, this.responseAccumulator);
            // Clears the working field so the next sample, possibly from another service, starts
            // from its own map entry.
            this.responseAccumulator = null;
            messageReferenced = false;
        } else {
            // A final piece with no earlier pieces keeps its own message and skips the
            // StringBuilder.
            if (this.responseAccumulator != null) {
                appendResponse(message);
                response.message = responseAccumulator.toString();
                responseAccumulator = null;
            }

            com.lornevex.tools.console.entitymodel.CommandResponse.Kind kind = null;
            // OK and ANNOUNCEMENT both count as success; ERROR, ENTITY_NOT_FOUND and any other
            // kind map to ERROR.
            switch (response.kind.ordinal()) {
            case CommandResponseKind._RTI_ROUTING_SERVICE_COMMAND_RESPONSE_OK:
            case CommandResponseKind._RTI_ROUTING_SERVICE_COMMAND_RESPONSE_ANNOUNCEMENT:
                kind = com.lornevex.tools.console.entitymodel.CommandResponse.Kind.OK;
                break;
            case CommandResponseKind._RTI_ROUTING_SERVICE_COMMAND_RESPONSE_ERROR:
            case CommandResponseKind._RTI_ROUTING_SERVICE_COMMAND_RESPONSE_ENTITY_NOT_FOUND:
                kind = com.lornevex.tools.console.entitymodel.CommandResponse.Kind.ERROR;
                break;
            default:
                kind = com.lornevex.tools.console.entitymodel.CommandResponse.Kind.ERROR;
                break;
            }
            // Only valid data produces a model response; an invalid sample sets the service's
            // command response to null.
            if (sampleInfo.valid_data) {
                com.lornevex.tools.console.entitymodel.CommandResponse commandResponse = new com.lornevex.tools.console.entitymodel.CommandResponse(kind, message.message, new ExternalizableSample<CommandResponse>(response, sampleInfo));
                routingService.setCommandResponse(commandResponse);
                messageReferenced = true;
            } else {
                routingService.setCommandResponse(null);
                messageReferenced = false;
            }
        }
        return messageReferenced;
    }


    private void appendResponse(CommandResponse response) {
        // The builder is created lazily, so a null accumulator always means no pieces are pending.
        if (responseAccumulator == null) {
            responseAccumulator = new StringBuilder();
        }
        responseAccumulator.append(response.message);
    }

    @Override
    public void leaveDomain() {
        // Services whose writer is a different instance, or null, are left untouched.
        for (ProcessModel processModel : this.routingServiceCache.getAllProcessModels()) {
            if (processModel instanceof RoutingService) {
                RoutingService routingService = (RoutingService) processModel;
                CommandRequestDataWriter writer = routingService.getCommandRequestDataWriter();
                if (writer != null) {
                    if (writer == this.commandRequestDataWriter) {
                        routingService.setCommandRequestDataWriter(null);
                    }
                }
            }
        }
    }

    @Override
    public void on_subscription_matched(DataReader reader, SubscriptionMatchedStatus status) {
        super.on_subscription_matched(reader, status);

        // ignoredWriters comes from the base class; a writer in it gets no further handling here.
        if (ignoredWriters.contains(status.last_publication_handle)) {
            // we're already ignoring this DataWriter
            return;
        }

        final RoutingService routingService = this.routingServiceCache.getProcessModel(status.last_publication_handle);
        if (routingService == null) {
            /*
             * this is fine, just indicates that the discovery data for
             * that routing service has not yet been received
             */
            return;
        }

        // A positive current_count_change means a writer was matched; zero or a negative change is
        // treated as an unmatch.
        if (status.current_count_change > 0) {
            // The participant key is inferred from the writer key to find the participant model
            // used to adjust the service's name. A missing or wrong-typed model is only logged,
            // and the writer is still handed over.
            BuiltinTopicKey_t writerKey = InstanceHandleUtils.instanceHandleToBuiltinTopicKey(status.last_publication_handle);
            BuiltinTopicKey_t participantKey = BuiltinTopicKeyUtils.inferParticipantKey(writerKey);
            EntityId participantId = EntityIdGenerator.generateDomainParticipantModelId(participantKey);
            EntityModel participantModel = EntityModelManager.getInstance().getById(participantId);
            if (participantModel == null) {
                logger.error("unable to locate DomainParticipantModel for id : " + participantId + " : cannot adjust Routing Service model name.");
            } else {
                if (participantModel instanceof DomainParticipantModel) {
                    DomainParticipantModel adminParticipant = (DomainParticipantModel) participantModel;
                    routingService.adjustName(adminParticipant);
                } else {
                    logger.error("was expecting a DomainParticipantModel and instead got : " + participantModel.getClass().getName() + " : cannot adjust Routing Service model name.");
                }
            }
            // hand the writer to the service on the executor thread
            Activator.getScheduledThreadPoolExecutor().schedule(
                  new Runnable() {
                    public void run() {
                        // Runs with zero delay on the executor thread; routingService is final so
                        // this anonymous Runnable can capture it.
                        routingService.setCommandRequestDataWriter(commandRequestDataWriter);
                    }
            }, 0, TimeUnit.SECONDS);


        } else {
            // On unmatch the writer is removed at once on the calling thread, and presence is set
            // to UNKNOWN with the current time.
            routingService.setCommandRequestDataWriter(null);
            routingService.getPresence().setState(PresenceState.UNKNOWN, new Date());
        }
    }

}
