// Stand-in for the DDS middleware API: the UDPv4 transport.
package com.lornevex.ndds.transport;

/** The builtin UDP over IPv4 transport. */
public final class UDPv4Transport extends Transport {
    public static final int CLASSID = 1;

    private UDPv4Transport() {
    }

    /** UDPv4 settings. */
    public static class Property_t extends Transport.Property_t {
        private static final long serialVersionUID = 1L;

        public int send_socket_buffer_size = 131072;
        public int recv_socket_buffer_size = 131072;
        public int unicast_enabled = 1;
        public int multicast_enabled = 1;
        public int multicast_ttl = 1;
        public int multicast_loopback_disabled;
        public int ignore_loopback_interface = -1;
        public int ignore_nonrunning_interfaces = 1;
        public int no_zero_copy;
        public int send_blocking = 1;

        public Property_t() {
            super(CLASSID, 32);
        }
    }
}
