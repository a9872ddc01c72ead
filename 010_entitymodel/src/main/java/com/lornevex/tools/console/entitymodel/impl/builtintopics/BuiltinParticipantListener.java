package com.lornevex.tools.console.entitymodel.impl.builtintopics;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataDataReader;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DiscoveryListener;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BuiltinParticipantListener extends
BuiltinTopicListener<ParticipantBuiltinTopicData, ParticipantBuiltinTopicDataDataReader> {
	
	private final static Logger logger = 
		 LogManager.getLogger(BuiltinParticipantListener.class);
	
	private final boolean filterForeignDomains;
	
	public BuiltinParticipantListener (
				DdsDomainParticipantWrapper ddsDomain, 
				ParticipantBuiltinTopicDataDataReader builtinReader,
				BaseDataReaderListener.ReadStrategy readStrategy) {
		super(ddsDomain, builtinReader, readStrategy);
		// Only the domain 0 wrapper filters. Participants seen there from other domains are
		// reported as new domains instead of participants.
		filterForeignDomains = (ddsDomain.getDdsDomain().getDomainId() == 0);
		
		// register listener with DDS
		setListener();
	}
	
	@Override
	protected ParticipantBuiltinTopicData makeSample() {
		return (new ParticipantBuiltinTopicData());
	}


	@Override
	protected void doListenerCallback(
			DiscoveryListener listener,
			ParticipantBuiltinTopicData participantBuiltinTopicData, 
			SampleInfo sampleInfo) {
		
		// Negative domain ids are logged and dropped before any listener is called.
		if (participantBuiltinTopicData.domain_id < 0) {
			logger.error("Data from an invalid domain was received: domain = {}, data = {}", 
					participantBuiltinTopicData.domain_id, participantBuiltinTopicData);
			return;
		}
		
		// Samples without valid data skip this branch and are handled as ordinary participant
		// events.
		if (filterForeignDomains && 
			sampleInfo.valid_data && 
			participantBuiltinTopicData.domain_id >= 0 && 
			participantBuiltinTopicData.domain_id != 0) {
			
			// Call general "new domain" discovered listener
			listener.activeDomainDiscovered(
					participantBuiltinTopicData.domain_id, 
					ddsDomain, participantBuiltinTopicData, sampleInfo);
			// Foreign-domain participants never reach the participant callbacks below. This check
			// runs before the partial-configuration check, so partial samples still report their
			// domain.
			return;
		}
		
		if (participantBuiltinTopicData.partial_configuration) {
			// don't bother calling listeners if the partial configuration flag is set
			// we'll deal with these domain participants only when we know we have complete
			// configuration available (e.g., the full SEDP data).
			return;
		}

		// new view state and alive instance state
		if ((sampleInfo.view_state==ViewStateKind.NEW_VIEW_STATE) &&
				(sampleInfo.instance_state==InstanceStateKind.ALIVE_INSTANCE_STATE)) {
			listener.participantDiscovered(ddsDomain, 
					participantBuiltinTopicData, sampleInfo);
		}
		else {
			// 2 is disposed and 4 is no-writers in the DDS instance state kinds. Any other value
			// is logged and dropped.
			switch (sampleInfo.instance_state) {
			case 1:
				// Alive: if the valid_data flag is true, then
				// the current Sample reports the new statistics for that instance
				// or reports creation of a new instance.
				// If valid_data is false, then this update was an empty sample
				// received in order to disseminate some meta-data
				listener.participantUpdated(ddsDomain, 
						participantBuiltinTopicData, sampleInfo);
				break;
			case 2:
				// The current Sample reports that the instance was disposed
				listener.participantDisposed(ddsDomain, sampleInfo);
				break;
			case 4:
				// The current Sample reports lost liveliness
				listener.participantUnregistered(ddsDomain, sampleInfo);
				break;
			default:
				logger.error("unknown instance state kind : " +sampleInfo.instance_state);
				break;
			}
		}

	}

}
