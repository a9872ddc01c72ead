/*
 * Forwards samples from a built-in discovery DataReader to each registered DiscoveryListener, and
 * each subclass decides which listener method a sample goes to. Delivery starts enabled.
 * suspendDataReading makes arriving samples wait in a queue, and resumeDataReading turns delivery
 * back on, replays the queue in arrival order and then clears it.
 */
package com.lornevex.tools.console.entitymodel.impl.builtintopics;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DiscoveryListener;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BuiltinTopicListener<TYPE, READER extends DataReader> 
extends BaseDataReaderListener<TYPE, READER> {

	protected final DdsDomainParticipantWrapper ddsDomain;
	protected final List<DiscoveryListener> discoveryListeners;	
	protected final List<Sample<TYPE>> builtinTopicDataQ;
	
	protected boolean activelyCallingListeners;
	
	public BuiltinTopicListener(
			DdsDomainParticipantWrapper ddsDomain,
			READER builtinReader,
			BaseDataReaderListener.ReadStrategy readStrategy ) {
		super(builtinReader, readStrategy);
		this.ddsDomain = ddsDomain;
		
		activelyCallingListeners = true;	
		
		// Copy-on-write lets listeners be added or removed while a dispatch is running; that
		// dispatch keeps iterating over the old list.
		discoveryListeners = new CopyOnWriteArrayList<DiscoveryListener>();
		// A plain list, used only inside the synchronized handleSampleArrived and
		// resumeDataReading.
		builtinTopicDataQ = new ArrayList<Sample<TYPE>>();
	}

	protected abstract void doListenerCallback(DiscoveryListener listener,
			TYPE sample, SampleInfo sampleInfo);
	

	public void addDiscoveryListener(DiscoveryListener discoveryListener) {
		discoveryListeners.add(discoveryListener);
	}
	
	public void removeDiscoveryListener(DiscoveryListener discoveryListener) {
		discoveryListeners.remove(discoveryListener);
	}
	

	@Override
	protected synchronized boolean handleSampleArrived(TYPE sample, SampleInfo sampleInfo) {
		if (activelyCallingListeners) {
			dispatchEvent(sample, sampleInfo);
		} else {
			// queue up the message for later delivery once we have the green light
			// (i.e., once they are set to activelyCallingListeners)
			builtinTopicDataQ.add(new SampleImpl<TYPE>(sample, sampleInfo));
		}
		// Always reports the sample as handled to the base class, whether it was sent on or
		// queued.
		return true;
	}
	
	protected void dispatchEvent(TYPE sample, SampleInfo sampleInfo) {
		for (DiscoveryListener discoveryListener : discoveryListeners) {
			doListenerCallback(discoveryListener, sample, sampleInfo);
		}	
	}
	
	public void suspendDataReading() {
		activelyCallingListeners = false;
	}
	
	/**
	 * Example: after a suspend, samples A and B are queued; resume sends A and then B to each
	 * current listener, and because both methods share the lock, no new sample is handled between
	 * them.
	 */
	public synchronized void resumeDataReading() {
		activelyCallingListeners = true;
		for (Sample<TYPE> message : builtinTopicDataQ) {
			dispatchEvent(message.getData(), message.getInfo());
		}
		builtinTopicDataQ.clear();
	}


}
