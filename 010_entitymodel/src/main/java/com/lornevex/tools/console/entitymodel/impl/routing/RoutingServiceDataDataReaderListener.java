/*
 * Keeps a RoutingService model's monitoring data in step with RoutingServiceData samples. The
 * RoutingService is found through the routing cache from the publication handle, and samples from
 * a writer with no known RoutingService are ignored. A live sample is stored with its SampleInfo
 * as the service's data and marks the service present. A disposed or writerless instance only sets
 * presence to unknown with the current time.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.RoutingServiceData;
import RTI.RoutingService.Monitoring.RoutingServiceDataDataReader;

import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.Date;

import org.apache.log4j.Logger;

public class RoutingServiceDataDataReaderListener extends
        RoutingBaseDataReaderListener<RoutingServiceData, RoutingServiceDataDataReader> {

    private static final Logger logger = Logger
            .getLogger(RoutingServiceDataDataReaderListener.class);

    public RoutingServiceDataDataReaderListener(
            final RoutingServiceDataDataReader dataReader,
            final BaseDataReaderListener.ReadStrategy readStrategy,
            final RoutingServiceCache routingServiceCache) {
        super(dataReader, readStrategy, routingServiceCache);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected RoutingServiceData makeSample() {
        // Each call returns a new, empty RoutingServiceData.
        return new RoutingServiceData();
    }

	@Override
    protected boolean doHandleSampleArrived(final RoutingServiceData message,
            final SampleInfo sampleInfo) {
        // Becomes true only in the ALIVE branch, when message is stored on the RoutingService.
        boolean objectReferenceForwarded = false;

        if (logger.isTraceEnabled()) {
            logger.trace(message.toString("received", 0));
        }

        // Also null when the process found for this handle is not a RoutingService.
        final RoutingService routingService = this.routingServiceCache.getProcessModel(sampleInfo.publication_handle);

        if (routingService == null) {
        	return objectReferenceForwarded;
        }
        
        // clear the data when the sample carries no valid data
        if (!sampleInfo.valid_data) {
        	// Runs before the switch, so for an ALIVE instance the data set below replaces this
        	// null, while for a NOT_ALIVE instance the data stays cleared.
        	routingService.setData(null);
        }
        
        
        switch (sampleInfo.instance_state) {
        case InstanceStateKind.ALIVE_INSTANCE_STATE:
            if (logger.isTraceEnabled()) {
                logger.trace("got alive instance state for : " + InstanceHandleUtils.instanceHandleToString(sampleInfo.instance_handle));
            }

            routingService.setData(new ExternalizableSample<>(message, sampleInfo));
            // Presence is stamped with local processing time.
            routingService.getPresence().setState(PresenceState.PRESENT, new Date());

            objectReferenceForwarded = true;
            break;
        case InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE:
        case InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE:
            if (logger.isTraceEnabled()) {
                logger.trace("got instance state : " + ((sampleInfo.instance_state == InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE) ? "not_alive_no_writers" : "disposed") + " : for instance : " + InstanceHandleUtils.instanceHandleToString(sampleInfo.instance_handle));
            }
            // A dispose or the loss of all writers marks presence as unknown rather than removing
            // the RoutingService model.
            routingService.getPresence().setState(PresenceState.UNKNOWN, new Date());
            break;
        default:
            // should never happen
            break;
        }

        // False means no branch stored message, including when no RoutingService matched.
        return objectReferenceForwarded;
    }
}
