/*
 * Receives LogMessage samples, finds the ProcessModel that published each one through
 * ProcessModelCache, and hands the sample to that model's DistributedLoggerModel. Subscription
 * matches set or clear the model's log message publication handle, which also switches the
 * PROVIDES_DISTRIBUTED_LOGGER_MESSAGES capability. The publicationHandles set records the handles
 * this listener has set, so leaveDomain can undo exactly those. setListener runs last in the
 * constructor, after both fields are assigned.
 */
package com.lornevex.tools.console.entitymodel.impl.distlog;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleLostStatus;
import com.lornevex.dds.subscription.SampleRejectedStatus;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.dl.LogMessage;
import com.lornevex.dl.LogMessageDataReader;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class LogMessageDataReaderListener extends
        BaseDataReaderListener<LogMessage, LogMessageDataReader> {
    private static final Logger logger = Logger
            .getLogger(LogMessageDataReaderListener.class);

    private final ProcessModelCache processModelCache;
    /**
     * Holds the handles set on process models through this listener. A handle is removed when its
     * publication unmatches, when it sends a sample without valid data, or on leaveDomain.
     */
    private final Set<InstanceHandle_t> publicationHandles;

    public LogMessageDataReaderListener(LogMessageDataReader dataReader,
            ReadStrategy readStrategy, ProcessModelCache processModelCache) {
        super(dataReader, readStrategy);
        this.processModelCache = processModelCache;
        this.publicationHandles = new HashSet<InstanceHandle_t>();
        setListener();
    }

    protected LogMessage makeSample() {
        return new LogMessage();
    }

    /**
     * Rejections and losses are only logged, and no model state changes.
     */
    public void on_sample_rejected(DataReader reader,
            SampleRejectedStatus status) {
        logger.error("sample rejected : topic : " + this.topicName + " : type : " + 
                this.typeName + " : reason : " + status.last_reason + " : total count : " + 
                status.total_count + " : total count change : " + status.total_count_change);
    }

    public void on_sample_lost(DataReader reader,
            SampleLostStatus status) {
        logger.warn("sample lost : topic : " + this.topicName + " : type : " + 
                this.typeName + " : total count : " + 
                status.total_count + " : total count change : " + status.total_count_change);
    }
    
    /**
     * Returns false when the publisher has no cached ProcessModel or the sample has no valid data.
     * A sample without valid data is treated as the publication going away: its handle is
     * forgotten and the model's handle is cleared, which also empties the model's histories.
     */
    protected boolean handleSampleArrived(LogMessage message,
            SampleInfo sampleInfo) {
        ProcessModel processModel = this.processModelCache
                .getProcessModel(sampleInfo.publication_handle);
        if (processModel == null) {
            return false;
        }

        if (sampleInfo.valid_data) {
            processModel.getDistributedLoggerModel().addLogMessage(
                    new ExternalizableSample<LogMessage>(message, sampleInfo));
        } else {
            this.publicationHandles.remove(sampleInfo.publication_handle);
            processModel.getDistributedLoggerModel()
                    .setLogMessagePublicationInstanceHandle(null);
            return false;
        }
        return true;
    }

    public void leaveDomain() {
        for (ProcessModel processModel : this.processModelCache
                .getAllProcessModels()) {
            InstanceHandle_t handle = processModel.getDistributedLoggerModel()
                    .getLogMessagePublicationInstanceHandle();
            if (handle == null) {
                continue;
            }
            // Only handles recorded by this listener are cleared, so a handle a model holds that
            // is not in the set is left alone.
            if (this.publicationHandles.remove(handle)) {
                processModel.getDistributedLoggerModel()
                        .setLogMessagePublicationInstanceHandle(null);
            }
        }
    }

    public void on_subscription_matched(DataReader reader,
            SubscriptionMatchedStatus status) {
        // Base handling runs first, before the capability update.
        super.on_subscription_matched(reader, status);

        ProcessModel processModel = this.processModelCache
                .getProcessModel(status.last_publication_handle);

        if (processModel == null) {
            logger
                    .warn("cannot update the capabilities since the corresponding ProcessModel was not found : "
                            + InstanceHandleUtils
                                    .instanceHandleToString(status.last_publication_handle));
            return;
        }

        // Copied so the stored handle is its own object. Because the model compares handles by
        // reference, each new match sets the handle again.
        InstanceHandle_t publicationHandle = InstanceHandleUtils
                .copy(status.last_publication_handle);
        // A positive count change means a new match. A zero or negative change clears the handle;
        // for example, a change of -1 arrives when the publication goes away.
        if (status.current_count_change > 0) {
            processModel.getDistributedLoggerModel()
                    .setLogMessagePublicationInstanceHandle(publicationHandle);
            this.publicationHandles.add(publicationHandle);
        } else {
            processModel.getDistributedLoggerModel()
                    .setLogMessagePublicationInstanceHandle(null);
            this.publicationHandles.remove(publicationHandle);
        }
    }
}
