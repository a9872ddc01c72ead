/*
 * Maps each kind of collector resource to a fixed integer class id and back.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0;

public enum ClassId {
	TYPE_RESOURCE_CLASS_ID              (46964057),
	TOPIC_RESOURCE_CLASS_ID             (208182173),
	DATA_WRITER_RESOURCE_CLASS_ID       (142415660),
	PUBLISHER_RESOURCE_CLASS_ID         (116239698),
	DATA_READER_RESOURCE_CLASS_ID       (179666769),
	SUBSCRIBER_RESOURCE_CLASS_ID        (94988179),
	DOMAIN_PARTICIPANT_RESOURCE_CLASS_ID(99258059),
	APPLICATION_RESOURCE_CLASS_ID       (265647670);
	
	public final int value;
	
	private ClassId(int val) {
		value = val;
	}
	
	/**
	 * Scans every constant; an id that matches none yields null instead of an exception, and the
	 * deserializer counts that null as an unset class id.
	 */
	public static ClassId fromInt(int val) {
		for (ClassId type : ClassId.values()) {
			if (type.value == val) {
				return type;
			}
		}
		return null;
	}
}
