// Stand-in for the DDS middleware API: the data type RtpsWellKnownPorts_t.
package com.lornevex.dds.infrastructure;

/** Data type RtpsWellKnownPorts_t. */
public class RtpsWellKnownPorts_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int port_base = 7400;
    public int domain_id_gain = 250;
    public int participant_id_gain = 2;
    public int builtin_multicast_port_offset = 0;
    public int builtin_unicast_port_offset = 10;
    public int user_multicast_port_offset = 1;
    public int user_unicast_port_offset = 11;

    public RtpsWellKnownPorts_t() {
    }

    public RtpsWellKnownPorts_t(RtpsWellKnownPorts_t src) {
        copy_from(src);
    }

    public static RtpsWellKnownPorts_t create() {
        return new RtpsWellKnownPorts_t();
    }

    public Object copy_from(Object src) {
        RtpsWellKnownPorts_t o = (RtpsWellKnownPorts_t) src;
        port_base = o.port_base;
        domain_id_gain = o.domain_id_gain;
        participant_id_gain = o.participant_id_gain;
        builtin_multicast_port_offset = o.builtin_multicast_port_offset;
        builtin_unicast_port_offset = o.builtin_unicast_port_offset;
        user_multicast_port_offset = o.user_multicast_port_offset;
        user_unicast_port_offset = o.user_unicast_port_offset;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof RtpsWellKnownPorts_t)) {
            return false;
        }
        RtpsWellKnownPorts_t o = (RtpsWellKnownPorts_t) other;
        return java.util.Objects.equals(port_base, o.port_base) && java.util.Objects.equals(domain_id_gain, o.domain_id_gain) && java.util.Objects.equals(participant_id_gain, o.participant_id_gain) && java.util.Objects.equals(builtin_multicast_port_offset, o.builtin_multicast_port_offset) && java.util.Objects.equals(builtin_unicast_port_offset, o.builtin_unicast_port_offset) && java.util.Objects.equals(user_multicast_port_offset, o.user_multicast_port_offset) && java.util.Objects.equals(user_unicast_port_offset, o.user_unicast_port_offset);
    }

    public int hashCode() {
        return java.util.Objects.hash(port_base, domain_id_gain, participant_id_gain, builtin_multicast_port_offset, builtin_unicast_port_offset, user_multicast_port_offset, user_unicast_port_offset);
    }

    public String toString() {
        return "RtpsWellKnownPorts_t" + java.util.Arrays.asList(port_base, domain_id_gain, participant_id_gain, builtin_multicast_port_offset, builtin_unicast_port_offset, user_multicast_port_offset, user_unicast_port_offset);
    }
}
