/*
 * Describes a topic: its own key, the key of the participant that owns it, its name and type, and
 * its durability service settings, all held in public fields set directly. getQos and
 * getParentGuid build their objects on first use and cache them. mergeInfo copies a newer
 * TopicInfo into this one and rebuilds the cached policy view.
 */
package com.lornevex.tools.datamodel.qos;

import com.lornevex.tools.datamodel.Guid;
import com.lornevex.tools.userdata.TypeDOM;
import com.lornevex.tools.userdata.TypeId;

public class TopicInfo
extends EntityInfo{

	/**
	 * The four participant key words, which getParentGuid combines into the parent Guid.
	 */
	public int participant_key_value_0;
	public int participant_key_value_1;
	public int participant_key_value_2;
	public int participant_key_value_3;

	public String topic_name;
	public String type_name;
	public TypeDOM type_dom;
	public TypeId type_id;
	
	/**
	 * Raw durability service values. TopicQos turns them into a DurabilityServiceQos and maps the
	 * history kind through HistoryKindField.longToKind.
	 */
	public int durability_service_service_cleanup_delay_sec;
	public int durability_service_service_cleanup_delay_nanosec;
	public int durability_service_history_kind;
	public int durability_service_history_depth;
	public int durability_service_max_samples;
	public int durability_service_max_instances;
	public int durability_service_max_samples_per_instance;
			
	/**
	 * Cached by getParentGuid. Nothing in this class resets it, so it keeps the key words read on
	 * the first call.
	 */
	private Guid parentGuid = null;
	
	/**
	 * Cached policy view, created on demand by getQos and replaced on every mergeInfo.
	 */
	private TopicQos qos = null;
	
	/**
	 * Constructor for TopicInfo class.
	 * @param domain
	 */
	public TopicInfo(int domain) {
		super(domain);
	}
	
	public EntityQos getQos() {
		// The first call builds a TopicQos from the current field values; later calls return that
		// same object until mergeInfo replaces it.
		if (qos == null) {	
			qos = new TopicQos(this);			
		}
		return qos;
	}
	
	public Guid getParentGuid() {
		if (parentGuid == null) {
			parentGuid = new Guid(participant_key_value_0,
					participant_key_value_1,
					participant_key_value_2,
					participant_key_value_3);
			
		}
		return parentGuid;
	}
	
	public String getTopicName() {
		return topic_name;
	}
	
	public String getTypeName() {
		return type_name;
	}
	
	public TypeId getTypeId() {
		return type_id;
	}
	
	public TypeDOM getTypeDOM() {
		return type_dom;
	}
	
	public void setTopicName(String name) {
		topic_name = name;
	}

	public void setTypeName(String name) {
		type_name = name;
	}
	
	/**
	 * Writes the eight key words on one line, then the topic and type names on lines of their own,
	 * each ending in a newline; a null name appears as "null".
	 */
	public String toString() {
		StringBuilder buf = new StringBuilder();
		
		buf.append("Topic Info: ");
		buf.append("key0 = ");
		buf.append(this.key_value_0);
		buf.append(" key1 = ");
		buf.append(this.key_value_1);				
		buf.append(" key2 = ");
		buf.append(this.key_value_2);
		buf.append(" key3 = ");
		buf.append(this.key_value_3);
		buf.append(" p_key_0 = ");
		buf.append(this.participant_key_value_0);
		buf.append(" p_key_1 = ");
		buf.append(this.participant_key_value_1);				
		buf.append(" p_key_2 = ");
		buf.append(this.participant_key_value_2);
		buf.append(" p_key_3 = ");
		buf.append(this.participant_key_value_3);
		buf.append("\n");
		buf.append("Topic ........................: ");
		buf.append(this.topic_name);
		buf.append("\n");
		buf.append("Type  ........................: ");
		buf.append(this.type_name);
		buf.append("\n");			
		return buf.toString();
	}
	
	/* This method is copying certain parts of the newInfo into the current one
	 */
	public void mergeInfo(EntityInfo newInfo) {
		
		// The superclass merges the shared entity fields before the topic fields are copied.
		super.mergeInfo(newInfo);
		
		// Throws ClassCastException if newInfo is not a TopicInfo.
		TopicInfo tinfo = (TopicInfo)newInfo;
		participant_key_value_0 = tinfo.participant_key_value_0;
		participant_key_value_1 = tinfo.participant_key_value_1;
		participant_key_value_2 = tinfo.participant_key_value_2;
		participant_key_value_3 = tinfo.participant_key_value_3;
				
		topic_name = tinfo.topic_name;
		type_name = tinfo.type_name;
		// A null type_dom in the new info keeps the current one, while type_id is copied even when
		// it is null.
		if (tinfo.type_dom != null) {
			type_dom = tinfo.type_dom;
		}
		type_id = tinfo.type_id;
		
		// Rebuilt so the policy view reflects the merged names, type and user data.
		qos = new TopicQos(this);
	}
}
