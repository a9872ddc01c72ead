/*
 * Groups four data-writer protocol settings as indexed QosField entries in the inherited _field
 * array: a boolean flag, a reliable-writer protocol object, an integer object id and a Guid. Each
 * constructor runs create() to allocate and fill the slots, sets values if it has any, then calls
 * setQosFieldParent() to link every field back to this object.
 */
package com.lornevex.tools.datamodel.qos;

import com.lornevex.tools.datamodel.Guid;

public class DataWriterProtocolQos extends Qos {

	public static final int PUSH_ON_WRITE = 0;
	public static final int RTPS_RELIABLE_WRITER = 1;
	public static final int RTPS_OBJECT_ID = 2;
	public static final int VIRTUAL_GUID = 3;

	private static final int LASTQOS = 4;

	private void create() {

		_field = new com.lornevex.tools.datamodel.qos.QosField[LASTQOS];
		_field[PUSH_ON_WRITE] = new com.lornevex.tools.datamodel.qos.BooleanField("push_on_write");
		_field[RTPS_RELIABLE_WRITER] = new com.lornevex.tools.datamodel.qos.RtpsReliableWriterProtocolField("rtps_reliable_writer");
		_field[RTPS_OBJECT_ID] = new com.lornevex.tools.datamodel.qos.IntegerField("rtps_object_id");
		_field[VIRTUAL_GUID] = new com.lornevex.tools.datamodel.qos.GuidField("virtual_guid");

	}

	public DataWriterProtocolQos() {

		create();
		setQosFieldParent();

	}

	/**
	 * The arguments follow index order, from push_on_write at 0 to virtual_guid at 3; the int and
	 * boolean are autoboxed before setValue.
	 */
	public DataWriterProtocolQos(boolean push_on_write, RtpsReliableWriterProtocol rtps_reliable_writer, int rtps_object_id, Guid virtual_guid) {

		create();

		_field[PUSH_ON_WRITE].setValue(push_on_write);
		_field[RTPS_RELIABLE_WRITER].setValue(rtps_reliable_writer);
		_field[RTPS_OBJECT_ID].setValue(rtps_object_id);
		_field[VIRTUAL_GUID].setValue(virtual_guid);

		setQosFieldParent();
	}

	public String getName() {

		return "DataWriterProtocolQos";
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
