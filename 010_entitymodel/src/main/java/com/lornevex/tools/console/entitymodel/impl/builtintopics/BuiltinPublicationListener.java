package com.lornevex.tools.console.entitymodel.impl.builtintopics;

import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataDataReader;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DiscoveryListener;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;

import org.apache.log4j.Logger;

/**
 * Turns each publication discovery sample into exactly one DataWriter callback per registered
 * DiscoveryListener.
 */
public class BuiltinPublicationListener extends
		BuiltinTopicListener<PublicationBuiltinTopicData, PublicationBuiltinTopicDataDataReader> {
	
	private final static Logger logger = 
			Logger.getLogger(BuiltinPublicationListener.class);


	public BuiltinPublicationListener(
			DdsDomainParticipantWrapper ddsDomain, 
			PublicationBuiltinTopicDataDataReader builtinReader,
			BaseDataReaderListener.ReadStrategy readStrategy) {
		// Registration with the reader is the last step of construction.
		super(ddsDomain, builtinReader, readStrategy);		
		
		// register listener with DDS
		setListener();
	}

	@Override
	protected PublicationBuiltinTopicData makeSample() {
		return (new PublicationBuiltinTopicData());
	}

	@Override
	protected void doListenerCallback(
			DiscoveryListener listener,
			PublicationBuiltinTopicData publicationBuiltinTopicData,
			SampleInfo sampleInfo) {

		// new view state and alive instance state
		if ((sampleInfo.view_state == ViewStateKind.NEW_VIEW_STATE)
				&& (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE)) {
			listener.dataWriterDiscovered(ddsDomain, publicationBuiltinTopicData, sampleInfo);
		} else {
			// Disposed and unregistered callbacks get only the SampleInfo, not the data. Values
			// other than 1, 2 and 4 are logged and dropped.
			switch (sampleInfo.instance_state) {
			case 1:
				// Alive: if the valid_data flag is true, then
				// the current Sample reports the new statistics for that
				// instance
				// or reports creation of a new instance.
				// If valid_data is false, then this update was an empty sample
				// received in order to disseminate some meta-data
				listener.dataWriterUpdated(ddsDomain, 
						publicationBuiltinTopicData, sampleInfo);
				break;
			case 2:
				// The current Sample reports that the instance was disposed
				listener.dataWriterDisposed(ddsDomain, sampleInfo);
				break;
			case 4:
				// The current Sample reports lost liveliness
				listener.dataWriterUnregistered(ddsDomain, sampleInfo);
				break;
			default:
				logger.error("unknown instance state kind : "
						+ sampleInfo.instance_state);
				break;
			}
		}
	}
}
