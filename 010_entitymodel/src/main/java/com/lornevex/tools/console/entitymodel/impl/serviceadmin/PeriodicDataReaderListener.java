/*
 * Forwards periodic monitoring samples, such as regularly published status, to the routing and
 * recording model entities. The constructor gives the caches, the PeriodicDataReader, the read
 * strategy and the domain wrapper to ServiceAdminBaseDataReaderListener and afterwards calls
 * setListener. makeSample hands out an empty Periodic for reading. distributeSample gets a sample,
 * its SampleInfo and the matching entity and selects the union branch by resource kind. It casts
 * the entity to the class that kind needs and passes the branch with its SampleInfo, wrapped in an
 * ExternalizableSample, to setPeriodic.
 */
package com.lornevex.tools.console.entitymodel.impl.serviceadmin;

import RTI.Service.Monitoring.Periodic;
import RTI.Service.Monitoring.PeriodicDataReader;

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
 * Parameterising the base with Periodic and PeriodicDataReader fixes the sample and reader types
 * this listener handles.
 */
public class PeriodicDataReaderListener extends ServiceAdminBaseDataReaderListener<Periodic, PeriodicDataReader> {
	private static final Logger logger = Logger.getLogger(PeriodicDataReaderListener.class);

	public PeriodicDataReaderListener(ServiceAdminEntityCache cache, ProcessModelCache processCache,
			PeriodicDataReader dataReader, BaseDataReaderListener.ReadStrategy readStrategy,
			DdsDomainParticipantWrapper ddsDomain) {
		super(cache, processCache, dataReader, readStrategy, ddsDomain);
		// Placed after super(...) so that the base already holds its reader and caches when
		// setListener is invoked.
		setListener();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener#makeSample()
	 */
	@Override
	protected Periodic makeSample() {
		// Returning a fresh Periodic on every call keeps each read in its own object.
		return new Periodic();
	}

	@Override
	protected void distributeSample(ServiceAdminEntity<?, ?, ?> rsEntity, Periodic periodic, SampleInfo sampleInfo) {
		// The case is chosen by the ordinal of the discriminator _d, and only the branch for that
		// kind is read from the union. A sample of kind _ROUTING_INPUT, for example, sends
		// routing_input() and its SampleInfo to Routing3RouteInput.setPeriodic. Because each case
		// breaks, a single setPeriodic call is made for each sample.
		try {
			// resource kinds: 1000x are Routing Service entities, 2000x are Recording Service entities
			switch (periodic.value._d.ordinal()) {
			case ResourceKind._ROUTING_SERVICE:
				((RoutingService3) rsEntity).setPeriodic(new ExternalizableSample<>(
						periodic.value.routing_service(), sampleInfo));
				break;
			case ResourceKind._ROUTING_DOMAIN_ROUTE:
				((Routing3DomainRoute) rsEntity).setPeriodic(new ExternalizableSample<>(
						periodic.value.routing_domain_route(), sampleInfo));
				break;
			case ResourceKind._ROUTING_SESSION:
				((Routing3Session) rsEntity).setPeriodic(new ExternalizableSample<>(
						periodic.value.routing_session(), sampleInfo));
				break;
			case ResourceKind._ROUTING_AUTO_ROUTE:
				((Routing3AutoRoute) rsEntity).setPeriodic(new ExternalizableSample<>(
						periodic.value.routing_auto_route(), sampleInfo));
				break;
			case ResourceKind._ROUTING_ROUTE:
				((Routing3Route) rsEntity).setPeriodic(new ExternalizableSample<>(periodic.value.routing_route(), sampleInfo));
				break;
			case ResourceKind._ROUTING_INPUT:
				((Routing3RouteInput) rsEntity).setPeriodic(new ExternalizableSample<>(
						periodic.value.routing_input(), sampleInfo));
				break;
			case ResourceKind._ROUTING_OUTPUT:
				((Routing3RouteOutput) rsEntity).setPeriodic(new ExternalizableSample<>(
						periodic.value.routing_output(), sampleInfo));
				break;
			case ResourceKind._RECORDING_SERVICE:
				((RecordingService4) rsEntity).setPeriodic(new ExternalizableSample<>(periodic.value.recording_service(),
						sampleInfo));
				break;
			case ResourceKind._RECORDING_SESSION:
				((Recording4Session) rsEntity).setPeriodic(new ExternalizableSample<>(
						periodic.value.recording_session(), sampleInfo));
				break;
			case ResourceKind._RECORDING_TOPIC_GROUP:
				((Recording4TopicGroup) rsEntity).setPeriodic(new ExternalizableSample<>(
						periodic.value.recording_topic_group(), sampleInfo));
				break;
			case ResourceKind._RECORDING_TOPIC:
				((Recording4Topic) rsEntity).setPeriodic(new ExternalizableSample<>(periodic.value.recording_topic(),
						sampleInfo));
				break;
			default:
				// Samples of a kind outside the listed cases change no entity. The discriminator
				// is written to the error log for diagnosis.
				logger.error("Unable to forward Periodic data due to unknown ResourceKind : " + periodic.value._d + ".");
				break;
			}

		} catch (ClassCastException cce) {
			// When the entity handed in does not match the class demanded by the sample's kind,
			// the cast fails and the sample is discarded. The warning reports the inherited
			// topicName and the exception.
			logger.warn("Failed to update Service Admin entity with information from Topic : " + this.topicName + ".", cce);
		}
	}
}
