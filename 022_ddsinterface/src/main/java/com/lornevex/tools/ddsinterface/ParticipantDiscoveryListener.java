/*
 * Takes every pending sample from the participant built-in reader and reports each one as a remote
 * participant event. on_data_available loops on take_next_sample until the reader throws
 * RETCODE_NO_DATA. It sorts each sample by its view and instance state and calls the matching
 * method on every registered listener, with the bean and the domain id.
 */
package com.lornevex.tools.ddsinterface;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataDataReader;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;

import org.apache.log4j.Logger;

public class ParticipantDiscoveryListener extends BaseDiscoveryListener {
	
	// ---------------------------------------------------------------------------------------
	// Private Properties
	// ---------------------------------------------------------------------------------------
	private static final Logger logger = Logger.getLogger(ParticipantDiscoveryListener.class);	

	// ---------------------------------------------------------------------------------------
	// DataReaderListener Interface Implementation Method : on_data_available
	// ---------------------------------------------------------------------------------------		
	public void on_data_available(DataReader dataReader) {
		// Assumes this listener is attached to the participant built-in reader; with any other
		// reader the cast throws ClassCastException before a sample is taken.
		ParticipantBuiltinTopicDataDataReader participantDataReader = (ParticipantBuiltinTopicDataDataReader) dataReader;
		// Looked up once per callback, because every sample in this drain comes from the same
		// reader and so from the same domain.
		int domainId = dataReader.get_subscriber().get_participant().get_domain_id();
		
		boolean moreData = true;
		while (moreData) {
			try {
				// New objects on each pass, because listeners receive these references and a
				// reused object would be overwritten by the next take.
				SampleInfo sampleInfo = new SampleInfo();
				ParticipantBuiltinTopicData participantBuiltinTopicData = new ParticipantBuiltinTopicData();
				participantDataReader.take_next_sample(participantBuiltinTopicData, sampleInfo);
				
				// view state 1 with instance state 1: a newly seen, alive instance
				if((sampleInfo.view_state == 1) && (sampleInfo.instance_state == 1)){
					// The list's lock is held for the whole iteration, so add or remove calls from
					// other threads wait until every listener has returned.
					synchronized (this.lifecycleListeners) {
						for (DdsEntityLifecycleListener listener : this.lifecycleListeners) {
							listener.remoteParticipantDiscovered(this.ddsInterfaceBean, participantBuiltinTopicData, sampleInfo, domainId);
						}
					}					
				} else {
					// instance state: 1 alive, 2 disposed, 4 no writers
					switch(sampleInfo.instance_state) {
						// Instance state 1 only reaches here when the view state is not 1; for
						// example, a second sample from a participant already seen is reported as
						// updated, not discovered.
						case 1:
							synchronized (this.lifecycleListeners) {
								for (DdsEntityLifecycleListener listener : this.lifecycleListeners) {
									listener.remoteParticipantUpdated(this.ddsInterfaceBean, participantBuiltinTopicData, sampleInfo, domainId);
								}
							}
							break;
						// A sample with view state 1 and instance state 2 skips the first branch
						// and lands here as disposed.
						case 2:
							synchronized (this.lifecycleListeners) {
								for (DdsEntityLifecycleListener listener : this.lifecycleListeners) {
									listener.remoteParticipantDisposed(this.ddsInterfaceBean, sampleInfo, domainId);
								}
							}
							break;
						case 4:
							synchronized (this.lifecycleListeners) {
								for (DdsEntityLifecycleListener listener : this.lifecycleListeners) {
									listener.remoteParticipantUnregistered(this.ddsInterfaceBean, sampleInfo, domainId);
								}
							}
							break;
						default:
							// The sample is logged and dropped, and the loop moves on to the next
							// one.
							logger.error(new StringBuilder().append("unknown instance state kind : ").append(sampleInfo.instance_state).toString());
					}
				}
			} catch (RETCODE_NO_DATA noData) {
				// Only this exception ends the loop, so each callback takes everything the reader
				// holds before it returns.
				moreData = false;
			}
		}	
	}	
}
