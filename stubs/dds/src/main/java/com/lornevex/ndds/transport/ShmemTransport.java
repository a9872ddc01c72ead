// Stand-in for the DDS middleware API: the shared-memory transport.
package com.lornevex.ndds.transport;

/** The builtin shared-memory transport. */
public final class ShmemTransport extends Transport {
    public static final int CLASSID = 2;

    private ShmemTransport() {
    }

    /** Shared-memory settings. */
    public static class Property_t extends Transport.Property_t {
        private static final long serialVersionUID = 1L;

        public int received_message_count_max = 64;
        public int receive_buffer_size = 1048576;

        public Property_t() {
            super(CLASSID, 0);
        }
    }
}
