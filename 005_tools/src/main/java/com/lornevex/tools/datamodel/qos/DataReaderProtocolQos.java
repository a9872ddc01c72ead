/*
 * Groups four reader-protocol settings as indexed QosField entries: a reliable-reader protocol
 * object, an integer object id, a Guid and a boolean flag. create() allocates _field with LASTQOS
 * slots and fills each one at its index constant. Constructors then assign values and finally call
 * setQosFieldParent(), which dereferences every slot, so create() must come first.
 */
package com.lornevex.tools.datamodel.qos;

import com.lornevex.tools.datamodel.Guid;

public class DataReaderProtocolQos extends Qos {

	public static final int RTPS_RELIABLE_READER = 0;
	public static final int RTPS_OBJECT_ID = 1;
	public static final int VIRTUAL_GUID = 2;
	public static final int EXPECTS_INLINE_QOS = 3;

	/**
	 * Must equal the number of index constants, because create() sizes the array from it and
	 * setQosFieldParent() loops up to it.
	 */
	private static final int LASTQOS = 4;

	private void create() {

		_field = new com.lornevex.tools.datamodel.qos.QosField[LASTQOS];
		_field[RTPS_RELIABLE_READER] = new com.lornevex.tools.datamodel.qos.RtpsReliableReaderProtocolField("rtps_reliable_reader");
		_field[RTPS_OBJECT_ID] = new com.lornevex.tools.datamodel.qos.IntegerField("rtps_object_id");
		_field[VIRTUAL_GUID] = new com.lornevex.tools.datamodel.qos.GuidField("virtual_guid");
		_field[EXPECTS_INLINE_QOS] = new com.lornevex.tools.datamodel.qos.BooleanField("expects_inline_qos");

	}

	public DataReaderProtocolQos() {

		create();
		setQosFieldParent();

	}

	/**
	 * The int and boolean arguments are autoboxed to Integer and Boolean before they reach
	 * setValue.
	 */
	public DataReaderProtocolQos(RtpsReliableReaderProtocol rtps_reliable_reader, int rtps_object_id, Guid virtual_guid, boolean expects_inline_qos) {

		create();

		_field[RTPS_RELIABLE_READER].setValue(rtps_reliable_reader);
		_field[RTPS_OBJECT_ID].setValue(rtps_object_id);
		_field[VIRTUAL_GUID].setValue(virtual_guid);
		_field[EXPECTS_INLINE_QOS].setValue(expects_inline_qos);

		setQosFieldParent();
	}

	public String getName() {

		return "DataReaderProtocolQos";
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
