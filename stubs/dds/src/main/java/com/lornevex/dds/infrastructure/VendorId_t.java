// Stand-in for the DDS middleware API: the data type VendorId_t.
package com.lornevex.dds.infrastructure;

/** Data type VendorId_t. */
public class VendorId_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] vendorId = new byte[2];

    public VendorId_t() {
    }

    public VendorId_t(VendorId_t src) {
        copy_from(src);
    }

    public static VendorId_t create() {
        return new VendorId_t();
    }

    public Object copy_from(Object src) {
        VendorId_t o = (VendorId_t) src;
        vendorId = o.vendorId == null ? null : o.vendorId.clone();
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof VendorId_t)) {
            return false;
        }
        VendorId_t o = (VendorId_t) other;
        return java.util.Arrays.equals(vendorId, o.vendorId);
    }

    public int hashCode() {
        return java.util.Objects.hash(java.util.Arrays.hashCode(vendorId));
    }

    public String toString() {
        return "VendorId_t" + java.util.Arrays.asList(java.util.Arrays.toString(vendorId));
    }
}
