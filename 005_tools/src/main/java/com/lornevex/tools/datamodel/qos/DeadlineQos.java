/*
 * Single-field QoS that holds one DurationField named "deadline_duration" at index 0. Constructors
 * call create(), optionally set the duration, then link the field to this object. isMutable()
 * returns true, while the other Qos subclasses alongside it return false.
 */
package com.lornevex.tools.datamodel.qos;

public class DeadlineQos extends com.lornevex.tools.datamodel.qos.Qos {

	public static final int DURATION = 0;

	private static final int LASTQOS = 1;

	private void create() {

		_field = new com.lornevex.tools.datamodel.qos.QosField[LASTQOS];
		_field[DURATION] =
			new com.lornevex.tools.datamodel.qos.DurationField("deadline_duration");
	}

	public DeadlineQos() {

		create();
		setQosFieldParent();
	}

	public DeadlineQos(Object duration) {

		create();
		_field[DURATION].setValue(duration);
		setQosFieldParent();
	}

	public final String getName() {

		return "DeadlineQos";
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
