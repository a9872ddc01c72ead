/*
 * Takes every pending sample from the subscription built-in reader and reports each one as a
 * remote data reader event. on_data_available loops on take_next_sample until RETCODE_NO_DATA ends
 * it. A sample with view state 1 and instance state 1 becomes discovered. Other samples are routed
 * by instance state alone to updated, disposed or unregistered. Each call passes the bean and the
 * domain id to every registered listener.
 */
package com.lornevex.tools.ddsinterface;

import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataDataReader;

import org.apache.log4j.Logger;

public class SubscriptionDiscoveryListener extends BaseDiscoveryListener {
	
	// ---------------------------------------------------------------------------------------
	// Private Properties
	// ---------------------------------------------------------------------------------------
	private static final Logger logger = Logger.getLogger(SubscriptionDiscoveryListener.class);	

	// ---------------------------------------------------------------------------------------
	// DataReaderListener Interface Implementation Method : on_data_available
	// ---------------------------------------------------------------------------------------		
	public void on_data_available(DataReader dataReader) {
		// The cast requires the subscription built-in reader; attaching this listener elsewhere
		// throws ClassCastException at the start of the callback.
		SubscriptionBuiltinTopicDataDataReader subDataReader = (SubscriptionBuiltinTopicDataDataReader) dataReader;
		// Fetched once, because the domain cannot change between samples of one reader.
		int domainId = dataReader.get_subscriber().get_participant().get_domain_id();
		
		boolean moreData = true;
		while (moreData) { 
			try {
				// Fresh objects for each sample, since listeners may keep the references they are
				// given.
				SampleInfo sampleInfo = new SampleInfo();
				SubscriptionBuiltinTopicData subscriptionBuiltinTopicData = new SubscriptionBuiltinTopicData();
				subDataReader.take_next_sample(subscriptionBuiltinTopicData, sampleInfo);
				
				// view state 1 with instance state 1: a newly seen, alive instance
				if((sampleInfo.view_state == 1) && (sampleInfo.instance_state == 1)){
					// Holding the list's lock during iteration is required for a synchronized
					// list, and it also makes listener registration on other threads wait for the
					// whole iteration.
					synchronized (this.lifecycleListeners) {
						for (DdsEntityLifecycleListener listener : this.lifecycleListeners) {
							listener.remoteDataReaderDiscovered(this.ddsInterfaceBean, subscriptionBuiltinTopicData, sampleInfo, domainId);
						}
					}					
				} else {
					// instance state: 1 alive, 2 disposed, 4 no writers
					switch(sampleInfo.instance_state) {
						// Alive instances whose view state is not 1 are treated as updates of a
						// remote reader already known.
						case 1:
							synchronized (this.lifecycleListeners) {
								for (DdsEntityLifecycleListener listener : this.lifecycleListeners) {
									listener.remoteDataReaderUpdated(this.ddsInterfaceBean, subscriptionBuiltinTopicData, sampleInfo, domainId);
								}
							}
							break;
						// Samples with instance state 2 come here even with view state 1, so a
						// reader that is first seen already disposed is reported only as disposed.
						case 2:
							synchronized (this.lifecycleListeners) {
								for (DdsEntityLifecycleListener listener : this.lifecycleListeners) {
									listener.remoteDataReaderDisposed(this.ddsInterfaceBean, sampleInfo, domainId);
								}
							}
							break;
						case 4:
							synchronized (this.lifecycleListeners) {
								for (DdsEntityLifecycleListener listener : this.lifecycleListeners) {
									listener.remoteDataReaderUnregistered(this.ddsInterfaceBean, sampleInfo, domainId);
								}
							}
							break;
						default:
							// Unknown states are logged, and the drain continues with the next
							// sample.
							logger.error(new StringBuilder().append("unknown instance state kind : ").append(sampleInfo.instance_state).toString());
					}
				}
			} catch (RETCODE_NO_DATA noData) {
				// Ending the loop only on this exception means each call takes every available
				// sample.
				moreData = false;
			}
		}	
	}
}
