/*
 * Turns status-set samples from a DDS reader into updates on the matching RoutingService models,
 * and tracks which status-set writers are matched. Each sample reaches its service through
 * routingServiceCache, keyed by the sample's publication handle; an alive sample is stored and
 * marks the service present. on_subscription_matched records or clears the writer handle both on
 * the service and in publicationHandles. leaveDomain uses that set so it clears handles only for
 * writers this listener matched.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.RoutingServiceStatusSet;
import RTI.RoutingService.Monitoring.RoutingServiceStatusSetDataReader;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * DataReaderListener for the RoutingServiceStatusSetDataReader
 */
public class RoutingServiceStatusSetDataReaderListener
                extends RoutingBaseDataReaderListener<RoutingServiceStatusSet, RoutingServiceStatusSetDataReader> {

    @SuppressWarnings("unused")
    private static final Logger logger = Logger.getLogger(RoutingServiceStatusSetDataReaderListener.class);

    /**
     * Publication handles of the currently matched status set DataWriters.
     */
    private final Set<InstanceHandle_t> publicationHandles = new HashSet<InstanceHandle_t>();

    public RoutingServiceStatusSetDataReaderListener(RoutingServiceStatusSetDataReader dataReader,
                    BaseDataReaderListener.ReadStrategy readStrategy, RoutingServiceCache routingServiceCache) {
        super(dataReader, readStrategy, routingServiceCache);
    }

    @Override
    protected RoutingServiceStatusSet makeSample() {
            return new RoutingServiceStatusSet();
    }

    /**
     * Returns true only when the message object was stored on a model. Samples from writers the
     * cache does not know are dropped with false.
     */
    @Override
    protected boolean doHandleSampleArrived(RoutingServiceStatusSet message, SampleInfo sampleInfo) {
        if (logger.isTraceEnabled()) {
            logger.trace(message.toString("received", 0));
        }

        RoutingService routingService = routingServiceCache.getProcessModel(sampleInfo.publication_handle);
        if (routingService == null) {
            // Unknown DataWriter.
            // Don't forward object reference
            return false;
        }

        // If data associated with the sample is invalid, then reset the
        // status set
        if (!sampleInfo.valid_data) {
            // An invalid-data sample resets the status set first, which keeps the previous
            // statistics values in place.
            routingService.setStatusSet(null);
        }

        boolean referenceForwarded = false;
        // Only ALIVE instances store the sample. Disposed or writer-less instances fall to default
        // and return false, so presence is not changed here.
        switch (sampleInfo.instance_state) {
        case InstanceStateKind.ALIVE_INSTANCE_STATE:
            // The message and its SampleInfo are wrapped together; setStatusSet then copies
            // metrics into the service and host statistics.
            routingService.setStatusSet(new ExternalizableSample<RoutingServiceStatusSet>(message, sampleInfo));
            routingService.getPresence().setState(PresenceState.PRESENT, new Date());
            referenceForwarded = true;
            break;

        default:
            break;
        }
        return referenceForwarded;
    }

    @Override
    public void leaveDomain() {
        // A handle is cleared only if it is found in publicationHandles, so handles this listener
        // never recorded are kept. Services that report a null handle are skipped.
        for (ProcessModel processModel : routingServiceCache.getAllProcessModels()) {
            if (processModel instanceof RoutingService) {
                RoutingService routingService = (RoutingService) processModel;

                InstanceHandle_t handle = routingService.getRoutingServiceStatusSetDataWriterInstanceHandle();
                if (handle != null) {
                    if (publicationHandles.remove(handle)) {
                        routingService.setRoutingServiceStatusSetDataWriterInstanceHandle(null);
                    }
                }
            }
        }
    }

    @Override
    public void on_subscription_matched(DataReader reader, SubscriptionMatchedStatus status) {

        // The base class runs first. Writers in ignoredWriters then return early, so they neither
        // log a warning nor touch any model.
        super.on_subscription_matched(reader, status);

        if (ignoredWriters.contains(status.last_publication_handle)) {
            return;
        }
        RoutingService routingService = routingServiceCache.getProcessModel(status.last_publication_handle);

        if (routingService == null) {
            logger.warn("cannot add monitoring capabilities for the RoutingService since the model "
                            + "was not found for instance handle : "
                            + InstanceHandleUtils.instanceHandleToString(status.last_publication_handle));

            return;
        }

        // A copy is stored, so the set and the service do not share the status object's handle
        // instance.
        InstanceHandle_t publicationHandle = InstanceHandleUtils.copy(status.last_publication_handle);
        // A positive count change means a new match. Zero or a negative change is treated as an
        // unmatch and clears the handle.
        if (status.current_count_change > 0) {
            // Matched
            routingService.setRoutingServiceStatusSetDataWriterInstanceHandle(publicationHandle);
            publicationHandles.add(publicationHandle);

        } else {
            // Unmatched
            routingService.setRoutingServiceStatusSetDataWriterInstanceHandle(null);
            // Removal depends on InstanceHandle_t equality, since this copy is a different object
            // from the one added on match.
            publicationHandles.remove(publicationHandle);
        }
    }
}
