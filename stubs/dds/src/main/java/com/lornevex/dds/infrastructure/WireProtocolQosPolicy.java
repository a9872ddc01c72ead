// Stand-in for the DDS middleware API: the data type WireProtocolQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type WireProtocolQosPolicy. */
public class WireProtocolQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public int participant_id = -1;
    public int rtps_host_id;
    public int rtps_app_id;
    public int rtps_instance_id;
    public RtpsWellKnownPorts_t rtps_well_known_ports = new RtpsWellKnownPorts_t();

    public WireProtocolQosPolicy() {
    }

    public WireProtocolQosPolicy(WireProtocolQosPolicy src) {
        copy_from(src);
    }

    public static WireProtocolQosPolicy create() {
        return new WireProtocolQosPolicy();
    }

    public Object copy_from(Object src) {
        WireProtocolQosPolicy o = (WireProtocolQosPolicy) src;
        participant_id = o.participant_id;
        rtps_host_id = o.rtps_host_id;
        rtps_app_id = o.rtps_app_id;
        rtps_instance_id = o.rtps_instance_id;
        if (o.rtps_well_known_ports == null) { rtps_well_known_ports = null; } else { if (rtps_well_known_ports == null) { rtps_well_known_ports = new RtpsWellKnownPorts_t(); } rtps_well_known_ports.copy_from(o.rtps_well_known_ports); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof WireProtocolQosPolicy)) {
            return false;
        }
        WireProtocolQosPolicy o = (WireProtocolQosPolicy) other;
        return java.util.Objects.equals(participant_id, o.participant_id) && java.util.Objects.equals(rtps_host_id, o.rtps_host_id) && java.util.Objects.equals(rtps_app_id, o.rtps_app_id) && java.util.Objects.equals(rtps_instance_id, o.rtps_instance_id) && java.util.Objects.equals(rtps_well_known_ports, o.rtps_well_known_ports);
    }

    public int hashCode() {
        return java.util.Objects.hash(participant_id, rtps_host_id, rtps_app_id, rtps_instance_id, rtps_well_known_ports);
    }

    public String toString() {
        return "WireProtocolQosPolicy" + java.util.Arrays.asList(participant_id, rtps_host_id, rtps_app_id, rtps_instance_id, rtps_well_known_ports);
    }
}
