/*
 * Single-field QoS that wraps a DestinationOrderKindField at index 0, which defaults to "By
 * Reception Timestamp". The one-argument constructor overwrites that default with the given kind
 * before setQosFieldParent() links the field back to this object.
 */
package com.lornevex.tools.datamodel.qos;

public class DestinationOrderQos extends Qos {

	public static final int KIND = 0;

	private static final int LASTQOS = 1;

	private void create() {

		_field = new com.lornevex.tools.datamodel.qos.QosField[LASTQOS];
		_field[KIND] = new com.lornevex.tools.datamodel.qos.DestinationOrderKindField();

	}

	public DestinationOrderQos() {

		create();
		setQosFieldParent();

	}

	public DestinationOrderQos(Object kind) {

		create();

		_field[KIND].setValue(kind);

		setQosFieldParent();
	}

	public final String getName() {

		return "DestinationOrderQos";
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
