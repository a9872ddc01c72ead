// Stand-in for the DDS middleware API: the transport base.
package com.lornevex.ndds.transport;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Common part of the builtin transports. */
public abstract class Transport {
    /** Settings every transport has. */
    public static class Property_t implements java.io.Serializable, Cloneable {
        private static final long serialVersionUID = 1L;

        public int classid;
        public int address_bit_count;
        public int properties_bitmap;
        public int gather_send_buffer_count_max = 16;
        public int message_size_max = 65507;
        public int transport_priority_mapping_low;
        public int transport_priority_mapping_high = 0xff;

        protected Property_t(int classid, int address_bit_count) {
            this.classid = classid;
            this.address_bit_count = address_bit_count;
        }

        /**
         * The 16-byte locator address of a textual address (IPv4 addresses go in the last four
         * bytes). RETCODE_BAD_PARAMETER for an address that cannot be resolved.
         */
        public static byte[] convert_string_address_to_transport_address(String address, int locatorKind) {
            byte[] result = new byte[16];
            try {
                byte[] raw = InetAddress.getByName(address).getAddress();
                System.arraycopy(raw, 0, result, 16 - raw.length, raw.length);
            } catch (UnknownHostException e) {
                throw new com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER("bad address " + address);
            }
            return result;
        }

        public Property_t copy() {
            try {
                return (Property_t) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
