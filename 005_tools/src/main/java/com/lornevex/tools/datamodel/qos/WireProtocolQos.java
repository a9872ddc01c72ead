/*
 * Holds the wire protocol settings of an entity as five fields in a fixed array, addressed by the
 * index constants below. Both constructors fill every slot, then point each field back at this
 * object as its parent. The second constructor takes the host, application, instance and
 * participant ids, plus the seven values that make up the well-known ports field.
 */
package com.lornevex.tools.datamodel.qos;

public class WireProtocolQos extends Qos {

    /**
     * These index into _field and must stay 0 to LASTQOS - 1 with no gaps, because
     * setQosFieldParent visits every slot.
     */
    public static final int RTPS_HOST_ID = 0;
    public static final int RTPS_APP_ID = 1;
    public static final int RTPS_INSTANCE_ID = 2;
    public static final int RTPS_WELL_KNOWN_PORTS = 3;
    public static final int RTPS_PARTICIPANT_ID = 4;

    public WireProtocolQos() {
    	_field = new QosField[LASTQOS];
        _field[RTPS_HOST_ID] = new IntegerField("rtps_host_id");
        _field[RTPS_APP_ID]  = new IntegerField("rtps_app_id");
        _field[RTPS_INSTANCE_ID]  = new IntegerField("rtps_instance_id");
        _field[RTPS_WELL_KNOWN_PORTS] = new RtpsWellKnownPortsField("rtps_wll_known_ports");
        _field[RTPS_PARTICIPANT_ID]  = new IntegerField("rtps_participant_id");

		setQosFieldParent();		
    }

	/**
	 * Uses the same layout as the default constructor, but the ids go into IntegerFields and
	 * port_base through user_unicast_port_offset pass in order to RtpsWellKnownPortsField.
	 */
	public WireProtocolQos(
        int host_id,
        int app_id,
        int instance_id,
        int participant_id,
        int port_base,
        int domain_id_gain,
        int participant_id_gain,
        int builtin_multicast_port_offset,
        int builtin_unicast_port_offset,
        int user_multicast_port_offset,
        int user_unicast_port_offset
        ) {
    	_field = new QosField[LASTQOS];
        _field[RTPS_HOST_ID] = new IntegerField("rtps_host_id",host_id);
        _field[RTPS_APP_ID]  = new IntegerField("rtps_app_id",app_id);
        _field[RTPS_INSTANCE_ID]  = new IntegerField("rtps_instance_id",instance_id);
        _field[RTPS_WELL_KNOWN_PORTS] = new RtpsWellKnownPortsField(
            port_base,
            domain_id_gain,
            participant_id_gain,
            builtin_multicast_port_offset,
            builtin_unicast_port_offset,
            user_multicast_port_offset,
            user_unicast_port_offset
            );
        _field[RTPS_PARTICIPANT_ID]  = new IntegerField("rtps_participant_id",participant_id);

		setQosFieldParent();		
    }

    public String getName() {
        return "WireProtocolQos";
    }


    /**
     * Indicates whether the QoS object is mutable(ignored if false)
     */
    public boolean isMutable() {
      return false;
    }

    /**
     * Sets parent Qos object
     */
    private void setQosFieldParent() {
      // Walks all LASTQOS slots, so it must run only after every slot is assigned; an empty slot
      // would throw a NullPointerException here.
      for(int i = 0; i < LASTQOS; i++) {
        _field[i].setParent(this);
      }
    }

    // NOTE: If adding fields to the QoS increment the next integer
    // and make sure that the LASTQOS is set to one more than the last integer declared

    private static final int LASTQOS = 5;
}
