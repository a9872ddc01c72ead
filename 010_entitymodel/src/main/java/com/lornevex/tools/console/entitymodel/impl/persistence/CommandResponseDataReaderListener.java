/*
 * Receives Persistence Service command responses from DDS and routes each one to the
 * PersistenceService model that published it. It also hands that model the command request writer
 * once a response publisher is matched. Samples are matched to a model by publication handle
 * through the shared PersistenceServiceCache. Each raw response is turned into an entity model
 * CommandResponse, which carries the sample and its SampleInfo, and is stored with
 * setCommandResponse. When a match gains a publisher the writer is attached on the scheduled
 * executor, and when it loses one the writer is cleared at once. leaveDomain detaches this
 * listener's writer from every cached model still holding it.
 */
package com.lornevex.tools.console.entitymodel.impl.persistence;

import RTI.PersistenceService.Administration.CommandRequestDataWriter;
import RTI.PersistenceService.Administration.CommandResponse;
import RTI.PersistenceService.Administration.CommandResponseDataReader;

import RTI.PersistenceService.Administration.CommandResponseKind;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class CommandResponseDataReaderListener extends
        BaseDataReaderListener<RTI.PersistenceService.Administration.CommandResponse, RTI.PersistenceService.Administration.CommandResponseDataReader> {

    private static final Logger logger = Logger.getLogger(CommandResponseDataReaderListener.class);
    private final PersistenceServiceCache persistenceServiceCache;
    /**
     * This is the writer given to matched services. leaveDomain compares it by reference, so it
     * clears only the writer that this listener handed out.
     */
    private final CommandRequestDataWriter commandRequestDataWriter;

    public CommandResponseDataReaderListener(
            CommandRequestDataWriter commandRequestDataWriter,
            CommandResponseDataReader dataReader,
            ReadStrategy readStrategy,
            PersistenceServiceCache persistenceServiceCache) {

        super(dataReader, readStrategy);
        this.commandRequestDataWriter = commandRequestDataWriter;
        this.persistenceServiceCache = persistenceServiceCache;

        // This is called only after both fields are assigned, because the callbacks below read
        // them.
        setListener();
    }

    @Override
    protected CommandResponse makeSample() {

        return new CommandResponse();
    }

    @Override
    protected boolean handleSampleArrived(
            CommandResponse message,
            SampleInfo sampleInfo) {

        if (logger.isTraceEnabled()) {
            logger.trace("got command response : " + message);
        }
        
        // The cache returns null when the handle maps to no model or to a model that is not a
        // PersistenceService. The sample is then reported as not handled.
        PersistenceService persistenceService = persistenceServiceCache.getProcessModel(sampleInfo.publication_handle);

        if (persistenceService == null) {
            return false;
        }

        // An invalid sample, such as a dispose or unregister notification, clears the stored
        // response to null instead of leaving an older one in place.
        if (!sampleInfo.valid_data) {
            persistenceService.setCommandResponse(null);
            return false;
        }

        com.lornevex.tools.console.entitymodel.CommandResponse.Kind kind = null;

        // ordinal 0 is the OK response kind, 1 the ERROR response kind
        switch (message.kind.ordinal()) {
            case CommandResponseKind._RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_OK: {
                kind = com.lornevex.tools.console.entitymodel.CommandResponse.Kind.OK;
                break;
            }
            case CommandResponseKind._RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_ERROR: {
                kind = com.lornevex.tools.console.entitymodel.CommandResponse.Kind.ERROR;
                break;
            }
            // Any kind other than the two known ordinals is treated as an error.
            default: {
                kind = com.lornevex.tools.console.entitymodel.CommandResponse.Kind.ERROR;
            }
        }

        // The raw message and its SampleInfo travel inside the response as an
        // ExternalizableSample. CommandResponseWaiter later casts this back to a Sample to read
        // the command id.
        com.lornevex.tools.console.entitymodel.CommandResponse commandResponse =
                new com.lornevex.tools.console.entitymodel.CommandResponse(kind, message.message,
                        new ExternalizableSample<CommandResponse>(message, sampleInfo));

        persistenceService.setCommandResponse(commandResponse);

        return true;
    }

    @Override
    public void leaveDomain() {

        // Only models whose writer is this listener's own instance are cleared. A writer set by
        // another domain's listener is left in place.
        for (ProcessModel processModel : persistenceServiceCache.getAllProcessModels()) {
            if (processModel instanceof PersistenceService) {
                PersistenceService persistenceService = (PersistenceService) processModel;

                CommandRequestDataWriter writer = persistenceService.getCommandRequestDataWriter();

                if (writer != null) {
                    if (writer == commandRequestDataWriter) {
                        persistenceService.setCommandRequestDataWriter(null);
                    }
                }
            }
        }
    }

    @Override
    public void on_subscription_matched(
            DataReader reader,
            SubscriptionMatchedStatus status) {

        super.on_subscription_matched(reader, status);

        // last_publication_handle identifies the publisher whose match just changed.
        final PersistenceService persistenceService =
                persistenceServiceCache.getProcessModel(status.last_publication_handle);

        if (persistenceService == null) {
            logger.warn("cannot set the CommandRequestDataWriter for the PersistenceSerivce since its parent ProcessModel was not found : instance handle : "
                    + InstanceHandleUtils.instanceHandleToString(status.last_publication_handle));
            return;
        }

        // A positive change means a response publisher was matched. Zero or a negative change
        // means one went away, and the writer is then removed on the calling thread.
        if (status.current_count_change > 0) {

            // we schedule this so that the setting of the command request data
            // writer happens asynchronously.
            Activator.getScheduledThreadPoolExecutor().schedule(new Runnable() {

                @Override
                public void run() {
                    persistenceService.setCommandRequestDataWriter(commandRequestDataWriter);
                }
            }, 0, TimeUnit.SECONDS);
            
        } else {
            persistenceService.setCommandRequestDataWriter(null);
        }
    }
}
