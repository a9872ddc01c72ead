// Stand-in for the DDS middleware API: the version information.
package com.lornevex.ndds.config;

import com.lornevex.dds.infrastructure.ProductVersion_t;

/** Version of the middleware stand-in: product and core library versions. */
public final class Version {
    private static final Version INSTANCE = new Version();

    // -Ddds.product_version=M.m.r announces another release (a service stand-in of an older release)
    private final ProductVersion_t product = parse(System.getProperty("dds.product_version", "7.3.0"));

    private Version() {
    }

    private static ProductVersion_t parse(String version) {
        int[] parts = new int[4];
        String[] given = version.split("\\.");
        for (int i = 0; i < Math.min(4, given.length); i++) {
            parts[i] = Integer.parseInt(given[i].trim());
        }
        return new ProductVersion_t(parts);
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
