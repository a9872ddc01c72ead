/*
 * Turns incoming command-response samples into console-side responses and stores each one on the
 * matching process's distributed logger model. It also controls which models hold the shared
 * command-request writer. Samples and match events both carry a remote publication handle, which
 * the process model cache maps to a ProcessModel; handles with no model are dropped. When a
 * publication matches, the writer and a copy of its handle are handed to that process's model on
 * the scheduled executor. When a publication unmatches, or the domain is left, the model's writer
 * is cleared. The writer itself comes from the owner that created it and is only compared and
 * passed on here.
 */
package com.lornevex.tools.console.entitymodel.impl.distlog;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.dl.admin.CommandRequestDataWriter;
import com.lornevex.dl.admin.CommandResponse;
import com.lornevex.dl.admin.CommandResponseDataReader;
import com.lornevex.dl.admin.CommandResult;
import com.lornevex.tools.console.entitymodel.CommandResponse.Kind;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class CommandResponseDataReaderListener extends
        BaseDataReaderListener<CommandResponse, CommandResponseDataReader> {

    private static final Logger logger = Logger.getLogger(CommandResponseDataReaderListener.class);

    private final CommandRequestDataWriter commandRequestDataWriter;

    private final ProcessModelCache processModelCache;

    public CommandResponseDataReaderListener(ProcessModelCache processModelCache, CommandRequestDataWriter commandRequestDataWriter,
            CommandResponseDataReader dataReader, ReadStrategy readStrategy) {
        // setListener() runs after both fields are assigned, so any callback it enables already
        // finds the cache and the writer set.
        super(dataReader, readStrategy);
        this.processModelCache = processModelCache;
        this.commandRequestDataWriter = commandRequestDataWriter;

        setListener();
    }

    @Override
    protected CommandResponse makeSample() {
        return new CommandResponse();
    }

    @Override
    protected boolean handleSampleArrived(CommandResponse message, SampleInfo sampleInfo) {

        logger.debug("got command response : " + message);

        // The publication handle identifies the remote writer, so one responding process maps to
        // one model; a null result means that process is not known to this cache.
        ProcessModel processModel = processModelCache.getProcessModel(
                sampleInfo.publication_handle);

        if (processModel == null) {
            return false;
        }

        // An invalid sample only signals an instance state change and carries no usable fields, so
        // message is not read; the model's last response is cleared instead, which fires a change
        // to null.
        if (!sampleInfo.valid_data) {
            processModel.getDistributedLoggerModel().setCommandResponse(null);
            return false;
        }

        // Every result other than the OK constant, whatever its value, maps to ERROR.
        Kind kind = Kind.OK;
        if (!message.commandResult.equals(CommandResult.RTI_DL_COMMAND_RESULT_OK)) {
            kind = Kind.ERROR;
        }

        // The raw sample and its SampleInfo travel inside the response so that
        // CommandResponseWaiter can later compare originatorHostAndAppId and invocation.
        com.lornevex.tools.console.entitymodel.CommandResponse response = new com.lornevex.tools.console.entitymodel.CommandResponse(
                kind, message.message, new ExternalizableSample<CommandResponse>(message, sampleInfo));

        processModel.getDistributedLoggerModel().setCommandResponse(
                new ExternalizableSample<com.lornevex.tools.console.entitymodel.CommandResponse>(
                        response, sampleInfo));

        return true;
    }

    /**
     * This listener also hands its CommandRequestDataWriter to the
     * DistributedLoggerModels of the matched processes.
     *
     * When leaving the domain, those models must drop that DataWriter again,
     * which is done here in leaveDomain()
     */
    @Override
    public void leaveDomain() {
        // Models are reset only if they hold this exact writer instance, by reference; a writer
        // handed over by another listener is left in place.
        for (ProcessModel processModel : processModelCache.getAllProcessModels()) {

            CommandRequestDataWriter writer = processModel.getDistributedLoggerModel().getCommandRequestDataWriter();

            // only clear the associated DataWriter
            if (writer != null && writer == this.commandRequestDataWriter) {
                processModel.getDistributedLoggerModel().setCommandRequestDataWriter(null, InstanceHandle_t.HANDLE_NIL);
            }
        }
    }

    @Override
    public void on_subscription_matched(DataReader reader, SubscriptionMatchedStatus status) {
        // Base handling runs first, then the handle of the writer that most recently matched or
        // unmatched is looked up.
        super.on_subscription_matched(reader, status);

        ProcessModel processModel = processModelCache.getProcessModel(status.last_publication_handle);

        if (processModel == null) {
            logger.warn("cannot set the CommandRequestDataWriter for the DistributedLoggerModel since its parent ProcessModel was not found : instance handle : "
                    + InstanceHandleUtils.instanceHandleToString(status.last_publication_handle));
            return;
        }
        // A positive count change means a new match; zero or a negative change is treated as an
        // unmatch and clears the writer at once, on the listener thread.
        if (status.current_count_change > 0) {
            // The handle is copied before the task captures it, so the deferred task does not
            // depend on the status object after this callback returns.
            final InstanceHandle_t publicationHandle = InstanceHandleUtils.copy(status.last_publication_handle);
            // A delay of 0 runs the assignment as soon as an executor thread is free, moving the
            // model update off the listener callback.
            Activator.getScheduledThreadPoolExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    processModel.getDistributedLoggerModel().setCommandRequestDataWriter(
                        commandRequestDataWriter, publicationHandle);
                }
            }, 0, TimeUnit.SECONDS);
        } else {
            processModel.getDistributedLoggerModel().setCommandRequestDataWriter(
                    null, InstanceHandle_t.HANDLE_NIL);
        }

    }

}
