/*
 * Shared base for the participant, publication and subscription discovery listeners. It holds the
 * registered lifecycle listeners and the bean that subclasses pass to each of them. Every
 * DataReaderListener callback except on_data_available is a no-op here, so a subclass only
 * implements the data drain. Listeners can be added or removed from any thread, because the list
 * is wrapped with Collections.synchronizedList. Subclasses still lock the list while they iterate
 * over it, since the wrapper does not guard its iterator.
 */
package com.lornevex.tools.ddsinterface;

import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.subscription.LivelinessChangedStatus;
import com.lornevex.dds.subscription.RequestedDeadlineMissedStatus;
import com.lornevex.dds.subscription.RequestedIncompatibleQosStatus;
import com.lornevex.dds.subscription.SampleLostStatus;
import com.lornevex.dds.subscription.SampleRejectedStatus;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses read lifecycleListeners and ddsInterfaceBean directly inside on_data_available rather
 * than going through the getter.
 */
public abstract class BaseDiscoveryListener implements DataReaderListener {
	
	// ---------------------------------------------------------------------------------------
	// Protected Properties
	// ---------------------------------------------------------------------------------------	
	
	protected final List<DdsEntityLifecycleListener> lifecycleListeners = Collections.synchronizedList(new ArrayList<DdsEntityLifecycleListener>());	
	/**
	 * Stays null until setDdsInterfaceBean is called, and any sample taken before then is reported
	 * to listeners with a null bean.
	 */
	protected DdsInterfaceBean ddsInterfaceBean;	
	
	// ---------------------------------------------------------------------------------------
	// Public Methods : addDdsEntityLifecycleListener, removeDdsEntityLifecycleListener
	// ---------------------------------------------------------------------------------------	
	public void addDdsEntityLifecycleListener(DdsEntityLifecycleListener lifecycleListener) {
		// The backing list is an ArrayList, so adding the same listener twice makes it receive
		// every event twice.
		this.lifecycleListeners.add(lifecycleListener);
	}
	
	public void removeDdsEntityLifecycleListener(DdsEntityLifecycleListener lifecycleListener) {
		// Removes only the first matching entry; a listener added twice needs two removes.
		this.lifecycleListeners.remove(lifecycleListener);
	}	

	// ---------------------------------------------------------------------------------------
	// DataReaderListener Implementation Methods : on_liveliness_changed, on_requested_deadline_missed,
	//                                                                                           on_requested_incompatible_qos, on_sample_lost, on_sample_rejected,
	//                                                                                           on_subscription_matched
	// ---------------------------------------------------------------------------------------		
	public void on_liveliness_changed(DataReader dataReader, LivelinessChangedStatus status) {}
	/**
	 * Left empty because the subclasses react only to arriving samples, not to QoS, liveliness or
	 * match status changes.
	 */
	public void on_requested_deadline_missed(DataReader dataReader, RequestedDeadlineMissedStatus status) {}
	public void on_requested_incompatible_qos(DataReader dataReader, RequestedIncompatibleQosStatus status) {}
	public void on_sample_lost(DataReader dataReader, SampleLostStatus status) {}
	public void on_sample_rejected(DataReader dataReader, SampleRejectedStatus status) {}
	public void on_subscription_matched(DataReader dataReader, SubscriptionMatchedStatus status) {}
	/**
	 * The only abstract callback; each subclass takes every pending sample and turns it into
	 * lifecycle calls.
	 */
	public abstract void on_data_available(DataReader dataReader);	
	
	// ---------------------------------------------------------------------------------------
	// GETTER Methods : getDdsInterfaceBean
	// ---------------------------------------------------------------------------------------		
	public DdsInterfaceBean getDdsInterfaceBean() {
		// Returns the same reference that subclasses pass as the first argument of every listener
		// call.
		return ddsInterfaceBean;
	}
	
	// ---------------------------------------------------------------------------------------
	// SETTER Methods : setDdsInterfaceBean
	// ---------------------------------------------------------------------------------------		
	public void setDdsInterfaceBean(DdsInterfaceBean ddsInterfaceBean) {
		// Not synchronized, so it should be called before the reader starts delivering data if
		// every event is to carry this bean.
		this.ddsInterfaceBean = ddsInterfaceBean;
	}	
		
}
