/*
 * Applies SessionStatusSet samples from the routing monitoring reader to Session entities found
 * through the shared RoutingServiceCache. An alive sample finds or creates the session, stores the
 * sample together with its SampleInfo and marks the session present with the current time. A
 * disposed or no-writers notification recovers the session's domain route and name from the
 * last-value cache by instance handle, then removes the existing session from EntityModelManager.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.SessionStatusSet;
import RTI.RoutingService.Monitoring.SessionStatusSetDataReader;

import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.routing.Session;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;

import java.util.Date;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

/**
 * Listens to the status changes of Session instances.  
 * 
 * 
 */
public class SessionStatusSetDataReaderListener extends RoutingBaseDataReaderListener<SessionStatusSet, SessionStatusSetDataReader> {

    /**
     * Log4j logger reference.
     */
    private static final Logger logger = Logger.getLogger(SessionStatusSetDataReaderListener.class);

    public SessionStatusSetDataReaderListener(SessionStatusSetDataReader reader, BaseDataReaderListener.ReadStrategy strategy, RoutingServiceCache routingServiceCache) {
        super(reader, strategy, routingServiceCache);
    }

    @Override
    protected SessionStatusSet makeSample() {
        return new SessionStatusSet();
    }

    @Override
    protected boolean doHandleSampleArrived(SessionStatusSet message, SampleInfo si) {
        // Becomes true only when the message object is stored in a Session, and the method reports
        // this to its caller.
        boolean objectReferenceForwarded = false;

        if (logger.isTraceEnabled()) {
            logger.trace(message.toString("received", 0));
        }

        // Check the instance state
        Session session = null;
        // Any other instance state matches no case, and the method returns false.
        switch(si.instance_state) {
            case InstanceStateKind.ALIVE_INSTANCE_STATE: {
                // Keyed by the writer's publication handle plus the domain route and session names
                // carried in the sample.
                session = routingServiceCache.findOrMakeSession(
                    si.publication_handle, message.domain_route_name, message.name);

                if(session == null) {
                    logger.error("unable to find a Session named : " + message.name + " : associated with RoutingService : " + message.routing_service_name + " : and DomainRoute : " + message.domain_route_name);
                    // When the lookup fails, nothing is stored and the result stays false.
                    break;
                }

                // Wrapped with its SampleInfo, so the session keeps both the data and its
                // reception metadata.
                session.setStatusSet(new ExternalizableSample<SessionStatusSet>(message, si)); 

                // Mark the session as present
                session.getPresence().setState(PresenceState.PRESENT, new Date()); 
                objectReferenceForwarded = true;  
                break;
            }

            // Disposed and No_Writers are essentially treated the same way
            case InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE:
            case InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE: {
                // The presence of the SessionStatusSet entity is liveliness
                // tied to the presence of the Writer.

                // Get the cached publication; ignoring the returned SampleInfo
                Pair<SessionStatusSet,SampleInfo> statusSet = lastValueCache.getLastValue(si.instance_handle);

                if(statusSet != null) {
                    // Unlike findOrMakeSession, findSession does not create a session, so a
                    // session that never existed is not made just to be removed. This path always
                    // leaves the result false.
                    session = routingServiceCache.findSession(si.publication_handle, statusSet.getLeft().domain_route_name, statusSet.getLeft().name);
                    if (session != null) {
                        EntityModelManager.getInstance().removeEntityModel(session);
                    }
                }
            }
        }
        return objectReferenceForwarded;
    }
}
