/*
 * Policy that wraps the topic data bytes in one field. Here create() only allocates the array. The
 * default constructor therefore leaves the slot null, and only the byte-array constructor fills
 * it.
 */
package com.lornevex.tools.datamodel.qos;

public class TopicDataQos
extends Qos {
	
	public static final int TOPIC_DATA		= 0;
	private static final int LASTQOS        = 1;

	private void create() {
		_field = new QosField[LASTQOS];
	}
	
	public TopicDataQos() {
		super();
		create();
		setQosFieldParent();
	}
	
	public TopicDataQos(byte[] data) {
		super();
		create();
		_field[TOPIC_DATA] = new ByteArrayField(data,"topic_data");
		setQosFieldParent();
	}
	
	private void setQosFieldParent() {
		for (int i = 0; i < LASTQOS; i++) {
			// the default constructor leaves the field unset
			if (_field[i] != null) {
				_field[i].setParent(this);
			}
		}
	}
	
	public String getName() {
		return "TopicDataQos";
	}
	
	public boolean isMutable() {
		return true;
	}
	
}
