/*
 * Receives legacy-format security log samples and stores each valid one, converted to the V2 type,
 * in the security logger model of the process that published it. Samples are routed by looking up
 * their publication handle in a ProcessModelCache that SecurityLoggerDdsEntities also gives to the
 * V2 listener. A sample whose process is not in the cache is not stored. Subscription-matched
 * events and samples without valid data set or clear the model's log publication handle. In
 * SecurityLoggerModelImpl_5_2_5_0 that adds or removes the PROVIDES_SECURITY_LOGGER_MESSAGES
 * capability, and clearing it also empties the stored history.
 */
package com.lornevex.tools.console.entitymodel.impl.seclog;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleLostStatus;
import com.lornevex.dds.subscription.SampleRejectedStatus;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.legacy.DDSSecurity.BuiltinLoggingType;
import com.lornevex.legacy.DDSSecurity.BuiltinLoggingTypeDataReader;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Security LoggerModel DataReaderListener that handles BuiltinLoggingType messages.
 * 
 *
 */
public class BuiltinLoggingTypeV1DataReaderListener
        extends BaseDataReaderListener<BuiltinLoggingType, BuiltinLoggingTypeDataReader> {

    private static final Logger logger = Logger.getLogger(BuiltinLoggingTypeV1DataReaderListener.class);

    private final ProcessModelCache processModelCache;

    /**
     * Handles of currently matched legacy log writers; one is added on a positive match change and
     * removed on an unmatch or when a sample without valid data arrives.
     */
    private final Set<InstanceHandle_t> publicationHandles;

    /**
     * Creates a new BuiltinLoggingType DataReaderLister.
     * 
     * @param dataReader
     *            datareader to listen to
     * @param readStrategy
     *            read strategy to use
     * @param processModelCache
     *            cache of process models to update
     */
    public BuiltinLoggingTypeV1DataReaderListener(BuiltinLoggingTypeDataReader dataReader, ReadStrategy readStrategy,
            ProcessModelCache processModelCache) {
        super(dataReader, readStrategy);

        this.processModelCache = processModelCache;

        this.publicationHandles = new HashSet<InstanceHandle_t>();

        // Runs last, after the cache and the handle set are assigned, so anything it sets up can
        // already use them.
        setListener();
    }

    @Override
    protected BuiltinLoggingType makeSample() {
        return new BuiltinLoggingType();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lornevex.dds.subscription.DataReaderListener#on_sample_rejected(com.lornevex.dds.subscription.DataReader,
     * com.lornevex.dds.subscription.SampleRejectedStatus)
     */
    @Override
    public void on_sample_rejected(DataReader reader, SampleRejectedStatus status) {
        logger.error("sample rejected : topic : " + topicName + " : type : " + typeName + " : reason : "
                + status.last_reason + " : total count : " + status.total_count + " : total count change : "
                + status.total_count_change);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lornevex.dds.subscription.DataReaderListener#on_sample_lost(com.lornevex.dds.subscription.DataReader,
     * com.lornevex.dds.subscription.SampleLostStatus)
     */
    @Override
    public void on_sample_lost(DataReader reader, SampleLostStatus status) {
        logger.warn("sample lost : topic : " + topicName + " : type : " + typeName + " : total count : "
                + status.total_count + " : total count change : " + status.total_count_change);
    }

    @Override
    protected boolean handleSampleArrived(BuiltinLoggingType message, SampleInfo sampleInfo) {
        // The sending writer's handle decides which process the message belongs to. For a writer
        // whose process is not cached, the method returns false and the sample is not added to any
        // model.
        ProcessModel processModel = processModelCache.getProcessModel(sampleInfo.publication_handle);

        if (processModel == null) {
            return false;
        }

        // Only samples that carry data are converted; metadata-only samples, such as disposals or
        // unregistrations, fall through to the branch below.
        if (sampleInfo.valid_data) {
            BuiltinLoggingTypeV2 convertedMessage = BuiltinLoggingTypeV1Bridge.convert(message);
            processModel.getSecurityLoggerModel().addLogMessage(
                    new ExternalizableSample<BuiltinLoggingTypeV2>(convertedMessage, sampleInfo));
            return true;
        }

        // A sample without data is taken as the writer going away. Its handle leaves the set and
        // the model's handle is cleared, which in SecurityLoggerModelImpl_5_2_5_0 also empties
        // that process's log history.
        publicationHandles.remove(sampleInfo.publication_handle);
        processModel.getSecurityLoggerModel().setLogMessagePublicationInstanceHandle(null);
        return false;
    }

    @Override
    public void leaveDomain() {
        // Walks the whole cache, including processes matched only through the V2 listener. In
        // SecurityLoggerModelImpl_5_2_5_0, each of them loses the log capability and its history.
        for (ProcessModel processModel : processModelCache.getAllProcessModels()) {

            processModel.getSecurityLoggerModel().setLogMessagePublicationInstanceHandle(null);
        }
    }

    @Override
    public void on_subscription_matched(DataReader reader, SubscriptionMatchedStatus status) {
        // The base handling runs first; the lookup below uses last_publication_handle, the writer
        // whose match state just changed.
        super.on_subscription_matched(reader, status);

        ProcessModel processModel = processModelCache.getProcessModel(status.last_publication_handle);

        if (processModel == null) {
            logger.warn("cannot update the capabilities since the corresponding ProcessModel was not found : "
                    + InstanceHandleUtils.instanceHandleToString(status.last_publication_handle));
            return;
        }

        InstanceHandle_t publicationHandle = InstanceHandleUtils.copy(status.last_publication_handle);

        // A positive change means a writer was newly matched. Zero or a negative change, for
        // example -1 when a writer goes away, takes the else branch and clears the handle.
        if (status.current_count_change > 0) {
            processModel.getSecurityLoggerModel().setLogMessagePublicationInstanceHandle(publicationHandle);
            publicationHandles.add(publicationHandle);
        } else {
            processModel.getSecurityLoggerModel().setLogMessagePublicationInstanceHandle(null);
            publicationHandles.remove(publicationHandle);
        }
    }
}
