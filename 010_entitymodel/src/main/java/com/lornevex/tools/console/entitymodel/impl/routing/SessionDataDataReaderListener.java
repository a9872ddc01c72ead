/*
 * Applies Session monitoring samples to the entity model. An alive sample finds or creates the
 * Session under the writer's service, looked up by DomainRoute name and Session name, then stores
 * the sample and marks the Session present. For disposed or no-writers notices, the names come
 * from the last-value cache entry of that instance, and any Session found is removed through
 * EntityModelManager. The return value is true only on the alive path, when the message was
 * stored.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Monitoring.SessionData;
import RTI.RoutingService.Monitoring.SessionDataDataReader;

import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.routing.Session;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.Date;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

public class SessionDataDataReaderListener extends RoutingBaseDataReaderListener<SessionData, SessionDataDataReader> {

    @SuppressWarnings("unused")
    private static final Logger logger = Logger.getLogger(SessionDataDataReaderListener.class);

    public SessionDataDataReaderListener(SessionDataDataReader dataReader, BaseDataReaderListener.ReadStrategy readStrategy,
                    RoutingServiceCache routingServiceCache) {
        super(dataReader, readStrategy, routingServiceCache);
    }

    @Override
    protected SessionData makeSample() {
        return new SessionData();
    }

    @Override
    protected boolean doHandleSampleArrived(SessionData message, SampleInfo sampleInfo) {
        // Stays false on every path except a successful alive update.
        boolean objectReferenceForwarded = false;
        if (logger.isTraceEnabled()) {
            logger.trace(message.toString("received", 0));
        }

        // Sessions are looked up by DomainRoute name and Session name.
        // When an instance is no longer alive, those names are taken
        // from the last-value cache.
        Session session = null;
        switch (sampleInfo.instance_state) {
        // Both not-alive states are handled alike: the Session is removed from the model rather
        // than marked absent.
        case InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE:
        case InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE:
            if (logger.isTraceEnabled()) {
                logger.trace("got instance state : "
                                + (sampleInfo.instance_state == InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE ? "not_alive_no_writers"
                                                : "disposed") + " : for instance : "
                                + InstanceHandleUtils.instanceHandleToString(sampleInfo.instance_handle));
            }

            // A null entry means no earlier sample of this instance was cached, and the notice is
            // dropped without a warning.
            Pair<SessionData, SampleInfo> sessionData = lastValueCache.getLastValue(sampleInfo.instance_handle);
            if (sessionData != null) {
                // Uses findSession rather than findOrMakeSession, which the alive path uses.
                if ((session = routingServiceCache.findSession(sampleInfo.publication_handle,
                                sessionData.getLeft().domain_route_name, sessionData.getLeft().name)) != null) {
                    if (logger.isTraceEnabled()) {
                        logger.trace("Session : " + session + " is no longer present");
                    }

                    // The Session is no longer present
                    EntityModelManager.getInstance().removeEntityModel(session);
                } else {
                    logger.warn("Session was not found so that its presence state could be changed.");
                }
            }
            break;
        case InstanceStateKind.ALIVE_INSTANCE_STATE:
            if (logger.isTraceEnabled()) {
                logger.trace("got alive instance state for : "
                                + InstanceHandleUtils.instanceHandleToString(sampleInfo.instance_handle));
            }
            // Uses the names carried by the new message itself. A null result is logged together
            // with the service name from the message.
            session = routingServiceCache.findOrMakeSession(sampleInfo.publication_handle,
                            message.domain_route_name, message.name);
            if (session == null) {
                logger.error("unable to find a Session named : " + message.name + " : associated with RoutingService : "
                                + message.routing_service_name + " : and DomainRoute : " + message.domain_route_name);
            } else {
                // The model keeps this message object, which is why the method returns true.
                session.setData(new ExternalizableSample<SessionData>(message, sampleInfo));
                session.getPresence().setState(PresenceState.PRESENT, new Date());
                objectReferenceForwarded = true;
            }
            break;
        // Other instance states change nothing and return false.
        default:
            /* Nothing to do */
            break;
        }
        return objectReferenceForwarded;
    }
}
