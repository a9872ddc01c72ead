/*
 * Delivers monitoring configuration samples to the routing and recording model entities they
 * describe. The constructor hands the caches, reader, read strategy and domain wrapper to
 * ServiceAdminBaseDataReaderListener and then calls setListener. makeSample supplies an empty
 * Config for each read. distributeSample receives one sample with its SampleInfo and the entity it
 * belongs to. It picks the union branch matching the sample's resource kind, casts the entity to
 * the class for that kind, and stores the branch and SampleInfo on it through setConfig, wrapped
 * in an ExternalizableSample.
 */
package com.lornevex.tools.console.entitymodel.impl.serviceadmin;

import RTI.Service.Monitoring.Config;
import RTI.Service.Monitoring.ConfigDataReader;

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
 * The type arguments bind the generic base to the Config topic type and its typed reader.
 */
public class ConfigDataReaderListener extends ServiceAdminBaseDataReaderListener<Config, ConfigDataReader> {
	private static final Logger logger = Logger.getLogger(ConfigDataReaderListener.class);

	public ConfigDataReaderListener(ServiceAdminEntityCache cache, ProcessModelCache processCache,
			ConfigDataReader dataReader, BaseDataReaderListener.ReadStrategy readStrategy,
			DdsDomainParticipantWrapper ddsDomain) {
		super(cache, processCache, dataReader, readStrategy, ddsDomain);
		// This runs after super(...) returns, so the reader and caches given to the base
		// constructor are already stored when the listener is set.
		setListener();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener#makeSample()
	 */
	@Override
	protected Config makeSample() {
		// A new instance is returned on every call, so no Config object is shared between reads.
		return new Config();
	}

	@Override
	protected void distributeSample(ServiceAdminEntity<?, ?, ?> rsEntity, Config sample, SampleInfo sampleInfo) {
		// The switch keys on the ordinal of the union discriminator _d, and each case reads only
		// the branch for its kind. For example, a sample whose kind matches _ROUTING_SESSION has
		// routing_session() wrapped with its SampleInfo and passed to Routing3Session.setConfig.
		// Every case ends in break, so exactly one setter runs per sample.
		try {
			// resource kinds: 1000x are Routing Service entities, 2000x are Recording Service entities
			switch (sample.value._d.ordinal()) {
			case ResourceKind._ROUTING_SERVICE:
				((RoutingService3) rsEntity).setConfig(
						new ExternalizableSample<>(sample.value.routing_service(), sampleInfo));
				break;
			case ResourceKind._ROUTING_DOMAIN_ROUTE:
				((Routing3DomainRoute) rsEntity).setConfig(new ExternalizableSample<>(
						sample.value.routing_domain_route(), sampleInfo));
				break;
			case ResourceKind._ROUTING_SESSION:
				((Routing3Session) rsEntity).setConfig(new ExternalizableSample<>(
						sample.value.routing_session(), sampleInfo));
				break;
			case ResourceKind._ROUTING_AUTO_ROUTE:
				((Routing3AutoRoute) rsEntity).setConfig(new ExternalizableSample<>(
						sample.value.routing_auto_route(), sampleInfo));
				break;
			case ResourceKind._ROUTING_ROUTE:
				((Routing3Route) rsEntity).setConfig(new ExternalizableSample<>(
						sample.value.routing_route(), sampleInfo));
				break;
			case ResourceKind._ROUTING_INPUT:
				((Routing3RouteInput) rsEntity).setConfig(new ExternalizableSample<>(
						sample.value.routing_input(), sampleInfo));
				break;
			case ResourceKind._ROUTING_OUTPUT:
				((Routing3RouteOutput) rsEntity).setConfig(new ExternalizableSample<>(
						sample.value.routing_output(), sampleInfo));
				break;
			case ResourceKind._RECORDING_SERVICE:
				((RecordingService4) rsEntity).setConfig(new ExternalizableSample<>(
						sample.value.recording_service(), sampleInfo));
				break;
			case ResourceKind._RECORDING_SESSION:
				((Recording4Session) rsEntity).setConfig(new ExternalizableSample<>(
						sample.value.recording_session(), sampleInfo));
				break;
			case ResourceKind._RECORDING_TOPIC_GROUP:
				((Recording4TopicGroup) rsEntity).setConfig(new ExternalizableSample<>(
						sample.value.recording_topic_group(), sampleInfo));
				break;
			case ResourceKind._RECORDING_TOPIC:
				((Recording4Topic) rsEntity).setConfig(new ExternalizableSample<>(
						sample.value.recording_topic(), sampleInfo));
				break;
			default:
				// An unrecognised kind reaches no setter. The entity keeps its previous
				// configuration and the discriminator is logged as an error.
				logger.error("Unable to forward Config data due to unknown ResourceKind : " + sample.value._d + ".");
				break;
			}
		} catch (ClassCastException cce) {
			// A ClassCastException means the entity passed in is not the class its sample's kind
			// requires. That sample is dropped, and the warning names the inherited topicName so
			// the failing topic can be identified.
			logger.warn("Failed to update Service Admin entity with information from Topic : " + this.topicName + ".", cce);
		}
	}
}
