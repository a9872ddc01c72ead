// Stand-in for the DDS middleware API: the version information.
package com.lornevex.ndds.config;

import com.lornevex.dds.infrastructure.ProductVersion_t;

/** Version of the middleware stand-in: product and core library versions. */
public final class Version {
    private static final Version INSTANCE = new Version();

    private final ProductVersion_t product = new ProductVersion_t(new int[] {7, 3, 0, 0});

    private Version() {
    }

    public static Version get_instance() {
        return INSTANCE;
    }

    public ProductVersion_t get_product_version() {
        return new ProductVersion_t(product);
    }

    /** Build string of the core library. */
    public String get_core_build_number_string() {
        return "NDDSCORE_BUILD_" + product.toVersionString() + "_STANDIN";
    }

    /** Build string of the C API library. */
    public String get_c_build_number_string() {
        return "NDDSC_BUILD_" + product.toVersionString() + "_STANDIN";
    }

    public String toString() {
        return product.toVersionString();
    }
}
