/*
 * Mutable policy with a single duration field named minimum_separation. Each constructor builds
 * the field array first, may then set the value, and registers this policy as the field's parent
 * last.
 */
package com.lornevex.tools.datamodel.qos;

public class TimebasedFilterQos
extends Qos {
	
	public static final int DURATION        	= 0;
	private static final int LASTQOS    = 1;

	private void create(){
		_field = new QosField[LASTQOS];
		_field[DURATION]      = new DurationField("minimum_separation");
	}
	
	/**
	 * Constructs a default copy of the
	 * TimeBasedFilterQos.
	 * 
	 */
	public TimebasedFilterQos() {
		super();
		create();		
		setQosFieldParent();
	}
	
	public TimebasedFilterQos(Object duration) {
		super();
		create();
		// Has to follow create(), which allocates the field being set.
		_field[DURATION].setValue(duration);
		setQosFieldParent();
	}
	
	public final String getName() {
		return "TimebasedFilterQos";
	}
	
	private void setQosFieldParent() {
		for (int i = 0; i < LASTQOS; i++) {
			_field[i].setParent(this);
		}
	}
	
	public boolean isMutable() {
		return true;
	}
}
