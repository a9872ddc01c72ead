/*
 * Describes an asynchronous-publisher QoS as two indexed fields, a boolean flag and thread
 * settings, stored in the inherited _field array. Every constructor calls create() first to
 * allocate and fill the array, then sets any values, then calls setQosFieldParent() so that each
 * field points back to this object.
 */
package com.lornevex.tools.datamodel.qos;

public class AsynchronousPublisherQos extends Qos {

	public static final int DISABLE_ASYNCHRONOUS_WRITE = 0;
	public static final int THREAD_SETTINGS = 1;

	private static final int LASTQOS = 2;

	private void create() {

		_field = new com.lornevex.tools.datamodel.qos.QosField[LASTQOS];
		_field[DISABLE_ASYNCHRONOUS_WRITE] = new com.lornevex.tools.datamodel.qos.BooleanField("disable_asynchronous_write");
		_field[THREAD_SETTINGS] = new com.lornevex.tools.datamodel.qos.ThreadSettingsField("thread_settings");

	}

	public AsynchronousPublisherQos() {

		create();
		setQosFieldParent();

	}

	/**
	 * The boolean is autoboxed to Boolean, which BooleanField.getValue later casts back.
	 */
	public AsynchronousPublisherQos(boolean disable_asynchronous_write, com.lornevex.tools.datamodel.qos.ThreadSettings thread_settings) {

		create();

		_field[DISABLE_ASYNCHRONOUS_WRITE].setValue(disable_asynchronous_write);
		_field[THREAD_SETTINGS].setValue(thread_settings);

		setQosFieldParent();
	}

	public String getName() {

		return "AsynchronousPublisherQos";
	}

	public boolean isMutable() {
		return false;
	}

	private void setQosFieldParent() {
		for (int i = 0; i < LASTQOS; i++) {
			_field[i].setParent(this);
		}
	}
	
}
