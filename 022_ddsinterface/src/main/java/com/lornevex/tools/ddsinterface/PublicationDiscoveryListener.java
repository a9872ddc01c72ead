/*
 * Takes every pending sample from the publication built-in reader and reports each one as a remote
 * data writer event to the registered listeners. on_data_available keeps calling take_next_sample
 * until RETCODE_NO_DATA is thrown. Each sample goes to discovered, updated, disposed or
 * unregistered according to its view and instance state. Each call carries the bean and the domain
 * id.
 */
package com.lornevex.tools.ddsinterface;

import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataDataReader;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;

import org.apache.log4j.Logger;

public class PublicationDiscoveryListener extends BaseDiscoveryListener {
	
	// ---------------------------------------------------------------------------------------
	// Private Properties
	// ---------------------------------------------------------------------------------------
	private static final Logger logger = Logger.getLogger(PublicationDiscoveryListener.class);	

	// ---------------------------------------------------------------------------------------
	// DataReaderListener Interface Implementation Method : on_data_available
	// ---------------------------------------------------------------------------------------		
	public void on_data_available(DataReader dataReader) {
		// Works only when this listener is attached to the publication built-in reader; other
		// readers fail the cast with ClassCastException.
		PublicationBuiltinTopicDataDataReader pubDataReader = (PublicationBuiltinTopicDataDataReader) dataReader;
		// Computed before the loop; all samples taken in this call share the reader and so share
		// the domain.
		int domainId = dataReader.get_subscriber().get_participant().get_domain_id();
		
		boolean moreData = true;
		while (moreData) {
			try {
				// Allocated per sample so that data handed to one listener call is never
				// overwritten by a later take.
				SampleInfo sampleInfo = new SampleInfo();
				PublicationBuiltinTopicData publicationBuiltinTopicData = new PublicationBuiltinTopicData();
				pubDataReader.take_next_sample(publicationBuiltinTopicData, sampleInfo);
				
				// view state 1 with instance state 1: a newly seen, alive instance
				if((sampleInfo.view_state == 1) && (sampleInfo.instance_state == 1)){
					// The lock is held while every listener runs, which blocks other threads that
					// try to add or remove listeners until the iteration ends.
					synchronized (this.lifecycleListeners) {
						for (DdsEntityLifecycleListener listener : this.lifecycleListeners) {
							listener.remoteDataWriterDiscovered(this.ddsInterfaceBean, publicationBuiltinTopicData, sampleInfo, domainId);
						}
					}					
				} else {
					// instance state: 1 alive, 2 disposed, 4 no writers
					switch(sampleInfo.instance_state) {
						// A sample lands here when the instance is alive but its view state is not
						// 1, such as a repeat sample from a writer already reported as discovered.
						case 1:
							synchronized (this.lifecycleListeners) {
								for (DdsEntityLifecycleListener listener : this.lifecycleListeners) {
									listener.remoteDataWriterUpdated(this.ddsInterfaceBean, publicationBuiltinTopicData, sampleInfo, domainId);
								}
							}
							break;
						// Disposal is reported from here regardless of view state, since the first
						// branch requires instance state 1.
						case 2:
							synchronized (this.lifecycleListeners) {
								for (DdsEntityLifecycleListener listener : this.lifecycleListeners) {
									listener.remoteDataWriterDisposed(this.ddsInterfaceBean, sampleInfo, domainId);
								}
							}
							break;
						case 4:
							synchronized (this.lifecycleListeners) {
								for (DdsEntityLifecycleListener listener : this.lifecycleListeners) {
									listener.remoteDataWriterUnregistered(this.ddsInterfaceBean, sampleInfo, domainId);
								}
							}
							break;
						default:
							// Samples with any other instance state are logged and skipped without
							// notifying listeners.
							logger.error(new StringBuilder().append("unknown instance state kind : ").append(sampleInfo.instance_state).toString());
					}
				}
			} catch (RETCODE_NO_DATA noData) {
				// This is the loop's only exit, so the reader is emptied on every callback.
				moreData = false;
			}
		}	
	}
}
