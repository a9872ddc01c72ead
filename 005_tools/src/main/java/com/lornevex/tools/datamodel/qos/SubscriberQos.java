/*
 * Builds the fixed-size array of policies for a subscriber, indexed by the public slot constants.
 * One constructor fills each slot from a SubscriberInfo; the other fills all three with
 * default-constructed policies.
 */
package com.lornevex.tools.datamodel.qos;

public class SubscriberQos
extends EntityQos {

	public static final int PRESENTATIONQOS = 0;
	public static final int PARTITIONQOS	= 1;
	public static final int GROUPDATAQOS	= 2;
	/**
	 * Slot count, one past the highest index; both constructors size the array with it.
	 */
	private static final int LASTQOS		= 3;

	/**
	 * Construct subscriber qos from SubscriberInfo.
	 * 
	 */
	public SubscriberQos(EntityInfo info) {
		// The cast throws ClassCastException if info is not a SubscriberInfo.
		SubscriberInfo sinfo = (SubscriberInfo)info;
		
		_qos = new Qos[LASTQOS];
		
		_qos[PRESENTATIONQOS] = new PresentationQos(
				sinfo.presentation_access_scope,
				sinfo.presentation_coherent_access,
				sinfo.presentation_ordered_access);
		
		_qos[PARTITIONQOS] = new PartitionQos(sinfo.partition_string);
		_qos[GROUPDATAQOS] = new GroupDataQos(sinfo.getUserData());
	}	
	
	public SubscriberQos() {
		_qos = new Qos[LASTQOS];
		
		_qos[PRESENTATIONQOS] = new PresentationQos();
		_qos[PARTITIONQOS] = new PartitionQos();
		_qos[GROUPDATAQOS] = new GroupDataQos();		
	}
}
