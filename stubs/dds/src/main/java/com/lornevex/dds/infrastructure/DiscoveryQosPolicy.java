// Stand-in for the DDS middleware API: the data type DiscoveryQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type DiscoveryQosPolicy. */
public class DiscoveryQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public StringSeq initial_peers = new StringSeq();
    public StringSeq multicast_receive_addresses = new StringSeq();
    public int metatraffic_transport_priority;
    public boolean accept_unknown_peers = true;

    public DiscoveryQosPolicy() {
    }

    public DiscoveryQosPolicy(DiscoveryQosPolicy src) {
        copy_from(src);
    }

    public static DiscoveryQosPolicy create() {
        return new DiscoveryQosPolicy();
    }

    public Object copy_from(Object src) {
        DiscoveryQosPolicy o = (DiscoveryQosPolicy) src;
        if (o.initial_peers == null) { initial_peers = null; } else { if (initial_peers == null) { initial_peers = new StringSeq(); } initial_peers.copy_from(o.initial_peers); }
        if (o.multicast_receive_addresses == null) { multicast_receive_addresses = null; } else { if (multicast_receive_addresses == null) { multicast_receive_addresses = new StringSeq(); } multicast_receive_addresses.copy_from(o.multicast_receive_addresses); }
        metatraffic_transport_priority = o.metatraffic_transport_priority;
        accept_unknown_peers = o.accept_unknown_peers;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof DiscoveryQosPolicy)) {
            return false;
        }
        DiscoveryQosPolicy o = (DiscoveryQosPolicy) other;
        return java.util.Objects.equals(initial_peers, o.initial_peers) && java.util.Objects.equals(multicast_receive_addresses, o.multicast_receive_addresses) && java.util.Objects.equals(metatraffic_transport_priority, o.metatraffic_transport_priority) && java.util.Objects.equals(accept_unknown_peers, o.accept_unknown_peers);
    }

    public int hashCode() {
        return java.util.Objects.hash(initial_peers, multicast_receive_addresses, metatraffic_transport_priority, accept_unknown_peers);
    }

    public String toString() {
        return "DiscoveryQosPolicy" + java.util.Arrays.asList(initial_peers, multicast_receive_addresses, metatraffic_transport_priority, accept_unknown_peers);
    }
}
