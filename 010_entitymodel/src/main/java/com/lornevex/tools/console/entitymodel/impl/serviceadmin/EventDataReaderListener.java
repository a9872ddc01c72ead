/*
 * Delivers monitoring event samples to the model entity each one concerns. The constructor passes
 * the caches, the EventDataReader, the read strategy and the domain wrapper up to
 * ServiceAdminBaseDataReaderListener, then calls setListener. makeSample provides an empty Event
 * to read into. distributeSample takes the sample, its SampleInfo and the target entity and
 * chooses the union branch from the resource kind. It casts the entity to the routing or recording
 * class for that kind and calls setEvent with the branch and SampleInfo wrapped in an
 * ExternalizableSample.
 */
package com.lornevex.tools.console.entitymodel.impl.serviceadmin;

import RTI.Service.Monitoring.Event;
import RTI.Service.Monitoring.EventDataReader;

import RTI.Service.Monitoring.ResourceKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.RecordingService4;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.entitymodel.recording4.Recording4Session;
import com.lornevex.tools.console.entitymodel.recording4.Recording4Topic;
import com.lornevex.tools.console.entitymodel.recording4.Recording4TopicGroup;
import com.lornevex.tools.console.entitymodel.routing3.Routing3AutoRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3DomainRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteInput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteOutput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Session;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;

import org.apache.log4j.Logger;

/**
 * The generic parameters tie the shared base listener to the Event type and the EventDataReader
 * that produces it.
 */
public class EventDataReaderListener extends ServiceAdminBaseDataReaderListener<Event, EventDataReader> {
	private static final Logger logger = Logger.getLogger(EventDataReaderListener.class);

	public EventDataReaderListener(ServiceAdminEntityCache cache, ProcessModelCache processCache,
			EventDataReader dataReader, BaseDataReaderListener.ReadStrategy readStrategy,
			DdsDomainParticipantWrapper ddsDomain) {
		super(cache, processCache, dataReader, readStrategy, ddsDomain);
		// Called only after the base constructor has kept the reader and caches, so the listener
		// is set on a fully initialised base.
		setListener();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener#makeSample()
	 */
	@Override
	protected Event makeSample() {
		// Each call yields a distinct empty Event, so successive reads do not reuse one object.
		return new Event();
	}

	@Override
	protected void distributeSample(ServiceAdminEntity<?, ?, ?> rsEntity, Event sample, SampleInfo sampleInfo) {
		// The ordinal of the discriminator _d picks the case, and each case reads only its own
		// union branch. For instance, a sample of kind _RECORDING_TOPIC passes recording_topic()
		// and its SampleInfo to Recording4Topic.setEvent. The break after every case means only
		// one setEvent call happens per sample.
		try {
			// resource kinds: 1000x are Routing Service entities, 2000x are Recording Service entities
			switch (sample.value._d.ordinal()) {
			case ResourceKind._ROUTING_SERVICE:
				((RoutingService3) rsEntity).setEvent(new ExternalizableSample<>(sample.value.routing_service(), sampleInfo));
				break;
			case ResourceKind._ROUTING_DOMAIN_ROUTE:
				((Routing3DomainRoute) rsEntity).setEvent(new ExternalizableSample<>(
						sample.value.routing_domain_route(), sampleInfo));
				break;
			case ResourceKind._ROUTING_SESSION:
				((Routing3Session) rsEntity).setEvent(new ExternalizableSample<>(sample.value.routing_session(), sampleInfo));
				break;
			case ResourceKind._ROUTING_AUTO_ROUTE:
				((Routing3AutoRoute) rsEntity).setEvent(new ExternalizableSample<>(
						sample.value.routing_auto_route(), sampleInfo));
				break;
			case ResourceKind._ROUTING_ROUTE:
				((Routing3Route) rsEntity).setEvent(new ExternalizableSample<>(sample.value.routing_route(), sampleInfo));
				break;
			case ResourceKind._ROUTING_INPUT:
				((Routing3RouteInput) rsEntity).setEvent(new ExternalizableSample<>(sample.value.routing_input(), sampleInfo));
				break;
			case ResourceKind._ROUTING_OUTPUT:
				((Routing3RouteOutput) rsEntity).setEvent(new ExternalizableSample<>(sample.value.routing_output(), sampleInfo));
				break;
			case ResourceKind._RECORDING_SERVICE:
				((RecordingService4) rsEntity).setEvent(new ExternalizableSample<>(sample.value.recording_service(), sampleInfo));
				break;
			case ResourceKind._RECORDING_SESSION:
				((Recording4Session) rsEntity).setEvent(new ExternalizableSample<>(sample.value.recording_session(),
						sampleInfo));
				break;
			case ResourceKind._RECORDING_TOPIC_GROUP:
				((Recording4TopicGroup) rsEntity).setEvent(new ExternalizableSample<>(
						sample.value.recording_topic_group(), sampleInfo));
				break;
			case ResourceKind._RECORDING_TOPIC:
				((Recording4Topic) rsEntity).setEvent(new ExternalizableSample<>(sample.value.recording_topic(), sampleInfo));
				break;
			default:
				// With a kind that no case covers, no entity is updated. The error log shows the
				// discriminator so the unhandled kind is visible.
				logger.error("Unable to forward Event data due to unknown ResourceKind : " + sample.value._d + ".");
				break;
			}
		} catch (ClassCastException cce) {
			// Thrown when the given entity's class does not fit the sample's kind. The sample is
			// skipped, and the warning carries the topicName field from the base class along with
			// the exception.
			logger.warn("Failed to update Service Admin entity with information from Topic : " + this.topicName + ".", cce);
		}
	}
}
