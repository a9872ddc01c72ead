/*
 * Groups four policies for a topic: topic name, type name, topic data and durability service. The
 * TopicInfo constructor derives each one from the info's public fields, while the no-argument
 * constructor fills all four slots with defaults.
 */
package com.lornevex.tools.datamodel.qos;

public class TopicQos
extends EntityQos {
	
	public static final int TOPICNAME     	 		= 0;
	public static final int TYPENAME		     	= 1;
	public static final int TOPICDATAQOS     	 	= 2;
	public static final int DURABILITYSERVICEQOS  	= 3;
	/**
	 * Public slot count, one past the highest index, and the length of the policy array.
	 */
	public static final int LASTQOS     		 	= 4;

	public TopicQos(EntityInfo info) {
		// Throws ClassCastException when info is not a TopicInfo.
		TopicInfo tinfo = (TopicInfo)info;
		
		_qos = new Qos[LASTQOS];
		
		_qos[TOPICNAME] = new TopicNameQos(tinfo.topic_name);
		
		_qos[TYPENAME] = new TypeNameQos(tinfo.type_name, 
				"yet to be implemented");
		
		_qos[TOPICDATAQOS] = new TopicDataQos(info.getUserData());
		
		// Seconds and nanoseconds combine into one Duration, the integer history kind is mapped to
		// its kind value, and the four limits are boxed.
		_qos[DURABILITYSERVICEQOS] = new DurabilityServiceQos(
				new Duration(tinfo.durability_service_service_cleanup_delay_sec, 
						tinfo.durability_service_service_cleanup_delay_nanosec),
				HistoryKindField.longToKind(tinfo.durability_service_history_kind),
				new Integer(tinfo.durability_service_history_depth),
				new Integer(tinfo.durability_service_max_samples),
				new Integer(tinfo.durability_service_max_instances),
				new Integer(tinfo.durability_service_max_samples_per_instance));
	}
	
	public TopicQos() {
		_qos = new Qos[LASTQOS];

		_qos[TOPICNAME] = new TopicNameQos();		
		_qos[TYPENAME] = new TypeNameQos();		
		_qos[TOPICDATAQOS] = new TopicDataQos();		
		_qos[DURABILITYSERVICEQOS] = new DurabilityServiceQos();		
	}
	
	
}
