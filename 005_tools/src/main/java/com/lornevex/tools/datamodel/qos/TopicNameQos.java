/*
 * Immutable policy with one string field holding the topic name. The field is created first, then
 * the optional name is stored, and the parent link is assigned last.
 */
package com.lornevex.tools.datamodel.qos;

public class TopicNameQos
extends Qos{
	
	public static final int NAME					= 0;
	private static final int LASTQOS     		= 1;

	private void create(){
		_field = new QosField[LASTQOS];
		_field[NAME] = new StringField("Topic name");
	}
	
	public TopicNameQos() {
		super();
		create();		
		setQosFieldParent();
	}
	
	public TopicNameQos(String name) {
		super();
		create();
		_field[NAME].setValue(name);
		setQosFieldParent();
	}
	
	public final String getName() {
		return "Topic name";
	}	
	
	private void setQosFieldParent() {
		for (int i = 0; i < LASTQOS; i++) {
			_field[i].setParent(this);
		}
	}
	
	public boolean isMutable() {
		return false;
	}
}
